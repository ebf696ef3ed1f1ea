/*
 * Positions 0 to size-1 are pictures and position size is the add cell, which exists only while
 * fewer than selectMax pictures are held. A tap on the add cell calls the listener given to the
 * constructor, a tap on a picture calls onItemClickListener with its position, and a tap on the
 * delete mark removes the picture from the list. The list is the caller's own object, so a removal
 * here also changes the caller's list.
 */
package com.lc.gohigh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.lc.gohigh.R;
import com.lc.gohigh.util.GlideLoder;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures in a grid, followed by an "add" cell while fewer than selectMax are picked.
 * Each picture may show a delete mark (unless setXGone(true)).
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    /**
     * Empty rather than null, so counting and binding work before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private boolean xGone;
    private OnItemClickListener onItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setXGone(boolean xGone) {
        this.xGone = xGone;
    }

    /**
     * The list is kept, not copied; call notifyDataSetChanged afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four items (the last is the add cell); nine
        // pictures give nine items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This position exists only while the add cell is counted; at selectMax pictures the count
        // equals the list size and no position reaches it.
        if (position == list.size()) {
            holder.iv.setImageResource(R.mipmap.home_add);
            holder.del.setVisibility(View.GONE);
            // The listener is called without a null check, so the constructor's listener must not
            // be null while an add cell can show.
            holder.iv.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // The compress path is what gets uploaded; pictures from the server carry their URL there.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        GlideLoder.setImg(context, path, holder.iv, 1);
        holder.del.setVisibility(xGone ? View.GONE : View.VISIBLE);
        holder.del.setOnClickListener(v -> {
            // The position is read at tap time because the one passed to onBindViewHolder is stale
            // once an earlier picture is removed; the checks skip a row that has no position or is
            // past the list's end.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // A whole refresh rather than a single removal, because every later position
                // shifts and the add cell may come back.
                notifyDataSetChanged();
            }
        });
        holder.iv.setOnClickListener(v -> {
            // The position is the holder's at tap time, so it follows earlier removals.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        View del;

        ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            del = view.findViewById(R.id.del_tv);
        }
    }
}

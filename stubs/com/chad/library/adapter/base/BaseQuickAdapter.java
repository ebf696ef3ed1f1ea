// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (the library is not served): a RecyclerView adapter
// over a list of items, one row layout, subclasses fill rows in convert(). Header views come first (all in one row),
// footer views last (one row); when the list is empty the empty view, if set, takes the place of the items. Item clicks
// report the item's index in the list.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    static final int HEADER_VIEW = 0x10000111;
    static final int EMPTY_VIEW = 0x10000555;
    static final int FOOTER_VIEW = 0x10000333;

    private final int layoutResId;
    List<T> items;
    private LinearLayout headerLayout, footerLayout;
    private View emptyView;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.items = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The adapter keeps this very list (not a copy); null means an empty list. */
    public void setNewData(List<T> data) {
        items = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** The list the adapter shows (the very list it keeps). */
    public List<T> getData() {
        return items;
    }

    public void remove(int position) {
        // After notifyItemRemoved the library also refreshes the rows below the removed one; this
        // stub notifies only the removal, or the whole list once it is empty.
        items.remove(position);
        if (items.isEmpty()) notifyDataSetChanged();
        else notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public void addHeaderView(View header) {
        boolean first = headerLayout == null;
        if (first) headerLayout = row(header);
        headerLayout.addView(header);
        if (first) notifyItemInserted(0);
    }

    public void addFooterView(View footer) {
        boolean first = footerLayout == null;
        if (first) footerLayout = row(footer);
        footerLayout.addView(footer);
        if (first) notifyItemInserted(getItemCount() - 1);
    }

    private static LinearLayout row(View child) {
        LinearLayout row = new LinearLayout(child.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        emptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        notifyDataSetChanged();
    }

    /** Row entrance animations are not shown; the type is accepted and ignored. */
    public void openLoadAnimation(int animationType) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    private boolean showsEmptyView() {
        return emptyView != null && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Here the header and footer rows stay around the empty view, but by default the library
        // hides them while the empty view is shown.
        return getHeaderLayoutCount() + (showsEmptyView() ? 1 : items.size()) + (footerLayout == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) return HEADER_VIEW;
        if (footerLayout != null && position == getItemCount() - 1) return FOOTER_VIEW;
        if (showsEmptyView()) return EMPTY_VIEW;
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    int getDefItemViewType(int index) {
        return 0;
    }

    int getItemLayoutId(int viewType) {
        return layoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == FOOTER_VIEW) {
            View view = viewType == HEADER_VIEW ? headerLayout : viewType == FOOTER_VIEW ? footerLayout : emptyView;
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return (K) new BaseViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        // For the header, footer and empty rows too, this stub makes a plain BaseViewHolder and
        // casts it to K. The library instead makes an instance of the adapter's K class, so a K
        // subclass fails here with a ClassCastException where it is used.
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW || type == FOOTER_VIEW) return;
        convert(holder, items.get(position - getHeaderLayoutCount()));
    }
}

/*
 * Picture grid over item_pic cells. setNewData keeps a reference to the list, so a tap can turn
 * every bean into a LocalMedia holding just its url and open PictureSelector's preview at the
 * tapped cell, using the shared GlideEngineLuck.
 */
package com.lc.gohigh.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.bean.BannerBean;
import com.lc.gohigh.util.GlideLoder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a moment as a grid; a tap opens all of them in PictureSelector's preview at the
 * tapped one.
 */
public class PicAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    private Activity activity;
    private Context context;
    /**
     * Never null after construction: setNewData puts an empty list in place of null.
     */
    private List<BannerBean> list;

    public PicAdapter(Activity activity, Context context, List<BannerBean> list) {
        super(R.layout.item_pic);
        this.activity = activity;
        this.context = context;
        setNewData(list);
    }

    /**
     * Keeps the list too: a tap previews all of it.
     */
    @Override
    public void setNewData(List<BannerBean> data) {
        // The empty list only guards the tap loop; the base adapter still gets data exactly as
        // given.
        list = data == null ? new ArrayList<>() : data;
        super.setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BannerBean item) {
        GlideLoder.setImg(context, item.url, (ImageView) helper.getView(R.id.iv), 1);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an activity there is nothing to open the preview from, so the tap is
                // ignored.
                if (activity == null)
                    return;
                // Built again on each tap in list order, so the tapped position indexes the same
                // picture in medias.
                List<LocalMedia> medias = new ArrayList<>();
                for (BannerBean bean : list) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(bean.url);
                    medias.add(media);
                }
                PictureSelector.create(activity).themeStyle(R.style.picture_default_style)
                        .loadImageEngine(GlideEngineLuck.createGlideEngine())
                        .openExternalPreview(helper.getAdapterPosition(), medias);
            }
        });
    }
}

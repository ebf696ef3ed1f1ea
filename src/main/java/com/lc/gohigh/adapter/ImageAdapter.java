/*
 * Banner pages built in code, with no layout file: each holder wraps one ImageView that fills the
 * pager and is center-cropped. onBindView loads the bean's url into it through GlideLoder.
 */
package com.lc.gohigh.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.gohigh.bean.BannerBean;
import com.lc.gohigh.util.GlideLoder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages, one full-size picture per BannerBean url.
 */
public class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.ImageHolder> {

    private final Context context;

    public ImageAdapter(Context context, List<BannerBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // ViewPager2 pages must fill the pager.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page with pictures of any aspect.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerBean data, int position, int size) {
        // The cast holds because onCreateHolder makes every page an ImageView.
        GlideLoder.setImg(context, data.url, (ImageView) holder.itemView, 1);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView view) {
            super(view);
        }
    }
}

/*
 * PictureSelector's ImageEngine implemented with Glide: grid cells and folder covers are
 * center-cropped, a plain load keeps the view's own scale type, and the preview load decodes a
 * Bitmap so its size can choose between the normal view and the long-image view. createGlideEngine
 * lazily makes one shared instance; the class has no other fields.
 */
package com.lc.gohigh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads PictureSelector's pictures (grid, folder covers and previews) with Glide.
 */
public class GlideEngineLuck implements ImageEngine {

    private static GlideEngineLuck instance;

    /**
     * synchronized, so two first calls at once still create one instance.
     */
    public static synchronized GlideEngineLuck createGlideEngine() {
        if (instance == null)
            instance = new GlideEngineLuck();
        return instance;
    }

    private GlideEngineLuck() {
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview of a remote picture: a very long one goes to the scrollable long-image view, any
     * other to the plain one. The callback brackets the load with its loading indicator.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        if (callback != null)
            callback.onShowLoading();
        // asBitmap gives the width and height before anything is shown; this target's setResource
        // decides which of the two views gets the bitmap.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // super shows Glide's error drawable, if any, in imageView; the indicator is
                // hidden here too, or it would stay on after a failure.
                super.onLoadFailed(errorDrawable);
                if (callback != null)
                    callback.onHideLoading();
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Glide also calls setResource with null when a load starts or is cleared; those
                // calls are ignored, so neither view is hidden by them.
                if (resource == null)
                    return;
                if (callback != null)
                    callback.onHideLoading();
                // A picture counts as long only when a long-image view was given and
                // MediaUtils.isLongImg judges its size long; without that view every picture goes
                // to imageView.
                boolean longImage = longImageView != null
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImageView != null)
                    longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                // Exactly one of the two views is left visible: the long view for a long picture,
                // imageView otherwise.
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage)
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                else
                    imageView.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // centerCrop fills the cover without stretching the picture.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}

/*
 * Finds the ID photo fragment's top bar and two image views, and routes clicks on both images and
 * on the confirm button to the fragment's onClickView. It keeps the three clickable views so
 * unbind can remove their listeners, and unbind may be called only once.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_id_pic_ViewBinding implements Unbinder {
    private FRT_id_pic target;

    /**
     * Kept only so unbind can detach the click listeners. The confirm button has no field in the
     * fragment, so this binding is its only holder.
     */
    private View picIv1View;
    private View picIv2View;
    private View sureTvView;

    public FRT_id_pic_ViewBinding(final FRT_id_pic target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.pic_1, "field 'picIv1' and method 'onClickView'");
        target.picIv1 = Utils.castView(view, R.id.pic_1, "field 'picIv1'", ImageView.class);
        picIv1View = view;
        // The debouncing listener drops a click that follows too closely on another, so quick
        // repeated taps run onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_2, "field 'picIv2' and method 'onClickView'");
        target.picIv2 = Utils.castView(view, R.id.pic_2, "field 'picIv2'", ImageView.class);
        picIv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The confirm button only needs a click listener, so it is not cast or stored in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
        sureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        FRT_id_pic target = this.target;
        // unbind nulls target, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topbar = null;
        target.picIv1 = null;
        target.picIv2 = null;

        // Removing the listeners stops the views from calling into the fragment after unbind.
        picIv1View.setOnClickListener(null);
        picIv1View = null;
        picIv2View.setOnClickListener(null);
        picIv2View = null;
        sureTvView.setOnClickListener(null);
        sureTvView = null;
    }
}

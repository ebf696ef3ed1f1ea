/*
 * Share bottom sheet whose four text views are bound by ButterKnife and routed through one click
 * handler. Every tap first closes the sheet, then, if a listener is set, calls the method for that
 * view: share_tv_1 onFriends, share_tv_2 onQuan, share_tv_3 onCode, cancel_tv onCancel.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * Share sheet: WeChat friends, WeChat moments, the invite code, or cancel. Every choice closes the
 * sheet before calling back.
 */
public class ShareDialog extends QMUIBottomSheet {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.share_tv_1)
    TextView shareTv1;
    @BindView(R.id.share_tv_2)
    TextView shareTv2;
    @BindView(R.id.share_tv_3)
    TextView shareTv3;

    private OnExitLisner onExitLisner;

    public ShareDialog(Context context) {
        super(context);
        addContentView(R.layout.dialog_share);
        // Binding has to follow addContentView, since ButterKnife looks the ids up among the views
        // already added to the dialog.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel_tv, R.id.share_tv_1, R.id.share_tv_2, R.id.share_tv_3})
    void onClick(View view) {
        dismiss();
        // The sheet is dismissed even when no listener is set; only the callback is skipped.
        if (onExitLisner == null)
            return;
        if (view.getId() == R.id.share_tv_1)
            onExitLisner.onFriends();
        else if (view.getId() == R.id.share_tv_2)
            onExitLisner.onQuan();
        else if (view.getId() == R.id.share_tv_3)
            onExitLisner.onCode();
        else if (view.getId() == R.id.cancel_tv)
            onExitLisner.onCancel();
    }

    public interface OnExitLisner {
        void onFriends();

        void onQuan();

        void onCode();

        void onCancel();
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }
}

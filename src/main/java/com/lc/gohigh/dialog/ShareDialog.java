package com.lc.gohigh.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * Share sheet: WeChat friends, WeChat moments, the invite code, or cancel. Every choice closes the
 * sheet before calling back.
 */
public class ShareDialog extends QMUIBottomSheet {

    TextView cancelTv;
    TextView shareTv1;
    TextView shareTv2;
    TextView shareTv3;

    private OnExitLisner onExitLisner;

    public ShareDialog(Context context) {
        super(context);
        addContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
    }

    void onClick(View view) {
        dismiss();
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

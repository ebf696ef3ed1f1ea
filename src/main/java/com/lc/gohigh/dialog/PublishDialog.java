/*
 * Confirm dialog built on the shared exit layout: the title is hidden, the text says the product
 * was published, and the two buttons are relabelled to publish again or open product management.
 * Each button dismisses the dialog first and then calls the listener if one is set.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Shown after a product is published, on the confirm layout: publish another one, or go to the
 * product list. It closes itself before calling back.
 */
public class PublishDialog extends QMUIDialog {

    private OnExitLisner onExitLisner;

    public PublishDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.title_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.content_tv)).setText("商品发布成功");
        TextView sureTv = findViewById(R.id.sure_tv);
        TextView cancelTv = findViewById(R.id.cancel_tv);
        sureTv.setText("继续发布");
        cancelTv.setText("商品管理");
        sureTv.setOnClickListener(v -> {
            dismiss();
            // With no listener set, a tap only closes the dialog.
            if (onExitLisner != null)
                onExitLisner.onGoOn();
        });
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (onExitLisner != null)
                onExitLisner.onManage();
        });
    }

    public interface OnExitLisner {
        void onGoOn();

        void onManage();
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }
}

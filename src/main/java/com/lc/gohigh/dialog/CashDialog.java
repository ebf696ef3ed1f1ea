/*
 * Shows a one-button dialog from the dialog_cash layout. Pressing the go button closes it and then
 * notifies the listener from setOnExitLisner, if one is set.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class CashDialog extends QMUIDialog{

    private OnExitLisner onExitLisner;

    public CashDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_cash);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.go_btn)
    void onClick(View view) {
        if (view.getId() == R.id.go_btn) {
            // dismiss runs before the callback, so the listener always sees an already closed
            // dialog.
            dismiss();
            if (onExitLisner != null)
                onExitLisner.onGoOn();
        }
    }

    public interface OnExitLisner {
        void onGoOn();
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }
}

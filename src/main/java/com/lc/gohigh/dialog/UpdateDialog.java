/*
 * Shows a confirm dialog with an optional title, content text and two buttons whose labels can be
 * changed. Either button dismisses the dialog and then tells the registered OnExitLisner through
 * onSure or onCancel. Views are bound in the constructor, so the setters work right after
 * construction.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class UpdateDialog extends QMUIDialog {

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closed; with no
     * listener set, a tap only dismisses.
     */
    @OnClick({R.id.sure_tv, R.id.cancel_tv})
    void onClick(View v) {
        if (v.getId() == R.id.sure_tv) {
            dismiss();
            if (null != onExitLisner){
                onExitLisner.onSure();
            }
        }
        if (v.getId() == R.id.cancel_tv) {
            dismiss();
            if (null !=  onExitLisner){
                onExitLisner.onCancel();
            }
        }
    }


    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;


    public void setContentTv(String str) {
        contentTv.setText(str);
    }

    public UpdateDialog(Context context) {
        super(context);
        // setContentView has to run before ButterKnife.bind, which finds the annotated views in
        // the inflated layout and throws if any of the bound ids is missing.
        setContentView(R.layout.dialog_exit);
        ButterKnife.bind(this);
        // The title starts hidden; setTitle sets the text and shows it.
        titleTv.setVisibility(View.GONE);
    }

    public void setTitle(String str) {
        titleTv.setText(str);
        titleTv.setVisibility(View.VISIBLE);
    }

    public void setSureContext(String str) {
        sureTv.setText(str);
    }

    public void setCancelContext(String str) {
        cancelTv.setText(str);
    }


    /**
     * Optional; while it is null, both buttons only dismiss the dialog.
     */
    private OnExitLisner onExitLisner;

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }

    public interface OnExitLisner {
        void onSure();

        void onCancel();
    }

}

/*
 * Asks the user to confirm or cancel in a dialog built from dialog_exit. Each button closes the
 * dialog and then calls onSure or onCancel on the listener, if one is set. The setters change the
 * message, title and button labels on views that the constructor has already bound.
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

/**
 * Two-button confirm dialog. The title starts hidden until setTitle, and the button texts can be
 * changed.
 */
public class ExitDialog extends QMUIDialog {

    @BindView(R.id.content_tv)
    TextView contentTv;

    /**
     * Sets plain text; unlike DesDialog, the message is not parsed as HTML.
     */
    public void setContentTv(String content) {
        contentTv.setText(content);
    }

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    private OnExitLisner onExitLisner;

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_exit);
        ButterKnife.bind(this);
        // Hidden until setTitle gives the dialog a title.
        titleTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.sure_tv, R.id.cancel_tv})
    void onClick(View view) {
        // The two checks are separate ifs, but a view has only one id, so at most one branch runs
        // per click.
        if (view.getId() == R.id.sure_tv) {
            dismiss();
            if (onExitLisner != null)
                onExitLisner.onSure();
        }
        if (view.getId() == R.id.cancel_tv) {
            dismiss();
            if (onExitLisner != null)
                onExitLisner.onCancel();
        }
    }

    public interface OnExitLisner {
        void onSure();

        void onCancel();
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }

    /**
     * Sets the text and shows the title hidden in the constructor.
     */
    public void setTitle(String title){
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Only the label changes; clicking the button still calls onSure, just as clicking cancel
     * still calls onCancel.
     */
    public void setSureContext(String sure){
        sureTv.setText(sure);
    }

    public void setCancelContext(String cancel){
        cancelTv.setText(cancel);
    }
}

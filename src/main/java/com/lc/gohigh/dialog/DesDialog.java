/*
 * Shows HTML-formatted text with a single confirm button. The button closes the dialog and then
 * calls onSure on the optional listener.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class DesDialog extends QMUIDialog {

    @BindView(R.id.content_tv)
    TextView contentTv;

    /**
     * Needs the binding from the constructor. The string is parsed as HTML, so its tags format the
     * text instead of appearing literally.
     */
    public void setContentTv(String content) {
        contentTv.setText(Html.fromHtml(content));
    }

    @BindView(R.id.sure_tv)
    TextView sureTv;

    private OnExitLisner onExitLisner;

    public DesDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_des);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.sure_tv})
    void onClick(View view) {
        if (view.getId() == R.id.sure_tv) {
            // Dismisses before the callback, so onSure always runs with the dialog already closed.
            dismiss();
            if (onExitLisner != null)
                onExitLisner.onSure();
        }
    }

    public interface OnExitLisner {
        void onSure();
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }
}

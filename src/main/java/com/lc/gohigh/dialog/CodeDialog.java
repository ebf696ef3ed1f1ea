/*
 * Shows an image from the dialog_code layout, loaded from the given string through GlideLoder. It
 * also tells an optional listener whenever the dialog's window detaches.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lc.gohigh.R;
import com.lc.gohigh.util.GlideLoder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class CodeDialog extends QMUIDialog {
    private OnDismissListen onDismissListen;
    private ImageView codeIv;

    public CodeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_code);
        ButterKnife.bind(this);
        // Looked up by hand because no field in this class carries a BindView annotation.
        codeIv = findViewById(R.id.img_iv);
    }

    public void setCodeIv(String img) {
        GlideLoder.setImg(getContext(), img, codeIv, 1);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, whatever closed the dialog, so the listener fires even if nothing
        // called dismiss.
        if (onDismissListen != null)
            onDismissListen.onDismiss();
    }

    public interface OnDismissListen {
        void onDismiss();
    }

    public void setOnDismissListen(OnDismissListen onDismissListen) {
        this.onDismissListen = onDismissListen;
    }
}

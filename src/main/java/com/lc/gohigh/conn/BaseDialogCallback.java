package com.lc.gohigh.conn;

import android.app.Activity;
import android.content.Context;

import com.fenrilio.helper.http.AsyCallBack;
import com.lc.gohigh.dialog.ConnDialog;

/**
 * A callback that shows the full-screen ConnDialog while its request runs. The dialog needs an
 * Activity; with any other context nothing is shown.
 */
public class BaseDialogCallback<T> extends AsyCallBack<T> {

    private final Context context;
    private ConnDialog dialog;

    public BaseDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(int type) throws Exception {
        super.onStart(type);
        // A second onStart does not open a second dialog, and none is shown over an Activity that
        // is finishing.
        if (dialog == null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ConnDialog(context);
            dialog.show();
        }
    }

    @Override
    public void onEnd(String toast, int type) throws Exception {
        super.onEnd(toast, type);
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            // Cleared so the same callback can show a fresh dialog for a later request.
            dialog = null;
        }
    }
}

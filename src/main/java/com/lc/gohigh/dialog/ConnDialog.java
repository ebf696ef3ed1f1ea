/*
 * Shows the dialog_conn layout sized to the full width and height of the activity's default
 * display. The two constructors differ only in whether a style resource is passed to the base
 * dialog.
 */
package com.lc.gohigh.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class ConnDialog extends QMUIDialog {

    public ConnDialog(Context context) {
        super(context);
        // The context must be an Activity, because it is cast to one to reach the window manager;
        // any other Context throws ClassCastException here.
        Display defaultDisplay = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(defaultDisplay.getWidth(), defaultDisplay.getHeight());
        View inflate = View.inflate(getContext(), R.layout.dialog_conn, null);
        setContentView(inflate, layoutParams);
        ButterKnife.bind(this);
    }

    public ConnDialog(Context context, int styleId) {
        super(context, styleId);
        Display defaultDisplay = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(defaultDisplay.getWidth(), defaultDisplay.getHeight());
        View inflate = View.inflate(getContext(), R.layout.dialog_conn, null);
        setContentView(inflate, layoutParams);
        ButterKnife.bind(this);
    }
}

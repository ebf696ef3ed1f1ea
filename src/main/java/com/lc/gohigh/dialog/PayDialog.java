package com.lc.gohigh.dialog;

import android.content.Context;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.Locale;

/**
 * Bottom sheet that shows the amount and lets the user pick Alipay (type 1, the default) or
 * WeChat (type 2). Confirm closes it and reports the type; close only closes it.
 */
public class PayDialog extends QMUIBottomSheet {

    private OnExitLisner onExitLisner;
    private TextView priceTv;

    public PayDialog(Context context) {
        super(context);
        // The layout must be added before the findViewById calls below.
        addContentView(R.layout.dialog_pay);
        priceTv = findViewById(R.id.price_tv);
        RadioGroup rg = findViewById(R.id.rg);
        findViewById(R.id.close_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.sure_tv).setOnClickListener(v -> {
            // Closed before the callback, so the callback may open another window.
            dismiss();
            if (onExitLisner != null)
                onExitLisner.onGoOn(rg.getCheckedRadioButtonId() == R.id.rb_2 ? 2 : 1);
        });
    }

    public void setDialogPrice(double price) {
        // Locale.US keeps the decimal point: 12.5 shows as "¥12.50".
        priceTv.setText(String.format(Locale.US, "¥%.2f", price));
    }

    public interface OnExitLisner {
        void onGoOn(int type);
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }
}

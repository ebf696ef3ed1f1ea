/*
 * Bottom sheet that reuses the coupon-picker layout to list refund reasons. setData fills the
 * adapter; each row binds its check box against the last chosen reason, and a tap on the row or on
 * the box runs choose, which records the reason, refreshes the rows, closes the sheet and passes
 * the reason to the listener.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.List;

/**
 * Bottom sheet listing the refund reasons on the coupon-picker layout. Tapping a reason closes
 * the sheet and reports it; the chosen one shows checked next time.
 */
public class ReasonDialog extends QMUIBottomSheet {

    private OnExitLisner onExitLisner;
    private final Adapter adapter = new Adapter();
    /**
     * The reason last tapped; null until the first choice, so no row starts checked. Rows are
     * matched by equals, so two equal strings would both show checked.
     */
    private String chosen;

    public ReasonDialog(Context context) {
        super(context);
        addContentView(R.layout.dialog_coupon);
        ((TextView) findViewById(R.id.close_tv)).setText("退款原因");
        findViewById(R.id.close_tv).setOnClickListener(v -> dismiss());
        // The confirm button is hidden because tapping a reason already confirms it.
        findViewById(R.id.sure_tv).setVisibility(View.GONE);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void setData(List<String> list) {
        adapter.setNewData(list);
    }

    public interface OnExitLisner {
        void onGoOn(String reason);
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }

    private void choose(String reason) {
        chosen = reason;
        // Rebinding every row moves the check mark to the new choice when the same sheet is shown
        // again.
        adapter.notifyDataSetChanged();
        dismiss();
        if (onExitLisner != null)
            onExitLisner.onGoOn(reason);
    }

    private class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

        Adapter() {
            super(R.layout.item_coupon_select);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            helper.setText(R.id.title_tv, item);
            CheckBox check = helper.getView(R.id.check);
            check.setChecked(item.equals(chosen));
            check.setOnClickListener(v -> choose(item));
            helper.itemView.setOnClickListener(v -> choose(item));
        }
    }
}

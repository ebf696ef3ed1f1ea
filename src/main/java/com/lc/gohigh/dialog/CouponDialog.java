/*
 * Lets the user pick one coupon, or none, from a bottom-sheet list and passes the chosen id and
 * title to a listener on confirm. setCouponData unchecks every coupon, builds each title from the
 * two prices and appends a checked entry for using no coupon. Tapping a row or its checkbox clears
 * every check, marks that row and records its id and title. The sure button passes the recorded
 * values on, while the close button only dismisses.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.bean.CouponBean;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends QMUIBottomSheet{

    private OnExitLisner onExitLisner;

    @BindView(R.id.rv)
    RecyclerView rv;
    private Adapter adapter;
    private List<CouponBean> list;

    /**
     * These values are sent if the user confirms without tapping a row. The title matches the
     * no-coupon entry, but its id becomes "-1" only once that row is tapped.
     */
    private String couponId = "";
    private String couponTitle = "不使用优惠券";

    public CouponDialog(Context context) {
        super(context);
        list = new ArrayList<>();
        addContentView(R.layout.dialog_coupon);
        ButterKnife.bind(this);
        iniRv();
    }

    private void iniRv(){
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
    }

    /**
     * Changes and keeps the caller's own list, so the no-coupon entry is appended to that same
     * list. For example, virtual_price 100 and actual_price 10 give the title 满100减10.
     */
    public void setCouponData(List<CouponBean> list){
        for (int i = 0; i < list.size(); i++) {
            list.get(i).check = false;
            list.get(i).title = "满" + list.get(i).virtual_price + "减" + list.get(i).actual_price;
        }
        this.list = list;

        // extra "no coupon" entry, selected by default
         CouponBean couponBean = new CouponBean();
        couponBean.check = true;
        couponBean.id = -1;
        couponBean.title = "不使用优惠券";
        // Added last, so this entry appears at the bottom of the list.
        this.list.add(couponBean);

        adapter.setNewData(this.list);
    }

    @OnClick({R.id.sure_tv,R.id.close_tv})
    void onClick(View view) {
        if (view.getId() == R.id.sure_tv) {
            dismiss();
            if (onExitLisner != null)
                onExitLisner.onGoOn(couponId,couponTitle);
        }
        if (view.getId() == R.id.close_tv) {
            dismiss();
        }
    }

    public interface OnExitLisner {
        void onGoOn(String couponId,String couponTitle);
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }

    private class Adapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_coupon_select);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @Nullable final CouponBean item) {
            CheckBox view = helper.getView(R.id.check);
            view.setChecked(item.check);

            helper.setText(R.id.title_tv, item.title);

            // The checkbox and the whole row run identical selection code, so a tap on either
            // makes this item the only checked one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).check = false;
                    }
                    item.check = true;

                    // The id is turned into text, so tapping the no-coupon row records "-1".
                    couponId = item.id+"";
                    couponTitle = item.title;

                    // Rebinding every row refreshes all checkboxes from the updated check flags.
                    adapter.notifyDataSetChanged();
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).check = false;
                    }
                    item.check = true;

                    couponId = item.id+"";
                    couponTitle = item.title;

                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}

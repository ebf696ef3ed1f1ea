/*
 * Shows a coupon browser in a bottom sheet that reuses the coupon picker layout, with the sure
 * button hidden and the header text replaced. setData builds a new multi-type adapter over the
 * given list, and each item's itemType selects its row layout. Taps are forwarded to the listener:
 * a header's more link calls Coupon or CouponCentre depending on the header title, type 1 rows
 * call Pay, and type 2 rows call Exchange.
 */
package com.lc.gohigh.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.bean.CouponBean;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class DetCouponDialog extends QMUIBottomSheet {

    private OnExitLisner onExitLisner;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.close_tv)
    TextView closeTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private Adapter adapter;
    private List<CouponBean> list = new ArrayList<>();

    public DetCouponDialog(Context context) {
        super(context);
        addContentView(R.layout.dialog_coupon);
        ButterKnife.bind(this);
        iniRv();
    }

    /**
     * Must run after binding, because it touches three bound views. With sureTv gone, close is the
     * only visible header button.
     */
    private void iniRv() {
        closeTv.setText("优惠券");
        sureTv.setVisibility(View.GONE);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * The list stays empty until this is called, because the constructor sets only a layout
     * manager. Each call replaces the adapter completely.
     */
    public void setData(List<CouponBean> list) {
        this.list = list;
        rv.setAdapter(adapter = new Adapter(list));
    }

    @OnClick({R.id.sure_tv, R.id.close_tv})
    void onClick(View view) {
        if (view.getId() == R.id.sure_tv) {
            dismiss();
            if (onExitLisner != null)
                onExitLisner.onGoOn();
        }
        if (view.getId() == R.id.close_tv) {
            dismiss();
        }
    }

    public interface OnExitLisner {
        void onGoOn();

        void Coupon();

        void CouponCentre();

        void Exchange();

        void Pay();
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }

    private class Adapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {

        /**
         * Maps itemType values to layouts: 0 to item_coupon_title, 1 to item_coupon and 2 to
         * item_coupon_center.
         */
        public Adapter(List<CouponBean> data) {
            super(data);
            addItemType(0, R.layout.item_coupon_title);
            addItemType(1, R.layout.item_coupon);
            addItemType(2, R.layout.item_coupon_center);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final CouponBean item) {
            switch (item.itemType) {
                case 1:
                    LinearLayout linearLayout = helper.getView(R.id.bg_ll);
                    linearLayout.setBackgroundResource(R.mipmap.coupon_bg_blue);
                    // Shows the amount and a title built from both prices, so virtual_price 50 and
                    // actual_price 5 give 满50减5. The validity span is shown as create_time, a
                    // dash, then end_time.
                    helper.setText(R.id.num_tv, item.actual_price).setText(R.id.title_tv, "满" + item.virtual_price + "减" + item.actual_price)
                            .setText(R.id.time_tv, item.create_time + "-" + item.end_time);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onExitLisner.Pay();
                        }
                    });
                    break;
                case 2:
                    linearLayout = helper.getView(R.id.bg_ll);
                    linearLayout.setBackgroundResource(R.mipmap.coupon_bg_blue);
                    // Unlike type 1, end_time is placed inside a fixed phrase instead of forming a
                    // date range, and integral is shown with a fixed suffix.
                    helper.setText(R.id.num_tv, item.actual_price).setText(R.id.title_tv, "满" + item.virtual_price + "减" + item.actual_price)
                            .setText(R.id.time_tv, "有效期：领用后" + item.end_time + "天").setText(R.id.jifen_tv, item.integral + "积分");
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onExitLisner.Exchange();
                        }
                    });

                    break;
                case 0:
                    helper.setText(R.id.title_tv, item.title);
                    // The header title decides what jifen_tv shows. For the title compared here,
                    // the label is made invisible with alpha 0 but still takes up its space. Any
                    // other title shows the remaining integral.
                    if (item.title.equals("我的优惠券")){
                        helper.getView(R.id.jifen_tv).setAlpha(0);
                    }else {
                        helper.getView(R.id.jifen_tv).setAlpha(1);
                        helper.setText(R.id.jifen_tv, "剩余" + item.integral + "积分");
                    }
                    helper.getView(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title is compared again when the link is tapped: a match calls
                            // Coupon, and any other title calls CouponCentre.
                            if (item.title.equals("我的优惠券")){
                                onExitLisner.Coupon();
                            }else {
                                onExitLisner.CouponCentre();
                            }
                        }
                    });
                    break;
            }
        }
    }
}

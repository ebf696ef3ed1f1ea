/*
 * Refund request screen for an order. It shows the first ordered item and the amount returned once
 * the order's refund fee is deducted, loads refund reasons into a dialog, and submits the chosen
 * reason. The submit button requires a reason picked in the dialog. On success it posts three
 * events so profile, shop order and order detail screens can refresh, then closes.
 */
package com.lc.gohigh.fragment.frt_my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.EventBean.EventOrderDet;
import com.lc.gohigh.EventBean.EventShopOrder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.OrderBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.RefundApi;
import com.lc.gohigh.conn.RefundReasonListApi;
import com.lc.gohigh.dialog.ReasonDialog;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FRT_refund extends BaseFrt {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.refund_money_tv)
    TextView refundMoneyTv;
    @BindView(R.id.product_iv)
    ImageView productIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.refund_reason_tv)
    TextView reasonTv;

    /**
     * Replaced in iniData by the serialized order from the arguments.
     */
    private OrderBean bean = new OrderBean();
    /**
     * Empty until a reason is chosen in the dialog; submission is blocked while it is empty.
     */
    private String reason = "";
    private ReasonDialog dialog;
    private List<String> reasonList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_refund, null);
        ButterKnife.bind(this, view);
        iniView();
        iniData();
        return view;
    }

    private void iniData() {
        bean = (OrderBean) getArguments().getSerializable("bean");
        // Item and amount fields are filled only when the order lists goods; otherwise they keep
        // their layout defaults.
        if (bean.order_goods_list != null && bean.order_goods_list.size()>0){
            GlideLoder.setImg(getContext(), bean.order_goods_list.get(0).thumb_img, productIv,1);
            titleTv.setText(bean.order_goods_list.get(0).title);
            priceTv.setText("¥" + bean.order_goods_list.get(0).price);
            numTv.setText("x"+bean.order_goods_list.get(0).number);
            // refund_fee is a percentage of the order total. For price 200 and refund_fee 10, the
            // fee is 20 and the refund shows 180.00. bean.price must parse as a number.
            Double price = Double.parseDouble(bean.price);
            Double refund_fee = price * bean.refund_fee * 0.01;
            Double refundMoney = price - refund_fee;
            // A fee of 100 percent or more gives zero or a negative amount, which is shown as
            // 0.00.
            if (refundMoney <= 0)
                refundMoney = 0d;
            refundMoneyTv.setText("¥"+ String.format("%.2f", refundMoney));
        }

        // The dialog exists before the reasons load; its data and listener are set only when the
        // list request succeeds.
        dialog = new ReasonDialog(getContext());
        RefundReasonListApi api = new RefundReasonListApi(new BaseDialogCallback<RefundReasonListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int type, RefundReasonListApi.Data data) throws Exception {
                super.onSuccess(msg, type, data);
                dialog.setData(data.result);
                dialog.setOnExitLisner(new ReasonDialog.OnExitLisner() {
                    @Override
                    public void onGoOn(String reason1) {
                        // Choosing a reason shows it, stores it for submission and closes the
                        // dialog.
                        reasonTv.setText(reason1);
                        reason = reason1;
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFail(String msg, int type, Object extra) throws Exception {
                super.onFail(msg, type, extra);
            }
        });
        api.execute(getContext(), false);
    }

    private void iniView() {
        topbar.setTitle("申请退款");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
    }


    @OnClick({R.id.refund_reason_tv, R.id.sure_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_reason_tv:
                dialog.show();
                break;

            case R.id.sure_tv:
                // Without a chosen reason no request is sent; the user is only prompted.
                if (TextUtils.isEmpty(reason)) {
                    ToastManage.s(getContext(), "请选择退款原因");
                } else {
                    RefundApi api = new RefundApi(new BaseDialogCallback<RefundApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg, int type, RefundApi.Data data) throws Exception {
                            super.onSuccess(msg, type, data);
                            ToastManage.s(FRT_refund.this.getContext(), msg);
                            // Each event lets a different screen refresh before this one pops
                            // itself off the stack.
                            EventBus.getDefault().post(new EventMy());
                            EventBus.getDefault().post(new EventShopOrder());
                            EventBus.getDefault().post(new EventOrderDet());
                            popBackStack();
                        }

                        @Override
                        public void onFail(String msg, int type, Object extra) throws Exception {
                            super.onFail(msg, type, extra);
                            ToastManage.s(FRT_refund.this.getContext(), msg);
                        }
                    });
                    api.uid = Hawk.get("uid");
                    // order_id takes a string, so the numeric order id is converted by
                    // concatenation.
                    api.order_id = bean.id + "";
                    api.reason = reason;
                    api.execute(getContext(), false);
                }
                break;
        }
    }
}

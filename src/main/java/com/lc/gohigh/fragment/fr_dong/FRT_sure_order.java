/*
 * Confirms a one-item purchase and pays for it. requestSure loads the product, the coupon list and
 * the payable amount for the "id" argument with the current couponId. Picking a coupon clears
 * orderId and asks for the price again. pay opens a payment-method dialog and submits the order
 * only when orderId is null; GoPay then fetches Alipay or WeChat parameters for that order. For
 * Alipay this class reads the outcome itself and calls paySuccess on status "9000"; the WeChat
 * path ends after handing the parameters to WeChatPay.
 */
package com.lc.gohigh.fragment.fr_dong;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.CouponBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.OrderSubmitApi;
import com.lc.gohigh.conn.OrderSureApi;
import com.lc.gohigh.conn.PayAliApi;
import com.lc.gohigh.conn.PayWechatApi;
import com.lc.gohigh.dialog.CouponDialog;
import com.lc.gohigh.dialog.PayDialog;
import com.lc.gohigh.pay.PayResult;
import com.lc.gohigh.pay.WeChatPay;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认订单：参数 "id"（商品）、"shopId"。先算价（可选优惠券），提交订单后选支付方式付款，付款成功进支付成功页。
 */
public class FRT_sure_order extends BaseFrt {
    private ImageView productIv;
    private TextView titleTv, priceTv, couponTv, moneyTv;
    /**
     * Holds the coupons from the last successful price response. A null coupon_list from the
     * server leaves the previous list in place.
     */
    private List<CouponBean> couponList = new ArrayList<>();
    /**
     * An empty string means no coupon; the same value goes to both the price request and the order
     * submit.
     */
    private String couponId = "";
    /**
     * The payable amount shown on the page and passed to the pay dialog; it stays 0 until the
     * first response.
     */
    private double money;
    // 提交过的订单号：支付失败后再付不重复下单；换了优惠券就按新价重新下单
    private String orderId;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_sure_order, null);
        QMUITopBarLayout topbar = view.findViewById(R.id.topbar);
        topbar.setTitle("确认订单");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.tv).setOnClickListener(v -> popBackStack());
        productIv = view.findViewById(R.id.product_iv);
        titleTv = view.findViewById(R.id.title_tv);
        priceTv = view.findViewById(R.id.price_tv);
        couponTv = view.findViewById(R.id.coupon_tv);
        moneyTv = view.findViewById(R.id.money_tv);
        couponTv.setOnClickListener(v -> selectCoupon());
        view.findViewById(R.id.sure_tv).setOnClickListener(v -> pay());
        requestSure();
        return view;
    }

    private void requestSure() {
        OrderSureApi api = new OrderSureApi(new BaseDialogCallback<OrderSureApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, OrderSureApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                GlideLoder.setImg(getContext(), data.result.goods_info.picUrl, productIv, 1);
                titleTv.setText(data.result.goods_info.title);
                priceTv.setText("¥" + data.result.goods_info.price);
                if (data.result.coupon_list != null) {
                    couponList = data.result.coupon_list;
                }
                // A null money becomes 0. Locale.US keeps a dot as the decimal mark, so 12.5 is
                // shown as "实付：¥12.50".
                money = data.result.money == null ? 0 : data.result.money;
                moneyTv.setText(String.format(Locale.US, "实付：¥%.2f", money));
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(getContext(), message);
            }
        });
        api.uid = Hawk.get("uid");
        // The page needs arguments with an "id" key. The quantity is fixed at "1" here and at
        // submit.
        api.goods_id = getArguments().getString("id");
        api.number = "1";
        api.coupon_id = couponId;
        api.execute(getContext(), false);
    }

    private void selectCoupon() {
        CouponDialog dialog = new CouponDialog(getContext());
        // The dialog gets its own copy of the list, so changes made inside it do not touch
        // couponList.
        dialog.setCouponData(new ArrayList<>(couponList));
        dialog.setOnExitLisner((id, title) -> {
            // The dialog's id "-1" is mapped to an empty couponId, which means no coupon.
            couponId = "-1".equals(id) ? "" : id;
            // Clearing the stored order forces the next payment to submit a new order at the
            // recalculated price.
            orderId = null;
            couponTv.setText("优惠券：" + title);
            requestSure();
        });
        dialog.show();
    }

    private void pay() {
        PayDialog dialog = new PayDialog(getContext());
        dialog.setDialogPrice(money);
        dialog.setOnExitLisner(type -> {
            // With an order already submitted, only the payment step is retried. For example,
            // after a failed Alipay attempt a second tap reuses the same order id.
            if (orderId != null) {
                GoPay(type, orderId);
                return;
            }
            OrderSubmitApi api = new OrderSubmitApi(new BaseDialogCallback<OrderSubmitApi.Data>(getContext()) {
                @Override
                public void onSuccess(String message, int code, OrderSubmitApi.Data data) throws Exception {
                    super.onSuccess(message, code, data);
                    // The order id is stored before paying, so a failed or abandoned payment can
                    // be retried without a new submit.
                    orderId = data.result.order_id;
                    GoPay(type, orderId);
                }

                @Override
                public void onFail(String message, int code, Object data) throws Exception {
                    super.onFail(message, code, data);
                    ToastManage.s(getContext(), message);
                }
            });
            api.uid = Hawk.get("uid");
            api.goods_id = getArguments().getString("id");
            api.number = "1";
            api.way = type + "";
            api.shop_id = getArguments().getString("shopId");
            api.coupon_id = couponId;
            api.execute(getContext(), false);
        });
        dialog.show();
    }

    /**
     * type 1 支付宝，2 微信
     */
    private void GoPay(int type, String order_id) {
        // Any type other than 1 or 2 does nothing.
        if (type == 1) {
            PayAliApi aliApi = new PayAliApi(new BaseDialogCallback<PayAliApi.Data>(getContext()) {
                @Override
                public void onSuccess(String toast, int code, PayAliApi.Data o) throws Exception {
                    super.onSuccess(toast, code, o);
                    String orderInfo = o.result;
                    // The handler is bound to the main looper so the PayTask result is shown on
                    // the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // payV2 等用户在支付宝里操作完才返回，放到子线程
                    new Thread(() -> {
                        Map<String, String> result = new PayTask(getActivity()).payV2(orderInfo, true);
                        handler.post(() -> {
                            // Only status "9000" counts as paid. Any other status, including null
                            // when the key is missing, shows a failure toast and keeps orderId for
                            // a retry.
                            if (TextUtils.equals(new PayResult(result).getResultStatus(), "9000")) {
                                paySuccess();
                            } else {
                                ToastManage.s(getContext(), "支付失败");
                            }
                        });
                    }).start();
                }

                @Override
                public void onFail(String toast, int code, Object o) throws Exception {
                    super.onFail(toast, code, o);
                    ToastManage.s(getContext(), toast);
                }
            });
            aliApi.uid = Hawk.get("uid");
            aliApi.order_id = order_id;
            aliApi.execute(getContext(), false);
        } else if (type == 2) {
            PayWechatApi wxApi = new PayWechatApi(new BaseDialogCallback<PayWechatApi.Data>(getContext()) {
                @Override
                public void onSuccess(String toast, int code, PayWechatApi.Data o) throws Exception {
                    super.onSuccess(toast, code, o);
                    Hawk.put("pay_type", "0");
                    WeChatPay.WeChatPay(getContext(), o.result.Parameters);
                }
            });
            wxApi.uid = Hawk.get("uid");
            wxApi.order_id = order_id;
            wxApi.execute(getContext(), false);
        }
    }

    /**
     * Posts EventMy, pops this page from the fragment manager's back stack, and then opens
     * FRT_pay_success in its place.
     */
    private void paySuccess() {
        ToastManage.s(getContext(), "支付成功");
        EventBus.getDefault().post(new EventMy());
        getFragmentManager().popBackStack();
        startFragment(new FRT_pay_success());
    }
}

/*
 * Shows the detail of one order, fetched by the "id" argument, in one of two modes chosen by the
 * boolean "shop" argument: a merchant view and a buyer view. requestInfo is the hub: it loads the
 * order, then its status code picks the headline, icon, visible rows and the actions wired to the
 * two bottom buttons. Every action (cancel, verify, agree or refuse a refund, pay, show the code)
 * calls an API whose success posts EventShopOrder and then calls requestInfo again, so the screen
 * redraws from server state. Alipay payment blocks, so it runs on a worker thread and returns its
 * result to the main thread through mHandler. An EventOrderDet posted from anywhere also reloads
 * the order while the fragment is registered.
 */
package com.lc.gohigh.fragment.frt_my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.EventBean.EventOrderDet;
import com.lc.gohigh.EventBean.EventShopOrder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.OrderBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.PayAliApi;
import com.lc.gohigh.conn.PayWechatApi;
import com.lc.gohigh.conn.ShopOrderCheckApi;
import com.lc.gohigh.conn.ShopRefundApi;
import com.lc.gohigh.conn.UserOrderCancelApi;
import com.lc.gohigh.conn.UserOrderCodeShowApi;
import com.lc.gohigh.conn.UserOrderDetApi;
import com.lc.gohigh.dialog.CodeDialog;
import com.lc.gohigh.dialog.ExitDialog;
import com.lc.gohigh.dialog.PayDialog;
import com.lc.gohigh.fragment.fr_dong.FRT_product_det;
import com.lc.gohigh.pay.PayResult;
import com.lc.gohigh.pay.WeChatPay;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Requires arguments holding a String "id" and a boolean "shop"; getArguments() is dereferenced
 * without a null check in several places, so a missing Bundle throws. The bound views keep
 * whatever a previous render left, so each status branch sets the visibility of the rows and
 * buttons it depends on.
 */
public class FRT_order_det extends BaseFrt {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.des_tv)
    TextView desTv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tag_tv)
    TextView tagTv;
    @BindView(R.id.btn_ll)
    LinearLayout btnLl;
    @BindView(R.id.btn_1_tv)
    TextView btnTv1;
    @BindView(R.id.btn_2_tv)
    TextView btnTv2;
    @BindView(R.id.product_rl)
    RelativeLayout productRl;
    @BindView(R.id.product_iv)
    ImageView productIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.money_tv_1)
    TextView moneyTv1;
    @BindView(R.id.money_tv_2)
    TextView moneyTv2;
    @BindView(R.id.money_tv_3)
    TextView moneyTv3;
    @BindView(R.id.num_tv_1)
    TextView numTv1;
    @BindView(R.id.num_tv_2)
    TextView numTv2;
    @BindView(R.id.num_tv_3)
    TextView numTv3;
    @BindView(R.id.num_tv_4)
    TextView numTv4;
    /**
     * Row shown in buyer status 2 and hidden in buyer status 0; other statuses leave it as the
     * last render or the layout left it.
     */
    @BindView(R.id.num_ll_3)
    LinearLayout numLl3;
    /**
     * Row holding verification_time; only merchant status 4 makes it visible, and most other
     * branches hide it.
     */
    @BindView(R.id.num_ll_4)
    LinearLayout numLl4;
    /**
     * Refund-amount row; it is made visible only in merchant status 6, where numTv5 receives the
     * refund price.
     */
    @BindView(R.id.num_ll_5)
    LinearLayout numLl5;
    @BindView(R.id.num_tv_5)
    TextView numTv5;


    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override

    protected View onCreateView() {
        // The layout comes from setLayout(); ButterKnife must bind before iniBar and iniView,
        // because both use bound views right away.
        View view = LayoutInflater.from(getActivity()).inflate(setLayout(), null);
        ButterKnife.bind(this, view);
        iniBar();
        iniView();
        // Registration here is paired with unregister in onDestroy, so EventOrderDet reloads reach
        // only a created and not yet destroyed fragment.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The event's content is ignored: any EventOrderDet reloads the order
     * whose id came in the arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventOrderDet eventOrderDet) {
        requestInfo();
    }

    private void iniView() {
        // No direct requestInfo call is made while the view is created; the first load comes from
        // this automatic refresh through the listener registered just below.
        pull.autoRefresh();
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestInfo();
                // Ends the refresh indicator right after the request is sent, not when the
                // response arrives.
                pull.finishRefresh();
            }
        });
    }

    /**
     * Called from buyer status 0 with the argument id. On success it notifies order lists through
     * EventShopOrder and reloads this order so the new status is drawn; on failure it shows the
     * server message only.
     */
    final void cancelOrder(String orderId) {
        UserOrderCancelApi api = new UserOrderCancelApi(new BaseDialogCallback<UserOrderCancelApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, UserOrderCancelApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                ToastManage.s(getContext(), message);
                EventBus.getDefault().post(new EventShopOrder());
                requestInfo();
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(getContext(), message);
            }
        });
        api.id = orderId;
        api.execute(getContext(), false);

    }

    /**
     * 获取商品订单详情
     */
    final void requestInfo() {
        // The order is requested with the Hawk-stored uid and the argument id. On success the shop
        // flag picks the merchant or buyer status table, then the first goods item fills the
        // product and price section. Status codes missing from a table fall to default and change
        // none of the status views.
        UserOrderDetApi api = new UserOrderDetApi(new AsyCallBack<UserOrderDetApi.Data>() {
            @Override
            public void onSuccess(String message, int code, UserOrderDetApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                OrderBean re = data.result;

                // A true "shop" argument renders the merchant side (2 awaiting verification, 4
                // used, 5 cancelled by the user, 6 refund requested, 7 refunded, 8 refund failed);
                // false renders the buyer side.
                if (getArguments().getBoolean("shop")) {
                    // Listeners installed inside the cases capture this response's OrderBean. Each
                    // reload replaces them, so a click always acts on the most recently loaded
                    // order.
                    switch (re.status) {
                        case 2:
                            typeTv.setText("待核销");
                            desTv.setText("");
                            iv.setImageResource(R.mipmap.det_2);
                            tagTv.setText("实付款");
                            btnLl.setVisibility(View.VISIBLE);
                            // The first button is hidden here; merchant status 6 shows it again.
                            btnTv1.setVisibility(View.GONE);
                            btnTv2.setText("核销");
                            numLl4.setVisibility(View.GONE);
                            // Confirming the dialog sends the verification with both order id and
                            // shop id. The dialog is not dismissed in onSure; the follow-up reload
                            // redraws the screen behind it.
                            btnTv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExitDialog dialog = new ExitDialog(getContext());
                                    dialog.setContentTv("确定要核销商品吗？");
                                    dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                        @Override
                                        public void onSure() {
                                            ShopOrderCheckApi api = new ShopOrderCheckApi(new BaseDialogCallback(getContext()) {
                                                @Override
                                                public void onSuccess(String message, int code, Object data) throws Exception {
                                                    super.onSuccess(message, code, data);
                                                    ToastManage.s(getContext(), message);
                                                    EventBus.getDefault().post(new EventShopOrder());
                                                    requestInfo();
                                                }

                                                @Override
                                                public void onFail(String message, int code, Object data) throws Exception {
                                                    super.onFail(message, code, data);
                                                    ToastManage.s(getContext(), message);
                                                }
                                            });
                                            // Appending "" turns the bean's fields into the String
                                            // values the API fields take.
                                            api.id = re.id + "";
                                            api.shop_id = re.shop_id + "";
                                            api.execute(getContext(), false);
                                        }

                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                            break;
                        // After verification only the verification time row is shown, and the
                        // button bar is removed.
                        case 4:
                            typeTv.setText("已使用");
                            desTv.setText("用户已经到店核销完成");
                            iv.setImageResource(R.mipmap.det_3);
                            tagTv.setText("实付款");
                            numLl4.setVisibility(View.VISIBLE);
                            numTv4.setText(re.verification_time);
                            btnLl.setVisibility(View.GONE);
                            break;
                        case 5:
                            typeTv.setText("已取消");
                            desTv.setText("用户取消订单");
                            iv.setImageResource(R.mipmap.det_3);
                            tagTv.setText("实付款");
                            numLl4.setVisibility(View.GONE);
                            btnLl.setVisibility(View.GONE);
                            break;
                        // Refund handling: btnTv1 refuses and btnTv2 agrees, both after a
                        // confirmation dialog, and both call RefundOrder with the decision code.
                        case 6:
                            typeTv.setText("申请退款中");
                            desTv.setText("用户提交退款申请，请处理~");
                            iv.setImageResource(R.mipmap.det_4);
                            tagTv.setText("实付款");
                            btnLl.setVisibility(View.VISIBLE);
                            btnTv1.setVisibility(View.VISIBLE);
                            btnTv1.setText("  拒绝  ");
                            btnTv2.setText("  同意  ");
                            numLl4.setVisibility(View.GONE);
                            numLl5.setVisibility(View.VISIBLE);
                            // Example: refund_price "30.00" is shown as "¥30.00".
                            numTv5.setText("¥" + re.refund_price);
                            btnTv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExitDialog dialog = new ExitDialog(getContext());
                                    dialog.setContentTv("是否拒绝退款？");
                                    dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                        @Override
                                        public void onSure() {
                                            dialog.dismiss();
                                            // Status 2 is sent as the refusal; the agree button
                                            // below sends 1.
                                            RefundOrder(re.id + "", 2);
                                        }

                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            });

                            btnTv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExitDialog dialog = new ExitDialog(getContext());
                                    dialog.setContentTv("是否同意退款？");
                                    dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                        @Override
                                        public void onSure() {
                                            dialog.dismiss();
                                            RefundOrder(re.id + "", 1);
                                        }

                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                            break;
                        case 7:
                            typeTv.setText("退款成功");
                            desTv.setText("");
                            iv.setImageResource(R.mipmap.det_4);
                            tagTv.setText("实付款");
                            numLl4.setVisibility(View.GONE);
                            btnLl.setVisibility(View.GONE);
                            break;
                        case 8:
                            typeTv.setText("退款失败");
                            desTv.setText("");
                            iv.setImageResource(R.mipmap.det_4);
                            tagTv.setText("实付款");
                            numLl4.setVisibility(View.GONE);
                            btnLl.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Buyer side: 0 awaiting payment, 2 paid and awaiting use, 4 used, 5
                    // cancelled, 6 refund pending, 7 refunded, 8 refund failed.
                    switch (re.status) {
                        // Unpaid order: btnTv1 cancels after confirmation, btnTv2 opens the
                        // payment-method dialog.
                        case 0:
                            typeTv.setText("待付款");
                            desTv.setText("你已提交订单，快来支付吧~");
                            iv.setImageResource(R.mipmap.det_1);
                            tagTv.setText("需付款");
                            btnLl.setVisibility(View.VISIBLE);
                            btnTv1.setText("取消订单");
                            btnTv2.setText("去支付");
                            numLl3.setVisibility(View.GONE);
                            numLl4.setVisibility(View.GONE);
                            btnTv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExitDialog dialog = new ExitDialog(getContext());
                                    dialog.setContentTv("确定要取消订单吗？");
                                    dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                        @Override
                                        public void onSure() {
                                            // Cancellation uses the id from the arguments, while
                                            // payment below uses the id from the loaded bean.
                                            cancelOrder(getArguments().getString("id"));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    dialog.show();

                                }
                            });
                            // The PayDialog shows the order price and reports the chosen method to
                            // GoPay through onGoOn.
                            btnTv2.setOnClickListener(v -> {
                                PayDialog dialog = new PayDialog(getContext());
                                // re.price is a String; a value that is not a parseable number
                                // makes parseDouble throw NumberFormatException inside this click
                                // handler.
                                dialog.setDialogPrice(Double.parseDouble(re.price));
                                dialog.setOnExitLisner(new PayDialog.OnExitLisner() {
                                    @Override
                                    public void onGoOn(int type) {
                                        // type 1 starts Alipay and type 2 starts WeChat in GoPay;
                                        // any other value does nothing.
                                        GoPay(type, re.id + "");
                                    }
                                });
                                dialog.show();
                            });
                            break;
                        // Paid order: btnTv1 opens the refund form, btnTv2 fetches and shows the
                        // code to present at the shop.
                        case 2:
                            typeTv.setText("待使用");
                            desTv.setText("过期自动退，但要扣除一定手续费哦~");
                            iv.setImageResource(R.mipmap.det_2);
                            tagTv.setText("实付款");
                            btnLl.setVisibility(View.VISIBLE);
                            btnTv1.setText("申请退款");
                            btnTv2.setText("出示券码");
                            numLl3.setVisibility(View.VISIBLE);
                            numLl4.setVisibility(View.GONE);
                            btnTv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FRT_refund frt_refund = new FRT_refund();
                                    Bundle bundle = new Bundle();
                                    // The whole OrderBean is passed to FRT_refund as a
                                    // Serializable under "bean"; the retry button in status 8
                                    // passes it the same way.
                                    bundle.putSerializable("bean", re);
                                    frt_refund.setArguments(bundle);
                                    startFragment(frt_refund);
                                }
                            });
                            // The code image is requested for the argument order id, and the
                            // result is handed straight to CodeDialog.
                            btnTv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserOrderCodeShowApi api = new UserOrderCodeShowApi(new BaseDialogCallback<UserOrderCodeShowApi.Data>(getContext()) {
                                        @Override
                                        public void onSuccess(String message, int code, UserOrderCodeShowApi.Data data) throws Exception {
                                            super.onSuccess(message, code, data);
                                            CodeDialog dialog = new CodeDialog(getContext());
                                            dialog.setCodeIv(data.result);
                                            dialog.show();
                                            // Each dismissal reloads this order and posts
                                            // EventShopOrder and EventMy, so a status change made
                                            // while the code was displayed shows up here and on
                                            // screens listening for those events.
                                            dialog.setOnDismissListen(new CodeDialog.OnDismissListen() {
                                                @Override
                                                public void onDismiss() {
                                                    Log.e("---?/", "???F/dF");
                                                    requestInfo();
                                                    EventBus.getDefault().post(new EventShopOrder());
                                                    EventBus.getDefault().post(new EventMy());

                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail(String message, int code, Object data) throws Exception {
                                            super.onFail(message, code, data);
                                            ToastManage.s(getContext(), message);
                                        }
                                    });
                                    api.order_id = getArguments().getString("id");
                                    api.execute(getContext(), false);
                                }
                            });
                            break;
                        case 4:
                            typeTv.setText("已使用");
                            desTv.setText("你已经到店核销完成");
                            iv.setImageResource(R.mipmap.det_3);
                            tagTv.setText("实付款");
                            btnLl.setVisibility(View.GONE);
                            break;
                        case 5:
                            typeTv.setText("已取消");
                            desTv.setText("");
                            iv.setImageResource(R.mipmap.det_3);
                            tagTv.setText("实付款");
                            btnLl.setVisibility(View.GONE);
                            numLl4.setVisibility(View.GONE);
                            break;
                        case 6:
                            typeTv.setText("退款中");
                            desTv.setText("你已提交退款申请，请耐心等待~");
                            iv.setImageResource(R.mipmap.det_4);
                            tagTv.setText("实付款");
                            btnLl.setVisibility(View.GONE);
                            numLl4.setVisibility(View.GONE);
                            break;
                        case 7:
                            typeTv.setText("已退款");
                            desTv.setText("退款已完成，再去逛逛吧~");
                            iv.setImageResource(R.mipmap.det_4);
                            tagTv.setText("实付款");
                            btnLl.setVisibility(View.GONE);
                            numLl4.setVisibility(View.GONE);
                            break;
                        // Failed refund: btnTv1 is hidden and btnTv2 becomes a retry that reopens
                        // the refund form with the same bean.
                        case 8:
                            typeTv.setText("退款失败");
                            desTv.setText("");
                            iv.setImageResource(R.mipmap.det_4);
                            tagTv.setText("实付款");
                            btnLl.setVisibility(View.VISIBLE);
                            numLl4.setVisibility(View.GONE);
                            btnTv1.setVisibility(View.GONE);
                            btnTv2.setVisibility(View.VISIBLE);
                            btnTv2.setText("重新申请");
                            btnTv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FRT_refund frt_refund = new FRT_refund();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bean", re);
                                    frt_refund.setArguments(bundle);
                                    startFragment(frt_refund);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }


                // Only the first goods item is shown. A null or empty list leaves the product,
                // money and number fields as they were, and the product row gets no click
                // listener.
                if (re.order_goods_list != null) {
                    if (re.order_goods_list.size() > 0) {
                        GlideLoder.setImg(getContext(), re.order_goods_list.get(0).thumb_img, productIv, 1);
                        titleTv.setText(re.order_goods_list.get(0).title);
                        priceTv.setText("¥" + re.order_goods_list.get(0).price);
                        numTv.setText("x" + re.order_goods_list.get(0).number);
                        // Money rows show total, coupon discount and paid price. Example: total
                        // 100, coupon_price 20, price 80 gives "¥100", "-¥20", "¥80"; the code
                        // does no arithmetic here, so the values come straight from the server.
                        moneyTv1.setText("¥" + re.total);
                        moneyTv2.setText("-¥" + re.coupon_price);
                        moneyTv3.setText("¥" + re.price);
                        numTv1.setText(re.shop_order_number);
                        numTv2.setText(re.create_time);
                        numTv3.setText(re.pay_time);
                        // numTv4 is filled for every status, though its row is visible only where
                        // a branch made numLl4 visible.
                        numTv4.setText(re.verification_time);

                        // Tapping the product opens its detail page, keyed by the first item's
                        // goods_id converted to a String.
                        productRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FRT_product_det frt_product_det = new FRT_product_det();
                                Bundle bundle = new Bundle();
                                bundle.putString("id", re.order_goods_list.get(0).goods_id + "");
                                frt_product_det.setArguments(bundle);
                                startFragment(frt_product_det);
                            }
                        });
                    }

                }


            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                // Load failures show only the server message, and the views keep their previous
                // contents.
                ToastManage.s(getContext(), message);
            }

        });
        // uid is read from Hawk storage and order_id from the arguments, so the fragment depends
        // on both being set before it loads.
        api.uid = Hawk.get("uid");
        api.order_id = getArguments().getString("id");
        api.execute(getContext(), false);

    }

    /**
     * Sends the merchant's refund decision for order id: status 1 to agree and 2 to refuse,
     * matching the two buttons in merchant status 6. Success toasts, posts EventShopOrder and
     * reloads the order so status 7 or 8 is drawn.
     */
    final void RefundOrder(String id, int status) {
        ShopRefundApi api = new ShopRefundApi(new BaseDialogCallback<ShopRefundApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, ShopRefundApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                ToastManage.s(getContext(), message);
                EventBus.getDefault().post(new EventShopOrder());
                requestInfo();
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(getContext(), message);
            }
        });
        api.uid = Hawk.get("uid");
        // No refusal reason is collected; an empty message is always sent.
        api.message = "";
        api.status = status + "";
        api.order_id = id;
        api.execute(getContext(), false);
    }

    /**
     * 支付方式
     *
     * @param type
     * @param order_id
     */
    final void GoPay(int type, String order_id) {
        // type comes from PayDialog's onGoOn; only 1 and 2 are handled.
        if (type == 1) {//支付宝
            PayAliApi api = new PayAliApi(new BaseDialogCallback<PayAliApi.Data>(getContext()) {
                @Override
                public void onSuccess(String message, int code, PayAliApi.Data data) throws Exception {
                    super.onSuccess(message, code, data);
                    // data.result is the signed order string that the Alipay SDK takes as its
                    // input.
                    String orderInfo = data.result;
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            // payV2 blocks until the payment flow ends, which is why it runs on
                            // payThread and not on the main thread.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            // The result map goes back through mHandler with what = 1, the only
                            // code handleMessage acts on, so views are touched on the handler's
                            // thread.
                            mHandler.sendMessage(msg);
                        }
                    };
                    // A new thread is started for each payment attempt, and nothing keeps a
                    // reference to it.
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                @Override
                public void onFail(String message, int code, Object data) throws Exception {
                    super.onFail(message, code, data);
                    ToastManage.s(getContext(), message);
                }
            });
            api.uid = Hawk.get("uid");
            api.order_id = order_id;
            api.execute(getContext(), false);
        } else if (type == 2) {//微信
            PayWechatApi api = new PayWechatApi(new BaseDialogCallback<PayWechatApi.Data>(getContext()) {
                @Override
                public void onSuccess(String message, int code, PayWechatApi.Data data) throws Exception {
                    super.onSuccess(message, code, data);
                    // The WeChat result does not come back through mHandler; this branch only
                    // records pay_type "0" in Hawk and hands the returned Parameters to WeChatPay.
                    Hawk.put("pay_type", "0");
                    WeChatPay.WeChatPay(getContext(), data.result.Parameters);
                }

                @Override
                public void onFail(String message, int code, Object data) throws Exception {
                    super.onFail(message, code, data);
                    ToastManage.s(getContext(), message);
                }
            });
            api.uid = Hawk.get("uid");
            api.order_id = order_id;
            api.execute(getContext(), false);
        }
    }


    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment; this is where payment results from payThread are handled.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Casts msg.obj back to the map that payThread put there; only what = 1
                    // messages carry that map.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, order lists are notified first, then this order is reloaded
                        // so it leaves the awaiting-payment state; any other status code only
                        // shows a failure toast.
                        EventBus.getDefault().post(new EventShopOrder());
                        requestInfo();
                        ToastManage.s(getContext(), "支付成功");
                    } else {
                        ToastManage.s(getContext(), "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Sets up the top bar: title, fully transparent background, and a white back arrow.
     */
    private void iniBar() {
        topbar.setTitle("订单详情");
        topbar.setBackgroundAlpha(0);
        // The back button pops this fragment off the stack.
        topbar.addLeftImageButton(R.mipmap.ic_back_white, R.id.des_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

    }

    /**
     * onCreateView inflates the layout resource returned here.
     */
    @Override
    protected int setLayout() {
        return R.layout.frt_order_det;
    }


}

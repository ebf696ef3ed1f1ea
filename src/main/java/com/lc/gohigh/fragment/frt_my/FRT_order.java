/*
 * Shows a paged, pull-to-refresh list of orders for either a shop or a user, chosen by the "shop"
 * argument, and lets each row act on its order. The first time the page becomes visible,
 * setUserVisibleHint reads the "state" tab and "shop" flag and triggers autoRefresh.
 * SmartRefreshLayout then calls the refresh listener, and requetOrders picks ShopOrderListApi or
 * UserOrderListApi and fills the list shared with Adapter. Adapter chooses each row's buttons from
 * the order status and role, and those buttons call cancelOrder, RefundOrder, GoPay or open other
 * fragments. Most successful actions reload page 1, either directly or by posting an
 * EventShopOrder that event() receives.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.EventBean.EventShopOrder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.OrderBean;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.PayAliApi;
import com.lc.gohigh.conn.PayWechatApi;
import com.lc.gohigh.conn.ShopOrderCheckApi;
import com.lc.gohigh.conn.ShopOrderListApi;
import com.lc.gohigh.conn.ShopRefundApi;
import com.lc.gohigh.conn.UserOrderCancelApi;
import com.lc.gohigh.conn.UserOrderCodeShowApi;
import com.lc.gohigh.conn.UserOrderListApi;
import com.lc.gohigh.dialog.CodeDialog;
import com.lc.gohigh.dialog.ExitDialog;
import com.lc.gohigh.dialog.PayDialog;
import com.lc.gohigh.pay.PayResult;
import com.lc.gohigh.pay.WeChatPay;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_order extends BaseFrt {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    /**
     * Set to true only inside the posted first-load runnable, so later visibility changes neither
     * re-read the arguments nor reload.
     */
    private boolean isOne;
    private int tag;
    private List<OrderBean> orders = new ArrayList<>();

    private Adapter adapter;
    private CAdapter cAdapter;
    /**
     * Paging cursor: each response overwrites it, and onLoadMore advances it before a request
     * while onFail rolls it back.
     */
    private int page = 1;
    /**
     * Taken from the server's per_page after each response; 10 is only the value before the first
     * reply.
     */
    private int pageSize = 10;
    /**
     * Total order count from the server; load-more stops once page * pageSize reaches it.
     */
    private int allCount;

    /**
     * Chooses the shop-side or user-side API, button set and status mapping; it stays false until
     * setUserVisibleHint reads the arguments.
     */
    private boolean shop = false;
    /**
     * Backing list for the adapter: a page-1 response replaces this reference, and later pages
     * append to it.
     */
    private List<OrderBean> list = new ArrayList<>();
    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected View onCreateView() {
        // Inflated with a null parent, and views are bound before iniRv, which needs rv and pull
        // to be non-null.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_order, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so EventShopOrder posts reach this
        // fragment for its whole view lifetime.
        EventBus.getDefault().register(this);
        iniRv();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it ends in adapter updates. This fragment posts
     * EventShopOrder itself after the code dialog closes and after an Alipay success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventShopOrder eventOrnder) {
        Log.e("---auto refrash", "111");
        // Resetting to page 1 makes the response replace the list rather than append to it.
        page = 1;
        requetOrders();
    }


    /**
     * Wires the outer list, its empty view, and the refresh and load-more listeners that all drive
     * requetOrders.
     */
    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        // The empty_msg layout shows whenever the adapter's data is empty, including after a
        // page-1 response with no orders.
        adapter.setEmptyView(R.layout.empty_msg, rv);
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1. autoRefresh calls elsewhere in this class
                // reach requetOrders through this listener.
                page = 1;
                requetOrders();
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Loads another page only while the pages already loaded cover fewer than
                // allCount. With page 2, pageSize 10 and allCount 25, 20 < 25, so page 3 is
                // requested. At page 3, 30 < 25 is false, so the footer shows no more data.
                if (page * pageSize < allCount) {
                    page += 1;
                    requetOrders();
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    /**
     * Tab index from the "state" argument. getParmState (shop) or getOrderState (user) turns it
     * into the status filter sent to the server.
     */
    private int state = 0;

    /**
     * Requests the current page for the active role. On success it takes page, per_page and total
     * from the response, then either replaces or extends list.
     */
    private void requetOrders() {
        if (shop) {
            ShopOrderListApi api = new ShopOrderListApi(new AsyCallBack<ShopOrderListApi.Data>() {
                @Override
                public void onSuccess(String toast, int type, ShopOrderListApi.Data o) throws Exception {
                    super.onSuccess(toast, type, o);
                    // The server's own paging values overwrite the local ones, so the next
                    // load-more check uses what the server actually returned.
                    page = o.result.current_page;
                    pageSize = o.result.per_page;
                    allCount = o.result.total;
                    // On page 1, setNewData hands the new list to the adapter. Later pages mutate
                    // that same list object, so notifyDataSetChanged is enough.
                    if (page == 1) {
                        list = o.result.data;
                        adapter.setNewData(list);
                    } else {
                        list.addAll(o.result.data);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(String toast, int type, Object o) throws Exception {
                    super.onFail(toast, type, o);
                    ToastManage.s(getContext(), toast);
                    // onLoadMore already incremented page before this request, so stepping back
                    // keeps page on the last loaded page and the next load-more retries it. The
                    // page > 1 check keeps page from going below 1.
                    if (page > 1) page--;
                }
            });
            // The shop id comes from Hawk storage under "shopId", so the shop list needs that key
            // to have been saved beforehand.
            api.shop_id = Hawk.get("shopId");
            api.page = page;
            // Shop tabs use getParmState, which has one fewer status tab than the user mapping.
            api.status = getParmState(state);
            api.execute(getContext(), false);

        } else {
            UserOrderListApi api = new UserOrderListApi(new AsyCallBack<UserOrderListApi.Data>() {
                @Override
                public void onSuccess(String toast, int type, UserOrderListApi.Data o) throws Exception {
                    super.onSuccess(toast, type, o);
                    page = o.result.current_page;
                    pageSize = o.result.per_page;
                    allCount = o.result.total;
                    if (page == 1) {
                        list = o.result.data;
                        adapter.setNewData(list);
                    } else {
                        list.addAll(o.result.data);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(String toast, int type, Object o) throws Exception {
                    super.onFail(toast, type, o);
                    ToastManage.s(getContext(), toast);
                    if (page > 1) page--;
                }
            });
            // The user list is keyed by the uid stored in Hawk, not by a shop id.
            api.uid = Hawk.get("uid");
            api.page = page;
            // getOrderState reads the state field directly, unlike getParmState, which takes it as
            // an argument.
            api.status = getOrderState();
            api.execute(getContext(), false);
        }

    }

    /**
     * Maps the user tab index to a server status string. Tab 3 gives "4", the status that
     * getOrderType and the user branch label as used. Tab 0 and any unlisted tab send an empty
     * string.
     */
    private String getOrderState() {
        switch (state) {
            case 0:
                return "";
            case 1:
                return "-1";
            case 2:
                return "2";
            case 3:
                return "4";
            case 4:
                return "6";
            default:
                return "";
        }
    }


    /**
     * Renders one order row: a header, a nested list of its goods, and up to two action buttons
     * whose text, visibility and click handlers depend on item.status and the shop flag.
     */
    private class Adapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean item) {

            // type_tv first gets getOrderType's label. In user mode, the switch below overwrites
            // it for every status.
            helper.setText(R.id.order_tv, "订单编号：" + item.shop_order_number)
                    .setText(R.id.type_tv, getOrderType(item.status))
                    .setText(R.id.time_tv, "下单时间：" + item.create_time)
                    .setText(R.id.all_price_tv, "¥" + item.price);
            TextView typetv = helper.getView(R.id.type_tv);
            TextView btn1 = helper.getView(R.id.btn_1_tv);
            TextView btn2 = helper.getView(R.id.btn_2_tv);
            TextView refundTv = helper.getView(R.id.refund_tv);

            // The nested goods list gets a new CAdapter on every bind, built with this order's
            // status and id, so tapping a goods row opens the right order's detail.
            RecyclerView rv = helper.getView(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(cAdapter = new CAdapter(item.status, item.id + ""));
            cAdapter.setNewData(item.order_goods_list);
            // Rows are recycled, so the refund line is hidden on every bind and only status 7
            // shows it again. Each case likewise sets both buttons' visibility explicitly.
            refundTv.setVisibility(View.GONE);
            // Shop actions: status 2 gets one verification button, status 6 gets reject and agree
            // buttons for a refund, status 7 shows the refunded amount, and any other status hides
            // both buttons.
            if (shop) {
                switch (item.status) {
                    case 2:
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.VISIBLE);
                        btn2.setText(" 核销  ");
                        // The confirm dialog sends ShopOrderCheckApi with the order id and stored
                        // shop id. On success, autoRefresh reloads page 1 so the row picks up its
                        // new status.
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExitDialog dialog = new ExitDialog(getContext());
                                dialog.setContentTv("确定要核销商品吗？");
                                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                    @Override
                                    public void onSure() {
                                        ShopOrderCheckApi api = new ShopOrderCheckApi(new BaseDialogCallback(getContext()){
                                            @Override
                                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                                super.onSuccess(toast, type, o);
                                                ToastManage.s(getContext(),toast);
                                                pull.autoRefresh();
                                            }

                                            @Override
                                            public void onFail(String toast, int type, Object o) throws Exception {
                                                super.onFail(toast, type, o);
                                                ToastManage.s(getContext(),toast);
                                            }
                                        });
                                        api.id="" + item.id;;
                                        api.shop_id= Hawk.get("shopId");
                                        api.execute(getContext(),false);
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
                    case 6:
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.VISIBLE);
                        btn1.setText("  拒绝  ");
                        btn2.setText("  同意  ");
                        // Reject and agree differ only in the code passed to RefundOrder: 2 for
                        // reject and 1 for agree. The dialog is dismissed before the request
                        // starts.
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExitDialog dialog = new ExitDialog(getContext());
                                dialog.setContentTv("是否拒绝退款？");
                                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                    @Override
                                    public void onSure() {
                                        dialog.dismiss();
                                        RefundOrder(item.id + "", 2);
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExitDialog dialog = new ExitDialog(getContext());
                                dialog.setContentTv("是否同意退款？");
                                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                    @Override
                                    public void onSure() {
                                        dialog.dismiss();
                                        RefundOrder(item.id + "", 1);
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
                    // Status 7 shows refund_price instead of buttons. The user branch below does
                    // the same.
                    case 7:
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        refundTv.setVisibility(View.VISIBLE);
                        refundTv.setText("（退款到账：¥" + item.refund_price + "）");
                        break;
                    default:
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                }
            } else {
                // User actions: every case sets its own status label on typetv, replacing the
                // header label from getOrderType.
                switch (item.status) {
                    case 0:
                        typetv.setText("待付款");
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.VISIBLE);
                        btn1.setText("取消订单");
                        btn2.setText("去支付");
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ExitDialog dialog = new ExitDialog(getContext());
                                dialog.setContentTv("确定要取消订单吗？");
                                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                    @Override
                                    public void onSure() {
                                        // A confirmed cancel goes to cancelOrder, which refreshes
                                        // this list and posts EventMy on success.
                                        cancelOrder(item.id + "");
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                            }
                        });
                        // The pay dialog shows the order price, so item.price must be a decimal
                        // string that Double.parseDouble accepts. The payment type chosen in the
                        // dialog goes to GoPay.
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PayDialog dialog = new PayDialog(getContext());
                                dialog.setDialogPrice(Double.parseDouble(item.price));
                                dialog.setOnExitLisner(new PayDialog.OnExitLisner() {
                                    @Override
                                    public void onGoOn(int type) {
                                        //第三方支付
                                        GoPay(type, item.id + "");
                                    }
                                });
                                dialog.show();
                            }
                        });
                        break;
                    case 2:
                        typetv.setText("待使用");
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.VISIBLE);
                        btn1.setText("申请退款");
                        btn2.setText("出示券码");
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Refund requests pass the whole OrderBean to FRT_refund under the
                                // "bean" key as a Serializable. Status 8 reuses this same path to
                                // reapply.
                                FRT_refund frt = new FRT_refund();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", item);
                                frt.setArguments(bundle);
                                startFragment(frt);
                            }
                        });
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Fetches the order's voucher code and shows it in CodeDialog.
                                // When that dialog closes, posting EventShopOrder reloads this
                                // list through event(), and EventMy reaches any other subscribers.
                                UserOrderCodeShowApi api = new UserOrderCodeShowApi(new BaseDialogCallback<UserOrderCodeShowApi.Data>(getContext()) {
                                    @Override
                                    public void onSuccess(String toast, int type, UserOrderCodeShowApi.Data o) throws Exception {
                                        super.onSuccess(toast, type, o);
                                        CodeDialog dialog = new CodeDialog(getContext());
                                        dialog.setCodeIv(o.result);
                                        dialog.show();
                                        dialog.setOnDismissListen(new CodeDialog.OnDismissListen() {
                                            @Override
                                            public void onDismiss() {
                                                EventBus.getDefault().post(new EventShopOrder());
                                                EventBus.getDefault().post(new EventMy());
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String toast, int type, Object o) throws Exception {
                                        super.onFail(toast, type, o);
                                        ToastManage.s(getContext(), toast);
                                    }
                                });
                                // The code is looked up by order id alone; no uid is attached to
                                // this request.
                                api.order_id = item.id + "";
                                api.execute(getContext(), false);
                            }
                        });
                        break;
                    case 4:
                        typetv.setText("已使用");
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        break;
                    case 5:
                        typetv.setText("已取消");
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        break;
                    case 7:
                        typetv.setText("已退款");
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        refundTv.setVisibility(View.VISIBLE);
                        refundTv.setText("（退款到账：¥" + item.refund_price + "）");
                        break;
                    case 6:
                        typetv.setText("退款中");
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        break;
                    // Failed refunds offer a retry that opens FRT_refund with the same bean, just
                    // like the status 2 refund button.
                    case 8:
                        typetv.setText("退款失败");
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.VISIBLE);
                        btn2.setText("重新申请");
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FRT_refund frt = new FRT_refund();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", item);
                                frt.setArguments(bundle);
                                startFragment(frt);
                            }
                        });
                        break;
                    // Unlisted statuses clear the label, so a recycled row cannot keep a previous
                    // order's text.
                    default:
                        typetv.setText("");
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        break;
                }
            }
            // Tapping anywhere on the row opens FRT_order_det with the role flag and the order id
            // as a string. CAdapter's goods rows open the same screen.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FRT_order_det frt = new FRT_order_det();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("shop", shop);
                    bundle.putString("id", "" + item.id);
                    frt.setArguments(bundle);
                    startFragment(frt);
                }
            });
        }

    }

    /**
     * Renders the goods inside one order. Every goods row opens the parent order's detail screen
     * through the orderId captured at construction.
     */
    private class CAdapter extends BaseQuickAdapter<ProducBean, BaseViewHolder> {
        private int state;
        private String orderId;

        public CAdapter(int state, String orderId) {
            super(R.layout.item_c_order);
            this.state = state;
            this.orderId = orderId;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProducBean item) {
            // The thumbnail is loaded into product_iv through GlideLoder.
            GlideLoder.setImg(getContext(), item.thumb_img, (ImageView) helper.getView(R.id.product_iv), 1);
            helper.setText(R.id.title_tv, item.title)
                    .setText(R.id.num_tv, "x" + item.number)
                    .setText(R.id.price_tv, "¥" + item.price);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FRT_order_det frt = new FRT_order_det();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("shop", shop);
                    bundle.putString("id", orderId);
                    frt.setArguments(bundle);
                    startFragment(frt);
                }
            });
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment. That
     * lets the Alipay background thread hand its result back for toasts and list updates.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is the only message sent, carrying the Map from PayTask.payV2 in GoPay.
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastManage.s(getContext(), "支付成功");

                        // Posting EventShopOrder also triggers this fragment's own event(), which
                        // reloads page 1. requetOrders then runs again with the current page
                        // value.
                        EventBus.getDefault().post(new EventShopOrder());
                        EventBus.getDefault().post(new EventMy());
                        requetOrders();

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
     * Starts payment for one order: type 1 fetches an Alipay order string, type 2 fetches WeChat
     * parameters, and any other type does nothing.
     */
    private void GoPay(int type, String order_id) {
        if (type == 1) {
            PayAliApi aliApi = new PayAliApi(new BaseDialogCallback<PayAliApi.Data>(getContext()) {
                @Override
                public void onSuccess(String toast, int type, PayAliApi.Data o) throws Exception {
                    super.onSuccess(toast, type, o);
                   // The server-built order string is passed unchanged to payV2. It is captured
                   // for the pay thread, which is why it is effectively final.
                   String orderInfo = o.result;
                    // payV2 blocks until payment finishes, so it runs on a new thread, and its
                    // result returns to the main thread as message 1 on mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                @Override
                public void onFail(String toast, int type, Object o) throws Exception {
                    super.onFail(toast, type, o);
                    ToastManage.s(getContext(), toast);
                }
            });
            aliApi.uid = Hawk.get("uid");
            aliApi.order_id = order_id;
            aliApi.execute(getContext(), false);
        } else if (type == 2) {
            PayWechatApi wxApi = new PayWechatApi(new BaseDialogCallback<PayWechatApi.Data>(getContext()) {
                @Override
                public void onSuccess(String toast, int type, PayWechatApi.Data o) throws Exception {
                    super.onSuccess(toast, type, o);
                    // Unlike the Alipay path, nothing here refreshes the list or posts events. The
                    // WeChat result does not come back through mHandler.
                    Hawk.put("pay_type","0");
                    WeChatPay.WeChatPay(getContext(),o.result.Parameters);
                }
                @Override
                public void onFail(String toast, int type, Object o) throws Exception {
                    super.onFail(toast, type, o);
                    ToastManage.s(getContext(), toast);
                }});
                wxApi.uid = Hawk.get("uid");
                wxApi.order_id = order_id;
                wxApi.execute(getContext(), false);
        }
    }

    /**
     * Sends the shop's refund decision: type is 1 or 2 as passed by the agree and reject buttons,
     * with an empty message. On success, autoRefresh reloads page 1.
     */
    private void RefundOrder(String id, int type) {
        ShopRefundApi api = new ShopRefundApi(new BaseDialogCallback<ShopRefundApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, ShopRefundApi.Data o) throws Exception {
                super.onSuccess(toast, type, o);
                ToastManage.s(getContext(), toast);
                pull.autoRefresh();
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
                ToastManage.s(getContext(), toast);
            }
        });
        // The request carries the uid from Hawk, not the shop id used by the list and verification
        // calls.
        api.uid = Hawk.get("uid");
        api.message = "";
        api.status = "" + type;
        api.order_id = id;
        api.execute(getContext(), false);
    }

    /**
     * Cancels an unpaid order by id. On success it reloads page 1 and posts EventMy so other
     * subscribers can update.
     */
    private void cancelOrder(String id) {
        UserOrderCancelApi userOrderCancelApi = new UserOrderCancelApi(new BaseDialogCallback<UserOrderCancelApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, UserOrderCancelApi.Data o) throws Exception {
                super.onSuccess(toast, type, o);
                ToastManage.s(getContext(), toast);
                pull.autoRefresh();
                EventBus.getDefault().post(new EventMy());
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
                ToastManage.s(getContext(), toast);
            }
        });
        userOrderCancelApi.id = id;
        userOrderCancelApi.execute(getContext(), false);

    }

    /**
     * Loads data lazily the first time the page is shown. The arguments must contain "state" and
     * "shop" because getArguments() is dereferenced directly.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isOne) {
            state = getArguments().getInt("state");
            shop = getArguments().getBoolean("shop");
            // Posting to a new Handler defers autoRefresh until after this call returns. isOne is
            // set inside the runnable, so the first load happens only once.
            new Handler().post(() -> {
                isOne = true;
                pull.autoRefresh();
            });
        }
    }

    /**
     * Header label for a status, used for every row. The user branch replaces it, so it shows only
     * in shop mode. Status 0 and unlisted statuses get an empty label.
     */
    private String getOrderType(int status) {
        String ordertype = "";
        switch (status) {
            case 2:
                ordertype = "待使用";
                break;
            case 4:
                ordertype = "已使用";
                break;
            case 6:
                ordertype = "待退款";
                break;
            case 7:
                ordertype = "已退款";
                break;
            case 8:
                ordertype = "退款失败";
                break;
            case 5:
                ordertype = "已取消";
                break;
            default:
                ordertype = "";
        }
        return ordertype;
    }

    /**
     * Maps a shop tab index to a server status string. Tab 3 gives "6", the status for which the
     * shop rows show reject and agree buttons. Tab 0 and unlisted tabs send an empty string.
     */
    private String getParmState(int state) {
        String ordertype = "";
        switch (state) {
            case 0:
                ordertype = "";
                break;
            case 1:
                ordertype = "2";
                break;
            case 2:
                ordertype = "4";
                break;
            case 3:
                ordertype = "6";
                break;
            default:
                ordertype = "";
        }
        return ordertype;
    }

}

/*
 * Shows a paged feed of moments in a pull-to-refresh list, either the general feed or the user's
 * own moments when the "my" argument is true. onCreateView binds the views and sets up the bar
 * before the list, then subscribes to EventBus events that trigger reloads. Every load goes
 * through requestDong. Its callback writes back page, pagesize and total from the server, then
 * either replaces the list on page 1 or appends to it. Refresh, load-more, new comments,
 * deletions, events and the first visible moment each set page before calling it, while adapter
 * callbacks open detail screens, the comment bar, the delete dialog, likes and navigation.
 */
package com.lc.gohigh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventDongInfo;
import com.lc.gohigh.EventBean.EventPublish;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.DongAdapter;
import com.lc.gohigh.base.BaseApplication;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.DongBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.DongDelApi;
import com.lc.gohigh.conn.DongEvaPublishApi;
import com.lc.gohigh.conn.DongListApi;
import com.lc.gohigh.conn.DongZanApi;
import com.lc.gohigh.dialog.ExitDialog;
import com.lc.gohigh.fragment.fr_chat.FRT_person_info;
import com.lc.gohigh.fragment.fr_dong.FRT_product_det;
import com.lc.gohigh.fragment.fr_dong.FRT_publish;
import com.lc.gohigh.fragment.frt_my.FRT_more_eva;
import com.lc.gohigh.fragment.frt_my.FRT_webview;
import com.lc.gohigh.util.ToastManage;
import com.lc.gohigh.widgt.DragView;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenrilio.helper.http.AsyCallBack;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//动态Fragment
public class FRT_dong extends BaseFrt {
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.publish_iv)
    DragView publishIv;
    @BindView(R.id.pl_ll)
    LinearLayout plLl;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.send_ll)
    LinearLayout sendLl;
    @BindView(R.id.send_tv)
    TextView sendTv;
    /**
     * Replaced by the server list on page 1 and appended to on later pages, so after setNewData
     * the adapter and this field share the same items.
     */
    private List<DongBean> list = new ArrayList<>();
    private DongAdapter adapter;
    /**
     * Page sent with the next request; requestDong overwrites it with the server's current_page on
     * success.
     */
    private int page = 1;
    /**
     * pagesize and total stay 0 until the first response, so before then page*pagesize < total is
     * 0 < 0 and load-more reports no more data.
     */
    private int pagesize;
    private int total;
    /**
     * Keyword sent with every list request; only the search bar of the general feed sets it, and
     * empty means no filter.
     */
    private String search = "";
    //是否是我的动态
    private boolean isMy = false;
    //是否为第一次展示
    private boolean isOne = true;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), setLayout(), null);
        ButterKnife.bind(this, view);
        // iniBar has to run before iniView because it sets isMy, which is read once when the
        // adapter is built.
        iniBar();
        iniView();
        //注册EventBus
        EventBus.getDefault().register(this);
        return view;
    }


    private void iniView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        //是否显示删除按钮
        adapter = new DongAdapter(getContext(), getActivity(), isMy);
        // The header_dong layout is added as a footer, so it sits below the last item.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_dong, null);
        adapter.addFooterView(view);
        rv.setAdapter(adapter);
        //下拉刷新
        pull.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes the response replace the list, and finishRefresh follows
            // the request directly instead of waiting for its callback.
            page = 1;
            requestDong(0, "");
            pull.finishRefresh();
        });
        //加载
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More pages exist while the items covered so far are fewer than total. For
                // example, page 2 with pagesize 10 and total 25 gives 20 < 25, so page 3 is
                // requested, while a total of 20 stops there.
                if (page * pagesize < total) {
                    page++;
                    requestDong(0, "");
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });
        //我的动态模式下自动刷新
        if (getArguments() != null && getArguments().getBoolean("my")) {
            // autoRefresh fires the refresh listener above, so the "my" feed loads page 1 without
            // waiting for visibility.
            pull.autoRefresh();
        }

        QMUIKeyboardHelper.setVisibilityEventListener(getActivity(), new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean isOpen, int height) {
                // The comment bar follows the soft keyboard: it is shown while the keyboard is
                // open, and closing the keyboard hides it.
                if (isOpen) {
                    // 软键盘打开
                    plLl.setVisibility(View.VISIBLE);
                } else {
                    plLl.setVisibility(View.GONE);
                    // 软键盘关闭
                }
                return false;
            }
        });
        adapter.setDongListener(new DongAdapter.DongListener() {
            //产品详情
            @Override
            public void onProduct(String id) {
                FRT_product_det frt_product_det = new FRT_product_det();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                frt_product_det.setArguments(bundle);
                startFragment(frt_product_det);
            }

            //评论动态
            @Override
            public void onEva(String moments_id) {
                // A top-level comment passes an empty parent_id and name, so GoPinglun clears the
                // reply hint.
                GoPinglun(moments_id, "", "");
            }

            //对回复评论评论
            @Override
            public void onEvaReplay(String moments_id, String parent_id, String name) {
                GoPinglun(moments_id, parent_id, name);
            }

            //删除动态
            @Override
            public void onDel(int po, String pl_id) {
                // Deletion asks for confirmation first; on server success only the row at position
                // po is removed locally, with no reload.
                ExitDialog dialog = new ExitDialog(getContext());
                dialog.setContentTv("确定要删除这条动态吗？");
                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                    @Override
                    public void onSure() {
                        dialog.dismiss();

                        DongDelApi api = new DongDelApi(new BaseDialogCallback<DongDelApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String message, int code, DongDelApi.Data data) throws Exception {
                                super.onSuccess(message, code, data);
                                adapter.remove(po);
                            }

                            @Override
                            public void onFail(String msg, int code, Object data) throws Exception {
                                super.onFail(msg, code, data);
                                ToastManage.s(getContext(), msg);
                            }
                        });
                        api.uid = Hawk.get("uid");
                        api.moments_id = pl_id;
                        api.execute(getContext(), false);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }

            //查看更多评论
            @Override
            public void onMoreEva(String moments_id, String memberID) {
                FRT_more_eva frt_more_eva = new FRT_more_eva();
                Bundle bundle = new Bundle();
                bundle.putString("id", moments_id);
                bundle.putString("memberID", memberID);
                frt_more_eva.setArguments(bundle);
                startFragment(frt_more_eva);
            }

            //地图导航
            @Override
            public void onMapShop(Double lng, Double lat, String name) {
                // Navigation needs the shop's coordinates and a stored own longitude. Without the
                // longitude it requests location permission and restarts location instead, and no
                // navigation starts in that branch.
                if (lng != null && lat != null) {
                    if (Hawk.get("lng") != null && !TextUtils.isEmpty((String) Hawk.get("lng"))) {
                        // LocationAddr takes latitude first, so lat is passed before lng here even
                        // though the callback receives lng first.
                        LocationAddr(lat + "", lng + "", name);
                    } else {
                        requestXXPermission();
                    }
                } else {
                    ToastManage.s(getContext(), "没有店铺经纬度，暂时不能导航");
                }
            }

            @Override
            public void onEvaDel() {
                // Reloads from the first page, which replaces the list.
                page = 1;
                requestDong(0, "");
            }

            //查看列表头像点击，查看用户详情
            @Override
            public void onDongItem(String id) {
                FRT_person_info frt_person_info = new FRT_person_info();
                Bundle bundle = new Bundle();
                bundle.putBoolean("dong", true);
                bundle.putString("id", id);
                frt_person_info.setArguments(bundle);
                startFragment(frt_person_info);
            }

            @Override
            public void onZan(String zan_status, String moments_id) {
                // The like request shows the server message as a toast and does not reload the
                // list.
                DongZanApi api = new DongZanApi(new AsyCallBack<DongZanApi.Data>() {
                    @Override
                    public void onSuccess(String message, int code, DongZanApi.Data data) throws Exception {
                        super.onSuccess(message, code, data);
                        ToastManage.s(getContext(), message);
                    }

                    @Override
                    public void onFail(String msg, int code, Object data) throws Exception {
                        super.onFail(msg, code, data);
                        ToastManage.s(getContext(), msg);
                    }
                });
                // zan_status is passed unchanged as the request type.
                api.type = zan_status;
                api.member_id = Hawk.get("uid");
                api.moments_id = moments_id;
                api.execute(getContext(), false);
            }
        });
    }

    private void LocationAddr(String lat, String lng, String name) {
        // If the app with this package name is installed, a route-planning intent is launched with
        // empty start coordinates and the shop as destination. Otherwise a web navigation URL
        // opens in FRT_webview, starting from the stored own position.
        if (BaseApplication.isNavigationApk(getActivity(), "com.autonavi.minimap")) {
            try {
                // The destination name is encoded, so characters such as & or # in it stay in the
                // name.
                Intent intent = Intent.getIntent("amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=我的位置&did=BGVIS2&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed URI is only logged, and nothing is shown to the user.
                e.printStackTrace();
            }

        } else {
            // The web URL writes each end as longitude,latitude,name, so the stored lng comes
            // before lat, and both names are URI-encoded.
            String url = "http://uri.amap.com/navigation?from=" + Hawk.get("lng") + "," + Hawk.get("lat") + "," +
                    Uri.encode(Hawk.get("address")) + "&to=" + lng + "," + lat + "," + Uri.encode(name) + "&mode=car&policy=0&src=mypage&coordinate=gaode&callnative=0";
            FRT_webview frt_webview = new FRT_webview();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "Crazy");
            frt_webview.setArguments(bundle);
            startFragment(frt_webview);
        }
    }

    /**
     * Scans every installed package for an exact name match and returns false on a null or empty
     * list. LocationAddr calls BaseApplication's method of the same name, not this one.
     */
    public static boolean isNavigationApk(Activity context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            if (pinfo.size() > 0) {
                for (int i = 0; i < pinfo.size(); i++) {
                    if (pinfo.get(i).packageName.equals(packageName))
                        return true;
                }
            }
        }
        return false;
    }

    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The shared location client is restarted only when every location
                        // permission is granted and an option object exists. stopLocation comes
                        // before startLocation, so a client that is already running is restarted
                        // too.
                        if (isAll) {
                            if (BaseApplication.getInstance().mLocationOption != null) {
                                //设置定位参数
                                BaseApplication.getInstance().mLocationClient.setLocationOption(BaseApplication.getInstance().mLocationOption);
                                // 启动定位
                                BaseApplication.getInstance().mLocationClient.stopLocation();
                                BaseApplication.getInstance().mLocationClient.startLocation();
                            }
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    @Override
    protected boolean canDragBack() {
        // Swipe-back is disabled for this fragment.
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.frt_dong;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView; EventBus rejects a second register of the
        // same subscriber, so each register needs its matching unregister.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发表动态返回数据 EventBus刷新动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventPublish event) {
        // A new post reloads page 1 through autoRefresh, which also plays the refresh animation.
        page = 1;
        pull.autoRefresh();
    }

    /**
     * 刷新首页动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventDongInfo bean) {
        // Reloads page 1 directly, without the refresh animation.
        page = 1;
        requestDong(0, "");
    }

    private void GoPinglun(String moments_id, String parent_id, String call_name) {
        plLl.setVisibility(View.VISIBLE);
        // A reply shows "回复@name" as the hint, and a plain comment clears any hint left by an
        // earlier reply.
        if (!TextUtils.isEmpty(call_name)) {
            contentEd.setHint("回复@" + call_name);
        } else {
            contentEd.setHint("");
        }
        // Focus and the soft keyboard are forced onto the input, which in turn keeps the comment
        // bar visible through the keyboard listener.
        QMUIKeyboardHelper.showKeyboard(contentEd, false);
        contentEd.setFocusable(true);
        contentEd.setFocusableInTouchMode(true);

        contentEd.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentEd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEd, 0);

        // The send listener is replaced on each call, so it always posts with the moments_id and
        // parent_id of the most recent comment target.
        sendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected with a toast; text of just spaces is not empty, so
                // it is sent.
                if (TextUtils.isEmpty(contentEd.getText().toString())) {
                    ToastManage.s(getContext(), "请输入评论内容");
                    return;
                }
                DongEvaPublishApi api = new DongEvaPublishApi(new BaseDialogCallback<DongEvaPublishApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String message, int code, DongEvaPublishApi.Data data) throws Exception {
                        super.onSuccess(message, code, data);
                        ToastManage.s(getContext(), message);
                        contentEd.setText("");
                        Log.e("----page", page + "//" + page);
                        // After a successful post the input is cleared and page 1 is reloaded, so
                        // the new comment appears in a fresh list.
                        page = 1;
                        requestDong(1, moments_id);
                    }

                    @Override
                    public void onFail(String msg, int code, Object data) throws Exception {
                        super.onFail(msg, code, data);
                        ToastManage.s(getContext(), msg);
                    }
                });

                api.uid = Hawk.get("uid");
                api.moments_id = moments_id;
                api.parent_id = parent_id;
                api.content = contentEd.getText().toString();
                api.execute(getContext(), false);
            }
        });
    }

    //	动态列表
    private void requestDong(int flag, String moments_id) {
        DongListApi api = new DongListApi(new BaseDialogCallback<DongListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, DongListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // Paging state comes from the response, so the next load-more check uses the
                // server's own page size and total.
                page = data.result.current_page;
                pagesize = data.result.per_page;
                total = data.result.total;
                if (page == 1) {
                    // Page 1 swaps in the new list object and gives it to the adapter, and later
                    // pages append to that same object, which notifyDataSetChanged then redraws.
                    list = data.result.data;
                    adapter.setNewData(list);
                } else {
                    list.addAll(data.result.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
            }
        });
        api.page = page;
        api.keywords = search;

        // uid and im_id choose the feed: in "my" mode uid is set and im_id is empty, otherwise the
        // reverse. member_id is the stored uid in both modes.
        if (getArguments() != null && getArguments().getBoolean("my")) {
            api.uid = Hawk.get("uid");
            api.im_id = "";
        } else {
            api.uid = "";
            api.im_id = Hawk.get("im_id");
        }
        api.member_id = Hawk.get("uid");
        api.execute(getContext(), false);
    }

    private void iniBar() {
        // In "my" mode the bar gets a back button and the publish button is hidden. Otherwise a
        // search bar fills the center and the publish button opens FRT_publish.
        if (getArguments() != null && getArguments().getBoolean("my")) {
            topbar.setTitle("我的动态");
            topbar.addLeftImageButton(R.mipmap.ic_back, R.id.pic_rv).setOnClickListener(v -> {
                popBackStack();
            });
            publishIv.setVisibility(View.GONE);
            isMy = true;
        } else {
            isMy = false;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.title_dong_bar, null);
            topbar.setCenterView(view);
            EditText searchEd = view.findViewById(R.id.search_ed);
            TextView searchTv = view.findViewById(R.id.search_tv);
            searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard search action and the search button both store the text and
                    // refresh, which reloads page 1 with that keyword. Other editor actions return
                    // false and fall back to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search = searchEd.getText().toString();
                        pull.autoRefresh();
                        return true;
                    }
                    return false;
                }
            });
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search = searchEd.getText().toString();
                    pull.autoRefresh();
                }
            });
            publishIv.setVisibility(View.VISIBLE);
            publishIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFragment(new FRT_publish());
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load waits until the fragment is visible and runs once, since isOne is then
        // cleared. Posting to a Handler runs it after this call returns.
        if (isVisibleToUser && isOne) {
            //视图可见并处于第一次加载的状态
            new Handler().post(() -> {
                page = 1;
                requestDong(0, "");
                isOne = false;
            });
        }
    }

}

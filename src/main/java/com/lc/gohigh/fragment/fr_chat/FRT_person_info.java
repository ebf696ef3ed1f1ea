/*
 * Shows another user's profile as the header of a paged list of that user's moments (posts),
 * reached from chat or from a moment. requestImInfo fetches the profile and one page of moments in
 * a single request, fills the header views and stores imId and imName, which the chat and
 * blacklist actions then use. The shared fields page, total and pageSize drive pull-to-refresh and
 * load-more, and every like, comment or delete reloads from page 1. When the "group" and "owner"
 * arguments are both set, iniView pages through the group's members to decide whether to offer a
 * remove-from-group button. GoPinglun and the keyboard listener share the comment input bar plLl.
 */
package com.lc.gohigh.fragment.fr_chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventDongInfo;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.DongAdapter;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.adapter.PicAdapter;
import com.lc.gohigh.base.BaseApplication;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.BannerBean;
import com.lc.gohigh.bean.DongBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.DongDelApi;
import com.lc.gohigh.conn.DongEvaPublishApi;
import com.lc.gohigh.conn.DongZanApi;
import com.lc.gohigh.conn.GroupBlackListApi;
import com.lc.gohigh.conn.GroupDelAndExitApi;
import com.lc.gohigh.conn.GroupImInfoApi;
import com.lc.gohigh.conn.GroupMembersApi;
import com.lc.gohigh.conn.ImAllBlackInApi;
import com.lc.gohigh.conn.ImAllBlackOutApi;
import com.lc.gohigh.dialog.ExitDialog;
import com.lc.gohigh.fragment.fr_dong.FRT_product_det;
import com.lc.gohigh.fragment.frt_my.FRT_more_eva;
import com.lc.gohigh.fragment.frt_my.FRT_webview;
import com.lc.gohigh.ui.header.InfoHeaderView;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.fenrilio.helper.http.AsyCallBack;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Arguments read here are "id" (the profile user's IM id, which every request needs), "group",
 * "owner", "groupId", "dong" and "chatInfo".
 */
public class FRT_person_info extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.send_ll)
    LinearLayout sendLl;
    @BindView(R.id.pl_ll)
    LinearLayout plLl;
    /**
     * Adapter for the moments list. The profile header is added to it as a header view, so adapter
     * positions are one higher than list indexes.
     */
    private DongAdapter adapter;
    /**
     * Current moments data. Page 1 replaces this list and later pages append to it.
     */
    private List<DongBean> list = new ArrayList<>();
    private ChatInfo mChatInfo;
    /**
     * Set from the "group" argument. It decides whether the chat button opens a one-to-one chat
     * and whether the member lookup in iniView runs.
     */
    private boolean isGroup = false;
    private String TAG = FRT_person_info.class.getSimpleName();
    /**
     * page, total and pageSize are overwritten from each moments response and read by the
     * load-more check.
     */
    private int page = 1;
    private int total = 0;
    private int pageSize = 10;
    private TextView nameTv;
    private ImageView headerIv;
    private ImageView sexIv;
    private ImageView shopTagIv;
    private TextView shopNameTv;
    private TextView desTv;
    private TextView introduceTv;
    private TextView blackTv;
    /**
     * The profile user's IM id and nickname. They stay empty until the first requestImInfo
     * response arrives.
     */
    private String imId = "";
    private String imName = "";
    /**
     * Member-list request kept in a field so its own success callback can bump its page and run it
     * again.
     */
    private GroupMembersApi api;
    private LinearLayout btnLl;
    /**
     * Becomes true once the profile user is found in the group member list, and is never reset.
     */
    private boolean isExit = false;


    /**
     * ButterKnife.bind must run first, because iniView and iniRv both use the bound views. iniView
     * reads the arguments before iniRv sends the first profile request.
     */
    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frt_person_info, null);
        ButterKnife.bind(this, view);
        iniView();
        iniRv();
        return view;
    }

    /**
     * Builds the moments list, its profile header and the listeners for refresh, load-more and
     * each moment action, then sends the first requestImInfo.
     */
    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DongAdapter(getContext(),
                getActivity(), false);
        rv.setAdapter(adapter);

        // The header's child views are looked up once here and kept in fields so that each
        // requestImInfo response can refill them.
        InfoHeaderView infoHeaderView = new InfoHeaderView(getContext());
        headerIv = infoHeaderView.findViewById(R.id.header_iv);
        sexIv = infoHeaderView.findViewById(R.id.sex_iv);
        nameTv = infoHeaderView.findViewById(R.id.name_tv);
        shopTagIv = infoHeaderView.findViewById(R.id.shop_tag_iv);
        desTv = infoHeaderView.findViewById(R.id.des_tv);
        shopNameTv = infoHeaderView.findViewById(R.id.shop_name_tv);
        introduceTv = infoHeaderView.findViewById(R.id.introduce_tv);
        blackTv = infoHeaderView.findViewById(R.id.black_tv);
        btnLl = infoHeaderView.findViewById(R.id.btn_ll);
        TextView complaintTv = infoHeaderView.findViewById(R.id.complaint_tv);
        //投诉
        complaintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog dialog = new ExitDialog(getContext());
                dialog.setContentTv("确定要投诉吗？");
                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                    @Override
                    public void onSure() {
                        dialog.dismiss();
                        ToastManage.s(getContext(), "投诉成功，审核中");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }
        });

        // When the shown "id" equals the signed-in user's own IM id, the header's button row is
        // hidden. The "id" argument must be present for this check.
        if (getArguments() != null && getArguments().getString("id").equals(Hawk.get("im_id"))) {
            btnLl.setVisibility(View.GONE);
        } else {
            btnLl.setVisibility(View.VISIBLE);
        }

        // onChat decides where the chat button goes and onBlack toggles the blacklist. Both act on
        // imId, which comes from the profile response.
        infoHeaderView.setHomeViewClickLiseten(new InfoHeaderView.InfoViewClickLiseten() {
            @Override
            public void onChat(String id) {
                Log.e("---isgroup", isGroup + "");
                // In a group context the chat button always opens a new one-to-one chat with this
                // user instead of going back.
                if (isGroup) {
                    ChatInfo info = new ChatInfo();
                    info.setType(V2TIMConversation.V2TIM_C2C);
                    info.setId(imId);
                    info.setChatName(imName);
                    FRT_chat_det frt_chat_det = new FRT_chat_det();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatInfo", info);
                    frt_chat_det.setArguments(bundle);
                    startFragment(frt_chat_det);
                    return;
                }

                // 从动态进来的走聊天界面，其他的走popBack
                if (getArguments().getBoolean("dong")) {
                    // A one-to-one ChatInfo built from imId and imName. This is the same setup as
                    // the group branch above.
                    ChatInfo info = new ChatInfo();
                    info.setType(V2TIMConversation.V2TIM_C2C);
                    info.setId(imId);
                    info.setChatName(imName);
                    FRT_chat_det frt_chat_det = new FRT_chat_det();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatInfo", info);
                    frt_chat_det.setArguments(bundle);
                    startFragment(frt_chat_det);
                } else {
                    // Otherwise this screen was opened from a chat, so going back returns to that
                    // chat.
                    popBackStack();
                }
            }

            @Override
            public void onBlack(String id) {
                // The label text is the only blacklist state kept here. It is set from is_black in
                // requestImInfo and flipped by the success callbacks of addBlack and deleteBlack.
                Log.e("---black", "---------lahei" + imId);

                //拉黑
                if (blackTv.getText().toString().equals("拉入黑名单")) {
                    addBlack();
                } else {
                    deleteBlack();
                }
            }
        });
        adapter.addHeaderView(infoHeaderView);
        // A refresh resets to page 1 and ends the spinner at once; the reload itself runs
        // asynchronously.
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                pull.finishRefresh();
                requestImInfo();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With pageSize 10 and total 25: page 1 gives 10 < 25, so page 2 loads; then 20 <
                // 25, so page 3 loads; then 30 < 25 fails and "no more data" is shown.
                if (page * pageSize < total) {
                    page += 1;
                    requestImInfo();
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The first load runs with page at its initial value of 1.
        requestImInfo();

        // Callbacks from DongAdapter for actions inside each moment item.
        adapter.setDongListener(new DongAdapter.DongListener() {
            @Override
            public void onProduct(String id) {
                FRT_product_det frt_product_det = new FRT_product_det();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                frt_product_det.setArguments(bundle);
                startFragment(frt_product_det);
            }

            @Override
            public void onEva(String id) {
                // A top-level comment has an empty parent id and no reply name.
                GoPinglun(id, "", "");
            }

            @Override
            public void onEvaReplay(String pid, String id, String name) {
                GoPinglun(pid, id, name);
            }

            @Override
            public void onDel(int po, String pl_id) {
                // Deletion is confirmed through a dialog. The request is sent only from onSure.
                ExitDialog dialog = new ExitDialog(getContext());
                dialog.setContentTv("确定要删除这条动态吗？");
                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                    @Override
                    public void onSure() {
                        dialog.dismiss();
                        DongDelApi api = new DongDelApi(new BaseDialogCallback<DongDelApi.Data>(FRT_person_info.this.getContext()) {
                            @Override
                            public void onSuccess(String msg, int code, DongDelApi.Data data) throws Exception {
                                super.onSuccess(msg, code, data);
                                // Adapter positions count the header view at position 0, so po - 1
                                // is the index into the data list. The full reload below, from page
                                // 1, refreshes the list whether or not the local remove ran.
                                if (po > 1) {
                                    adapter.remove(po - 1);
                                }
                                page = 1;
                                requestImInfo();
                                EventBus.getDefault().post(new EventDongInfo());
                            }

                            @Override
                            public void onFail(String msg, int code, Object error) throws Exception {
                                super.onFail(msg, code, error);
                                ToastManage.s(FRT_person_info.this.getContext(), msg);
                            }
                        });
                        // Sent with the signed-in user's uid from Hawk and the moment's id.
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

            @Override
            public void onMoreEva(String id, String memberId) {
                FRT_more_eva frt_more_eva = new FRT_more_eva();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("memberID", memberId);
                frt_more_eva.setArguments(bundle);
                startFragment(frt_more_eva);
            }

            @Override
            public void onMapShop(Double lat, Double lng, String name) {
                // Both coordinates must be non-null. If no current longitude is stored in Hawk
                // yet, the tap only starts the location permission request and does not navigate.
                if (lat != null && lng != null) {
                    //跳转导航
                    if (Hawk.get("lng") == null || TextUtils.isEmpty(Hawk.get("lng"))) {
                        requestXXPermission();
                    } else {
                        LocationAddr(lng + "", lat + "", name);
                    }

                } else {
                    ToastManage.s(getContext(), "没有店铺经纬度，暂时不能导航");
                }

            }

            @Override
            public void onEvaDel() {
                //评论删除
                page = 1;
                // Any deleted comment reloads the whole list from page 1.
                requestImInfo();
            }

            @Override
            public void onDongItem(String id) {

            }

            // type is passed through unchanged from the adapter and tells the server whether this
            // is a like or an unlike. Success always reloads from page 1.
            @Override
            public void onZan(String type, String moments_id) {
                //点赞,取消点赞
                DongZanApi api = new DongZanApi(new AsyCallBack<DongZanApi.Data>() {

                    @Override
                    public void onSuccess(String toast, int type, DongZanApi.Data o) throws Exception {
                        super.onSuccess(toast, type, o);
                        ToastManage.s(FRT_person_info.this.getContext(), toast);
                        // Like and unlike both reload the list from page 1 and broadcast an
                        // EventDongInfo so other lists refresh.
                        page = 1;
                        requestImInfo();
                        EventBus.getDefault().post(new EventDongInfo());
                    }

                    @Override
                    public void onFail(String toast, int type, Object o) throws Exception {
                        super.onFail(toast, type, o);
                        ToastManage.s(FRT_person_info.this.getContext(), toast);
                    }
                });
                // member_id here is the signed-in user's uid, not the profile user.
                api.type = type;
                api.member_id = Hawk.get("uid");
                api.moments_id = moments_id;
                api.execute(getContext(), false);
            }
        });
    }

    /**
     * One request returns the profile info and the page of moments given by the page field. Every
     * success rewrites the header and replaces or extends the list, and its on-screen error is a
     * toast of the server message.
     */
    private void requestImInfo() {
        GroupImInfoApi api = new GroupImInfoApi(new BaseDialogCallback<GroupImInfoApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, GroupImInfoApi.Data o) throws Exception {
                super.onSuccess(toast, type, o);

                // These values feed onChat, addBlack, deleteBlack and GetBlackList. They are
                // updated on each response, including load-more pages.
                imId = o.result.info.im_id;
                imName = o.result.info.nickname;
                GlideLoder.setImg(FRT_person_info.this.getContext(), o.result.info.avatar, headerIv, 0);
                // The click handler is set again on each response and captures that response. It
                // opens a one-image preview at index 0 with the avatar URL as both path and
                // compress path.
                headerIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (o.result.info.avatar == null || TextUtils.isEmpty(o.result.info.avatar)) {
                            ToastManage.s(FRT_person_info.this.getContext(), "没有头像~");
                            return;
                        }

                        List<LocalMedia> localMedias = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(o.result.info.avatar);
                        localMedia.setCompressPath(o.result.info.avatar);
                        localMedias.add(localMedia);
                        PictureSelector.create(getActivity()).themeStyle(R.style.picture_default_style)
                                .loadImageEngine(GlideEngineLuck.createGlideEngine()).openExternalPreview(0, localMedias);
                    }
                });

                // After the name, sex code 1 shows the boy icon, 2 shows the girl icon and any
                // other value hides the icon. shop_status 1 shows the shop tag.
                nameTv.setText(o.result.info.nickname);

                //性别
                if (o.result.info.sex == 1) {
                    sexIv.setImageResource(R.mipmap.shop_info_boy);
                } else if (o.result.info.sex == 2) {
                    sexIv.setImageResource(R.drawable.shop_info_girl);
                } else {
                    sexIv.setVisibility(View.GONE);
                }

                //shopStatus
                if (o.result.info.shop_status == 1) {
                    shopTagIv.setVisibility(View.VISIBLE);
                } else {
                    shopTagIv.setVisibility(View.GONE);
                }

                // Missing fields become empty strings, so like "tea", province "A" and city "B"
                // show as "爱好：tea  AB", and with nothing set the text is "爱好：  ".
                String like = "";
                String pro = "";
                String cit = "";

                if (o.result.info.like != null && !TextUtils.isEmpty(o.result.info.like)) {
                    like = o.result.info.like;
                }
                if (o.result.info.province != null && !TextUtils.isEmpty(o.result.info.province)) {
                    pro = o.result.info.province;
                }
                if (o.result.info.city != null && !TextUtils.isEmpty(o.result.info.city)) {
                    cit = o.result.info.city;
                }

                desTv.setText("爱好：" + like + "  " + pro + cit);

                // The shop name row appears only when the name is non-empty.
                if (o.result.info.shop_name != null && !TextUtils.isEmpty(o.result.info.shop_name)) {
                    shopNameTv.setText(o.result.info.shop_name);
                    shopNameTv.setVisibility(View.VISIBLE);
                } else {
                    shopNameTv.setVisibility(View.GONE);
                }


                // Navigation needs both coordinates non-null and non-zero. The coordinates are
                // passed to LocationAddr as (lng, lat, name).
                shopNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (o.result.info.lat != null && o.result.info.lng != null
                                && o.result.info.lat != 0 && o.result.info.lng != 0) {
                            //跳转导航
                            if (Hawk.get("lng") == null || TextUtils.isEmpty(Hawk.get("lng"))) {
                                requestXXPermission();
                            } else {
                                LocationAddr(o.result.info.lng + "", o.result.info.lat + "", o.result.info.shop_name);
                            }
                        } else {
                            ToastManage.s(FRT_person_info.this.getContext(), "没有店铺经纬度，暂时不能导航");
                        }
                    }
                });

                // With an empty introduction, the text keeps whatever it showed before.
                if (o.result.info.introduction != null && !TextUtils.isEmpty(o.result.info.introduction))
                    introduceTv.setText("简介：" + o.result.info.introduction);

                //黑名单
                if (o.result.info.is_black == 0) {
                    // is_black 0 shows the "add to blacklist" label. Any other value shows "remove
                    // from blacklist".
                    blackTv.setText("拉入黑名单");
                } else {
                    blackTv.setText("移出黑名单");
                }

                // The server's paging values replace the local ones, so the load-more check always
                // uses the latest total and per_page.
                page = o.result.moments.current_page;
                total = o.result.moments.total;
                pageSize = o.result.moments.per_page;

                // Page 1 swaps in a new list, which also clears old items after a refresh. Later
                // pages are appended to the same list object that was handed to setNewData, and
                // then the adapter is notified.
                if (page == 1) {
                    list = o.result.moments.data;
                    adapter.setNewData(list);
                } else {
                    list.addAll(o.result.moments.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
                ToastManage.s(FRT_person_info.this.getContext(), toast);
            }
        });

        // im_id is the profile user. from_account and member_id identify the signed-in user.
        api.page = page;
        api.im_id = getArguments().getString("id");
        api.from_account = Hawk.get("im_id");
        api.member_id = Hawk.get("uid");

        api.execute(getContext(), false);
    }


    /**
     * Reads the arguments, sets up the top bar, starts the group-member lookup for owners and
     * links comment-bar visibility to the soft keyboard.
     */
    private void iniView() {
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");

        // isGroup stays false when no arguments are given.
        if (getArguments() != null)
            isGroup = getArguments().getBoolean("group");

        topbar.setTitle("个人详情");

        // The back button only pops this fragment.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());

        // Only a group owner (the "owner" argument) can get the remove button. The member list is
        // searched page by page for the profile user's id.
        if (isGroup) {
            if (getArguments().getBoolean("owner")) {
                //群主可以T
                api = new GroupMembersApi(new BaseDialogCallback<GroupMembersApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String toast, int type, GroupMembersApi.Data o) throws Exception {
                        super.onSuccess(toast, type, o);

                        // The member pages are counted on the request itself, apart from the
                        // moments' page.
                        FRT_person_info.this.api.page = o.result.current_page;

                        // A linear scan of this page for a member whose im_id equals the "id"
                        // argument. It stops at the first match.
                        for (int i = 0; i < o.result.data.size(); i++) {
                            if (getArguments().getString("id").equals(o.result.data.get(i).im_id)) {
                                isExit = true;
                                break;
                            }
                        }

                        // The remove button is added only when the user is a member and is not the
                        // signed-in user.
                        if (isExit && !getArguments().getString("id").equals(Hawk.get("im_id"))) {
                            topbar.addRightTextButton("移除群聊", R.id.jifen_tv);
                            TextView jifenTv = topbar.findViewById(R.id.jifen_tv);
                            jifenTv.setTextSize(12);
                            jifenTv.setTextColor(Color.parseColor("#666666"));
                            //踢人
                            topbar.findViewById(R.id.jifen_tv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GroupDelAndExitApi api = new GroupDelAndExitApi(new BaseDialogCallback<GroupDelAndExitApi.Data>(FRT_person_info.this.getContext()) {
                                        @Override
                                        public void onSuccess(String toast, int type, GroupDelAndExitApi.Data o) throws Exception {
                                            super.onSuccess(toast, type, o);
                                            ToastManage.s(FRT_person_info.this.getContext(), toast);
                                            popBackStack();
                                        }

                                        @Override
                                        public void onFail(String toast, int type, Object o) throws Exception {
                                            super.onFail(toast, type, o);
                                            ToastManage.s(FRT_person_info.this.getContext(), toast);
                                        }
                                    });
                                    // member_list is a JSON array of the single id, so the id
                                    // "abc" is sent as ["abc"].
                                    String[] strings = {getArguments().getString("id")};
                                    api.im_group_id = getArguments().getString("groupId");
                                    api.member_list = new Gson().toJson(strings);
                                    api.execute(FRT_person_info.this.getContext(), false);
                                }
                            });
                        } else {
                            //没找到 下一页
                            if (FRT_person_info.this.api.page * o.result.per_page < o.result.total) {
                                // Not found on this page: if page 1 with per_page 20 and total 45
                                // gives 20 < 45, page 2 is requested with the same api object;
                                // this repeats until a match or until page * per_page reaches
                                // total.
                                FRT_person_info.this.api.page += 1;
                                FRT_person_info.this.api.execute(FRT_person_info.this.getContext(), false);
                            }
                        }
                    }

                    @Override
                    public void onFail(String toast, int type, Object o) throws Exception {
                        super.onFail(toast, type, o);
                    }
                });
                // The first member request uses the fragment's page field, which is still 1 here
                // because iniView runs before any moments request.
                api.im_group_id = getArguments().getString("groupId");
                api.keywords = "";
                api.page = page;
                api.execute(getContext(), false);
            }
        }

        // The comment bar is shown only while the soft keyboard is up. Returning false leaves the
        // event to the helper's default handling.
        QMUIKeyboardHelper.setVisibilityEventListener(getActivity(), new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean b, int i) {
                if (b) {
                    plLl.setVisibility(View.VISIBLE);
                } else {
                    plLl.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

    /**
     * Callers pass longitude first. The app intent takes the destination as dlat/dlon, while the
     * web fallback lists it as lng,lat,name.
     */
    private void LocationAddr(String lng, String lat, String name) {
        // When the named navigation app is installed, a route intent is built from a URI with an
        // empty start and the given destination. A bad URI is only logged.
        if (BaseApplication.isNavigationApk(getActivity(), "com.autonavi.minimap")) {
            try {
                Intent intent = Intent.getIntent("amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=我的位置&did=BGVIS2&dlat=" + lat + "&dlon=" + lng + "&dname=" + name + "&dev=0&t=0");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise a web navigation page opens in FRT_webview, starting from the lng, lat and
            // address stored in Hawk.
            String url = "http://uri.amap.com/navigation?from=" + Hawk.get("lng") + ',' + Hawk.get("lat") + ',' + Hawk.get("address") + "&to=" + lng + ',' + lat + ',' + name + "&mode=car&policy=0&src=mypage&coordinate=gaode&callnative=0";
            FRT_webview frt_webview = new FRT_webview();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putString("title", "Crazy");
            frt_webview.setArguments(args);
            startFragment(frt_webview);
        }
    }

    /**
     * Scans all installed packages and returns true at the first package name that equals
     * packageName, or false when none matches.
     */
    public static boolean isNavigationApk(Activity activity, String packageName) {
        final PackageManager packageManager = activity.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName
                    .equals(packageName))
                return true;
        }
        return false;
    }

    /**
     * Returning false turns off the drag-back gesture for this fragment.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    /**
     * Asks for the location permission group. When every permission is granted and a location
     * option is configured, the application's location client is stopped and started again with
     * that option.
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                // 申请定位权限
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is true only when every requested permission was granted.
                        if (all) {
                            if (null != BaseApplication.getInstance().mLocationOption) {
                                BaseApplication.getInstance().mLocationClient.setLocationOption(BaseApplication.getInstance().mLocationOption);
                                BaseApplication.getInstance().mLocationClient.stopLocation();
                                BaseApplication.getInstance().mLocationClient.startLocation();
                            }
                        } else {
                            // On a partial grant only a toast is shown and location is not
                            // started.
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    /**
     * Binds one moment: its text, a three-column image grid, and an optional product block that
     * opens the product detail.
     */
    private class Adapter extends BaseQuickAdapter<DongBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_info_dong);
        }

        @Override
        protected void convert(BaseViewHolder helper, DongBean item) {
            helper.setText(R.id.content_tv, item.content);
            RecyclerView rv = helper.getView(R.id.pic_rv);

            // Each multigraph URL is wrapped in a BannerBean for PicAdapter. multigraph must not
            // be null.
            List<BannerBean> listPhoto = new ArrayList<>();
            for (int i = 0; i < item.multigraph.size(); i++) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.url = item.multigraph.get(i);
                listPhoto.add(bannerBean);
            }

            // A new layout manager and PicAdapter are created on every bind, so a recycled row
            // never shows a previous item's images.
            rv.setLayoutManager(new GridLayoutManager(FRT_person_info.this.getContext(), 3));
            PicAdapter adapter = new PicAdapter(FRT_person_info.this.getActivity(), FRT_person_info.this.getContext(), listPhoto);
            rv.setAdapter(adapter);
            adapter.setNewData(listPhoto);

            // The product block is shown only when price is non-null.
            if (item.price != null) {
                helper.getView(R.id.product_rl).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.product_rl).setVisibility(View.GONE);
            }

            GlideLoder.setImg(FRT_person_info.this.getContext(), item.picUrl, (ImageView) helper.getView(R.id.product_iv), 1);
            helper.setText(R.id.product_tv, item.title).setText(R.id.price_tv, "¥" + item.price);
            helper.getView(R.id.cart_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_product_det frt_product_det = new FRT_product_det();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.goods_id);
                    frt_product_det.setArguments(bundle);
                    startFragment(frt_product_det);
                }
            });
        }
    }

    /**
     * pid is the moment id, id is the parent comment id ("" for a top-level comment) and name is
     * the user being replied to.
     */
    private void GoPinglun(String pid, String id, String name) {
        plLl.setVisibility(View.VISIBLE);
        // The hint reads "回复@name" only when replying to someone; otherwise it is cleared.
        if (!TextUtils.isEmpty(name)) {
            contentEd.setHint("回复@" + name);
        } else {
            contentEd.setHint("");
        }
        QMUIKeyboardHelper.showKeyboard(contentEd, false);
        // Each call replaces the send listener, so the send always uses the pid and id from the
        // latest GoPinglun call.
        sendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a prompt and sends no request.
                if (TextUtils.isEmpty(contentEd.getText().toString())) {
                    ToastManage.s(getContext(), "请输入评论内容");
                } else {
                    //评论别人
                    DongEvaPublishApi api = new DongEvaPublishApi(new BaseDialogCallback<DongEvaPublishApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String toast, int type, DongEvaPublishApi.Data o) throws Exception {
                            super.onSuccess(toast, type, o);
                            ToastManage.s(FRT_person_info.this.getContext(), toast);
                            // After a successful send, the input is cleared, the list reloads from
                            // page 1 and other screens are notified through EventBus.
                            contentEd.setText("");
                            page = 1;
                            requestImInfo();
                            EventBus.getDefault().post(new EventDongInfo());
                        }

                        @Override
                        public void onFail(String toast, int type, Object o) throws Exception {
                            super.onFail(toast, type, o);
                            ToastManage.s(FRT_person_info.this.getContext(), toast);
                        }
                    });
                    // The content is read again at send time, so the text sent is what the box
                    // holds when the button is tapped.
                    api.uid = Hawk.get("uid");
                    api.moments_id = pid;
                    api.parent_id = id;
                    api.content = contentEd.getText().toString();
                    api.execute(getContext(), false);
                }
            }
        });
    }

    /**
     * 查询当前用户Black列表
     */
    private void GetBlackList() {
        // Sets the label to "remove from blacklist" when any entry's To_Account equals imId. An
        // empty list sets "add to blacklist". A non-empty list with no match leaves the label
        // unchanged.
        GroupBlackListApi api = new GroupBlackListApi(new BaseDialogCallback<GroupBlackListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, GroupBlackListApi.Data o) throws Exception {
                super.onSuccess(toast, type, o);
                if (o.result.BlackListItem != null && o.result.BlackListItem.size() > 0) {
                    for (int i = 0; i < o.result.BlackListItem.size(); i++) {
                        if (o.result.BlackListItem.get(i).To_Account.equals(imId)) {
                            blackTv.setText("移出黑名单");
                            break;
                        }
                    }
                } else {
                    blackTv.setText("拉入黑名单");
                }
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
            }
        });
        // Requests up to 100 entries of the signed-in user's list, starting at index 0 with
        // sequence 0.
        api.im_id = Hawk.get("im_id");
        api.StartIndex = 0;
        api.MaxLimited = 100;
        api.LastSequence = 0;
        api.execute(getContext(), false);
    }

    /**
     * 把好友拉入黑名单
     */
    private void addBlack() {
        List<String> ids = new ArrayList<>();
        ids.add(imId);
        ImAllBlackInApi api = new ImAllBlackInApi(new AsyCallBack<ImAllBlackInApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, ImAllBlackInApi.Data o) throws Exception {
                super.onSuccess(toast, type, o);
                ToastManage.s(FRT_person_info.this.getContext(), toast);
                blackTv.setText("移出黑名单");
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
                ToastManage.s(FRT_person_info.this.getContext(), toast);
            }
        });
        // Adds imId to the signed-in user's blacklist. Only success flips the label, so after a
        // failure the next tap tries to add again.
        api.from_account = Hawk.get("im_id");
        api.to_account = imId;
        api.execute(getContext(), false);
    }

    private void deleteBlack() {
        List<String> ids = new ArrayList<>();
        ids.add(imId);
        ImAllBlackOutApi api = new ImAllBlackOutApi(new AsyCallBack<ImAllBlackOutApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, ImAllBlackOutApi.Data o) throws Exception {
                super.onSuccess(toast, type, o);
                ToastManage.s(FRT_person_info.this.getContext(), toast);
                blackTv.setText("拉入黑名单");
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
                ToastManage.s(FRT_person_info.this.getContext(), toast);
            }
        });
        // Removes imId from the signed-in user's blacklist. On success the label goes back to "add
        // to blacklist".
        api.from_account = Hawk.get("im_id");
        api.to_account = imId;
        api.execute(getContext(), false);
    }
}

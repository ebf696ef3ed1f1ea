/*
 * Main tabbed screen: four child fragments (home, chat, dong, my) live in a ViewPager, and a
 * bottom bar of four buttons selects them. onCreateView binds the views, registers for EventBus,
 * sets the initial highlight and badge views, asks for permissions, and then builds the pager. The
 * order matters because the badge handlers and the page listener use views and colors set earlier.
 * Unread counts arrive as EventGroupNum and EventPersonNum and drive the home and chat badges, and
 * EventGo lets other screens switch tabs. Each tab change, whether by tap, swipe or event, plays a
 * spring scale animation on that tab's icon.
 */
package com.lc.gohigh.base;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventGo;
import com.lc.gohigh.EventBean.EventGroupNum;
import com.lc.gohigh.EventBean.EventPersonNum;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.base.FrtPagerStatusAdapter;
import com.lc.gohigh.fragment.FRT_chat;
import com.lc.gohigh.fragment.FRT_dong;
import com.lc.gohigh.fragment.FRT_home;
import com.lc.gohigh.fragment.FRT_my;
import com.lc.gohigh.util.ChangeUtils;
import com.lc.gohigh.util.ToastManage;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_Main extends BaseFrt {

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_match)
    ImageView ivMatch;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.iv_dong)
    ImageView ivDong;
    @BindView(R.id.tv_dong)
    TextView tvDong;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.view_pager)
    public QMUIViewPager viewPager;

    /**
     * Both colors are resolved once in initNavigation and are 0 until then.
     */
    private int selectorColor;
    private int noSelectorColor;
    private View layout;
    private FrtPagerStatusAdapter frtPagerAdapter;
    private BGABadgeTextView homeBadge;// 首页红点
    private BGABadgeTextView chatBadge;// 聊天红点
    private FRT_home frt_home;
    private int countNum1 = 0;
    private int countNum2 = 0;

    @Override
    protected View onCreateView() {
        layout = LayoutInflater.from(getActivity()).inflate(R.layout.frt_main, null);
        ButterKnife.bind(this, layout);
        // Paired with the unregister in onDestroy. Handlers run in MAIN mode, so events posted
        // from other threads are queued on the main thread and run after this method has set up
        // the badge views.
        EventBus.getDefault().register(this);
        initNavigation();
        //init 判断权限
        requestXXPermission();

        // view设置
        initView();

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 首页红点数量
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventGroupNum event) {
        int num = event.num;
        countNum1 = event.num;
        // For a count, the badge shows the number as text and is hidden at 0. Above 99 the text
        // shrinks to 7sp and is replaced with "99+"; for example, 5 shows "5" and 150 shows "99+".
        homeBadge.showCirclePointBadge();
        homeBadge.showTextBadge(num + "");
        if (num == 0) {
            homeBadge.setVisibility(View.GONE);
        } else {
            homeBadge.setVisibility(View.VISIBLE);
        }
        if (num > 99) {
            homeBadge.getBadgeViewHelper().setBadgeTextSizeSp(7);
            homeBadge.showTextBadge("99+");
        }
    }

    /**
     * 聊天红点数量
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventPersonNum event) {
        int num = event.num;
        countNum2 = event.num;
        // Follows the same steps as the home badge; for example, 0 hides it and 120 shows "99+".
        chatBadge.showCirclePointBadge();
        chatBadge.showTextBadge(num + "");
        if (num == 0) {
            chatBadge.setVisibility(View.GONE);
        } else {
            chatBadge.setVisibility(View.VISIBLE);
        }
        if (num > 99) {
            chatBadge.getBadgeViewHelper().setBadgeTextSizeSp(7);
            chatBadge.showTextBadge("99+");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventGo event) {
        // which uses the page indices 0 home, 1 chat, 2 dong and 3 my. Other values skip the
        // animation but are still passed to setCurrentItem.
        switch (event.which) {
            case 0:
                initanimo(ivHome);
                break;
            case 1:
                initanimo(ivChat);
                break;
            case 2:
                initanimo(ivDong);
                break;
            case 3:
                initanimo(ivMy);
                break;
            default:
                break;
        }
        // When the page actually changes, onPageSelected also restyles the bar and animates the
        // icon again.
        viewPager.setCurrentItem(event.which);
    }

    private void requestXXPermission() {
        // Storage read/write and camera are requested together. Only a partial grant shows a
        // toast, and a refusal is not reported.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (!all) {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });

    }

    @OnClick({R.id.bt_home, R.id.bt_chat, R.id.bt_dong, R.id.bt_my})
    void onClickView(View view) {
        // Each button maps to pager pages 0 to 3, matching the order in which initView adds the
        // fragments.
        switch (view.getId()) {
            case R.id.bt_home:
                initanimo(ivHome);
                viewPager.setCurrentItem(0);
                break;
            case R.id.bt_chat:
                initanimo(ivChat);
                viewPager.setCurrentItem(1);
                break;
            case R.id.bt_dong:
                initanimo(ivDong);
                viewPager.setCurrentItem(2);
                break;
            case R.id.bt_my:
                initanimo(ivMy);
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    private void initView() {

        // Pages are added in this order, which fixes the indices used by the buttons, by EventGo
        // and by onPageSelected.
        frtPagerAdapter = new FrtPagerStatusAdapter(getChildFragmentManager());
        frt_home = new FRT_home();
        frtPagerAdapter.addFrt(frt_home);
        frtPagerAdapter.addFrt(new FRT_chat());
        frtPagerAdapter.addFrt(new FRT_dong());
        frtPagerAdapter.addFrt(new FRT_my());
        viewPager.setAdapter(frtPagerAdapter);
        // A limit of 4 with four pages keeps the fragment of every page alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(4);
        // The listener is added after setAdapter, so the initial page 0 is not reported;
        // initNavigation styles the home tab for that case.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Each case clears every tab first, so exactly one tab stays highlighted.
                        resetBottomBtn();
                        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_yes));
                        tvHome.setTextColor(selectorColor);
                        ChangeUtils.setImageColor(ivHome);
                        initanimo(ivHome);
                        break;
                    case 1:
                        resetBottomBtn();
                        ivChat.setImageDrawable(getResources().getDrawable(R.mipmap.chat_yes));
                        tvChat.setTextColor(selectorColor);
                        ChangeUtils.setImageColor(ivChat);
                        initanimo(ivChat);
                        break;
                    case 2:
                        resetBottomBtn();
                        ivDong.setImageDrawable(getResources().getDrawable(R.mipmap.dong_yes));
                        tvDong.setTextColor(selectorColor);
                        ChangeUtils.setImageColor(ivDong);
                        initanimo(ivDong);
                        break;
                    case 3:
                        resetBottomBtn();
                        ivMy.setImageDrawable(getResources().getDrawable(R.mipmap.my_yes));
                        tvMy.setTextColor(selectorColor);
                        ChangeUtils.setImageColor(ivMy);
                        initanimo(ivMy);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Restores all four tabs to their unselected icon, the unselected text color and a black icon
     * tint.
     */
    private void resetBottomBtn() {
        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
        tvHome.setTextColor(noSelectorColor);
        ChangeUtils.setImageColor(ivHome, R.color.black);
        ivChat.setImageDrawable(getResources().getDrawable(R.mipmap.chat_no));
        tvChat.setTextColor(noSelectorColor);
        ChangeUtils.setImageColor(ivChat, R.color.black);
        ivDong.setImageDrawable(getResources().getDrawable(R.mipmap.dong_no));
        tvDong.setTextColor(noSelectorColor);
        ChangeUtils.setImageColor(ivDong, R.color.black);
        ivMy.setImageDrawable(getResources().getDrawable(R.mipmap.my_no));
        tvMy.setTextColor(noSelectorColor);
        ChangeUtils.setImageColor(ivMy, R.color.black);
    }

    /**
     * 底部选项卡
     */
    private void initNavigation() {
        // Only home is styled here because the pager starts on page 0.
        selectorColor = getResources().getColor(R.color.appColor);
        noSelectorColor = getResources().getColor(R.color.textColor);
        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_yes));
        tvHome.setTextColor(selectorColor);
        ChangeUtils.setImageColor(ivHome);
        // The badge views are looked up directly rather than bound, and the EventBus badge
        // handlers depend on them being set here.
        homeBadge = (BGABadgeTextView) layout.findViewById(R.id.badge_home);
        chatBadge = (BGABadgeTextView) layout.findViewById(R.id.badge_chat);
    }

    private void prepareThirdPushToken() {
    }

    /**
     * Each call creates its own spring system and spring, starting at scale 1.3 and moving to 1.0
     * with tension 100 and friction 4.
     */
    private static void initanimo(final View view) {
        Spring spring = SpringSystem.create().createSpring();
        spring.setCurrentValue(1.3f);
        SpringConfig springConfig = new SpringConfig(100, 4);
        spring.setSpringConfig(springConfig);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                float value = (float) spring.getCurrentValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        // Setting the end value after the listener is attached starts the motion. Each update
        // writes the same value to both the X and the Y scale.
        spring.setEndValue(1.0);
    }

}

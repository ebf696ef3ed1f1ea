/*
 * Base activity for QMUI fragment hosts. It locks the screen to portrait and listens for IM
 * session events for as long as the activity exists. It also keeps a floating view attached while
 * the activity is visible. The IM listener is added in onCreate and removed in onDestroy, so each
 * live instance registers its own copy. A forced offline or an expired signature clears the stored
 * ids and restarts ACT_Main, and a new message is passed on through EventBus. Each finger-down is
 * checked before normal dispatch, and the soft keyboard is hidden when the tap lands outside the
 * focused EditText.
 */
package com.lc.gohigh.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lc.gohigh.EventBean.EventRefreshChat;
import com.lc.gohigh.util.ToastManage;
import com.lc.gohigh.widgt.floatView.FloatingView;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFrtAty extends QMUIFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        TUIKit.addIMEventListener(mIMEventListener);
    }

    /**
     * These callbacks can arrive while the activity is not in front, so the toasts and the restart
     * use the application context rather than this activity.
     */
    private IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastManage.s(BaseApplication.getInstance(), "你的帐号已在其它终端登录");
            Logout(BaseApplication.getInstance());
        }

        @Override
        public void onUserSigExpired() {
            ToastManage.s(BaseApplication.getInstance(), "账号已过期，请重新登录");
            Logout(BaseApplication.getInstance());
        }

        @Override
        public void onNewMessage(V2TIMMessage msg) {
            super.onNewMessage(msg);
            Log.e("---收到新消息：", "-----" + msg.isRead());
            // Subscribers only learn that a message arrived; the message itself is not passed
            // along.
            EventBus.getDefault().post(new EventRefreshChat());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the add in onCreate; without it the listener would keep this finished
        // activity reachable and would still act on IM events.
        TUIKit.removeIMEventListener(mIMEventListener);
    }

    /**
     * Blanking "uid" and "im_id" in Hawk is the local logout, and ACT_Main receives logout=true.
     * FLAG_ACTIVITY_NEW_TASK is needed because the given context is the application, not an
     * activity. This activity finishes itself before the start request goes out.
     */
    private void Logout(Context context) {
        Hawk.put("uid", "");
        Hawk.put("im_id", "");
        Intent intent = new Intent(context, ACT_Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("logout", true);
        BaseFrtAty.this.finish();
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop makes the floating view follow whichever activity
        // is currently visible.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    //点击隐藏键盘
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first finger-down is checked, and super is always called, so the touch still
        // reaches the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 需要的改变键盘状态View
            View v = getCurrentFocus();
            IsShouldHideInput(event, v, this);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断是否EditText，隐藏键盘
     *
     * @param ev   ev
     * @param v    v
     * @param ctrl ctrl
     */
    public void IsShouldHideInput(MotionEvent ev, View v, Activity ctrl) {
        try {
            if (v != null && (v instanceof EditText)) {
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // The bounds are inclusive. For example, an EditText at left 40 and top 300, 600
                // wide and 100 high, covers x 40..640 and y 300..400. A touch at (100, 500) is
                // below it and hides the keyboard, while a touch at (640, 400) does not.
                if (ev.getRawX() < left || ev.getRawX() > right
                        || ev.getRawY() < top || ev.getRawY() > bottom) {
                    // 获取并强制隐藏当前输入框
                    IBinder token = v.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) ctrl.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

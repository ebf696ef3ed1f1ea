/*
 * Login screen that offers password login and SMS-code login, switched by two controls that also
 * clear all four inputs. Every click goes through onClickView. yzm_tv validates the phone number
 * and requests a code, and the 60-second countdown starts only after the send succeeds. login_tv
 * validates the fields of the active mode and calls the matching login API. Both login paths end
 * in TimiLogin, which stores the session values in Hawk, signs in to TUIKit, and on success opens
 * either the profile-completion screen or the main screen, depending on is_perfect.
 */
package com.lc.gohigh.fragment.login;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.EventBean.EventLogin;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.base.FRT_Main;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.LoginPwdApi;
import com.lc.gohigh.conn.LoginYZMApi;
import com.lc.gohigh.conn.SendYzmApi;
import com.lc.gohigh.util.CountDownTimerUtils;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FRT_Login extends BaseFrt {
    @BindView(R.id.tel_ed)
    EditText telEd;
    @BindView(R.id.yzm_ed)
    EditText yzmEd;
    @BindView(R.id.yzm_tv)
    TextView yzmTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.account_ed)
    EditText accountEd;
    @BindView(R.id.pwd_ed)
    EditText pwdEd;
    @BindView(R.id.login_ll_1)
    LinearLayout loginLL1;
    @BindView(R.id.login_ll_2)
    LinearLayout loginLL2;

    /**
     * True selects the password path for login_tv and false selects the code path; it starts true,
     * so the password path is used until the code switch is tapped.
     */
    private boolean pwd = true;
    private String yzmCode = "";


    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_login, null);

        ButterKnife.bind(this,view);

        initView();
        // Pairs with the unregister in onDestroy; the subscribed handler has an empty body.
        EventBus.getDefault().register(this);

        return view;
    }

    @OnClick({R.id.click_pwd_ll,R.id.click_yzm_ll,R.id.find_pwd_tv,R.id.yzm_tv,R.id.login_tv,R.id.register_tv,R.id.close_tv})
    void onClickView(View view){
        switch (view.getId()){
            case R.id.click_pwd_ll:
                loginLL1.setVisibility(View.VISIBLE);
                loginLL2.setVisibility(View.GONE);
                pwd = true;
                // All four fields are cleared on each switch, so input typed in one mode is not
                // carried into the other.
                telEd.setText("");
                yzmEd.setText("");
                accountEd.setText("");
                pwdEd.setText("");
                break;
            case R.id.click_yzm_ll:
                loginLL1.setVisibility(View.GONE);
                loginLL2.setVisibility(View.VISIBLE);
                pwd = false;
                telEd.setText("");
                yzmEd.setText("");
                accountEd.setText("");
                pwdEd.setText("");
                break;
            case R.id.find_pwd_tv:
                startFragment(new FRT_find_pwd());
                break;
            case R.id.yzm_tv:
                try {
                    // Any exception thrown by these checks or by the request setup lands in the
                    // catch, which shows its message as a toast.
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    // The countdown is 60 × 1000 ms with 1000 ms ticks; it is built here but
                    // started only inside onSuccess, so a failed send leaves it unstarted.
                    CountDownTimerUtils count = new CountDownTimerUtils(yzmTv,1000 * 60, 1000);
                    SendYzmApi api = new SendYzmApi(new BaseDialogCallback<SendYzmApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg , int code, SendYzmApi.Data data) throws Exception {
                            super.onSuccess(msg , code , data);
                            ToastManage.s(getContext(),"验证码已发送，请注意查收");
                            count.start();
                        }

                        @Override
                        public void onFail(String msg, int code, Object o) throws Exception {
                            super.onFail(msg, code, o);
                            ToastManage.s(getContext(),msg);
                        }
                    });
                    api.username = telEd.getText().toString();
                    api.type = "1";
                    api.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
            case R.id.register_tv:
                startFragment(new FRT_register());
                break;
            case R.id.close_tv:
                // Closing finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.login_tv:
                // The login mode is decided by pwd. The code path needs a phone number that passes
                // the regex and a non-empty code; the password path only needs both of its fields
                // to be non-empty.
                if(!pwd){
                    try {
                        RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                        RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                        RuleCheckUtils.checkEmpty(yzmEd.getText().toString(), "请输入验证码");
                        LoginYZMApi api = new LoginYZMApi(new BaseDialogCallback<LoginYZMApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String msg , int code, LoginYZMApi.Data data) throws Exception {
                                super.onSuccess(msg , code , data);
                                Log.e("---is_info","///" + data.result.member_info.is_perfect);
                                // The shop id argument is always empty from this screen, and
                                // isShop is stored as empty until FRT_my loads the member's shop.
                                TimiLogin(data.result.im_id,data.result.usersig,data.result.member_info.is_perfect,data.result.member_info.id,"");
                            }

                            @Override
                            public void onFail(String msg, int code, Object o) throws Exception {
                                super.onFail(msg, code, o);
                                ToastManage.s(getContext(),msg);
                            }
                        });
                        api.username = telEd.getText().toString();
                        api.code = yzmEd.getText().toString();
                        api.execute(getContext(),false);
                    } catch (Exception e) {
                        ToastManage.s(getContext(), e.getMessage());
                    }
                }else {
                    try {
                        // The account is checked only for emptiness; no phone pattern is applied
                        // in password mode.
                        RuleCheckUtils.checkEmpty(accountEd.getText().toString(), "请输入手机号");
                        RuleCheckUtils.checkEmpty(pwdEd.getText().toString(), "请填写账号密码");

                        LoginPwdApi api = new LoginPwdApi(new BaseDialogCallback<LoginPwdApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String msg , int code, LoginPwdApi.Data data) throws Exception {
                                super.onSuccess(msg , code , data);
                                TimiLogin(data.result.im_id,data.result.usersig,data.result.member_info.is_perfect,data.result.member_info.id,"");
                            }

                            @Override
                            public void onFail(String msg, int code, Object o) throws Exception {
                                super.onFail(msg, code, o);
                                ToastManage.s(getContext(),msg);
                            }
                        });
                        api.username = accountEd.getText().toString();
                        api.password = pwdEd.getText().toString();
                        api.execute(getContext(),false);
                    } catch (Exception e) {
                        ToastManage.s(getContext(), e.getMessage());
                    }
                }
                break;

                default:break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventLogin eventLogin) {

    }

    /**
     * Stores usersig, is_info (as text, e.g. 0 becomes "0") and an empty isShop before the IM
     * login, so these are written even if that login fails; im_id and uid are written only after
     * it succeeds.
     */
    public void TimiLogin(String im_id, String usersig,int is_info,String uid,String shop_id){

        Hawk.put("im_sig", usersig);
        Hawk.put("is_info", is_info + "");
        Hawk.put("isShop", "");

        TUIKit.login(im_id, usersig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On an IM error the user stays on this screen and sees a toast that includes the
                // error text.
                ToastManage.s(getContext() , "登录失败:"+errMsg);
                Log.i("--FRT_login", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                Hawk.put("im_id",im_id);
                Hawk.put("uid",uid);
                // In both modes, is_info 0 opens FRT_info, and any other value pops this login
                // screen and then opens FRT_Main.
                if(pwd){
                    if(is_info == 0){
                        startFragment(new FRT_info());
                    }
                   else{
                        // Popping first keeps the login screen from staying underneath the main
                        // screen.
                        getFragmentManager().popBackStack();
                        startFragment(new FRT_Main());
                    }
                }else {
                    if(is_info == 0){
                        startFragment(new FRT_info());
                    }else {
                        getFragmentManager().popBackStack();
                        startFragment(new FRT_Main());
                    }
                }
                ToastManage.s(getContext(),"登录成功");
            }
        });
    }
    private void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

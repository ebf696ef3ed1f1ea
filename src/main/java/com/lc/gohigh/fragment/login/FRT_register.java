/*
 * Phone-number registration screen. onCreateView inflates the layout, binds the widgets through
 * ButterKnife and only then sets up the top bar, so initView relies on binding having run first.
 * onClickView handles every button. Two buttons open a web page fragment, passing url and title
 * arguments. One requests a verification code and starts a resend countdown on success. The submit
 * button validates every field and the agreement box before sending the registration request, then
 * returns to the previous screen when the server accepts it.
 */
package com.lc.gohigh.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.RegsiterApi;
import com.lc.gohigh.conn.SendYzmApi;
import com.lc.gohigh.fragment.frt_my.FRT_webview;
import com.lc.gohigh.util.CountDownTimerUtils;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 手机注册
 */
public class FRT_register extends BaseFrt {

    /**
     * Filled by the binding class from the inflated layout; null before bind runs and again after
     * unbind.
     */
    @BindView(R.id.tel_ed)
    EditText telEd;
    @BindView(R.id.yzm_ed)
    EditText yzmEd;
    @BindView(R.id.yzm_tv)
    TextView yzmTv;
    @BindView(R.id.pwd_ed)
    EditText pwdEd;
    @BindView(R.id.pwd_again_ed)
    EditText pwdAgainEd;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Only its checked state matters, read at submit time; its own click reaches onClickView but
     * matches no case, so nothing happens there.
     */
    @BindView(R.id.check)
    CheckBox checkBox;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_register, null);
        // Binding must follow inflation, since the binder looks each view up inside this tree.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * One handler serves all five ids, and the branch is chosen by the clicked view's id.
     */
    @OnClick({R.id.register_tv, R.id.sure_tv, R.id.yzm_tv,R.id.private_tv,R.id.check})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.register_tv:
                // Opens the user agreement page, passing its address and page title as the url and
                // title arguments.
                FRT_webview frt_webview = new FRT_webview();
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/api/login/agreement");
                bundle.putString("title", "用户协议");
                frt_webview.setArguments(bundle);
                startFragment(frt_webview);
                break;
            case R.id.sure_tv:
                // Checks run in order and the first failure stops the rest. For example, an empty
                // phone gives the enter-phone message before the format is checked, and a blank
                // code is reported even when the passwords differ. Failures arrive as exceptions
                // whose message the catch below shows.
                try {
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    RuleCheckUtils.checkEmpty(yzmEd.getText().toString(), "请输入验证码");
                    RuleCheckUtils.checkEmpty(pwdEd.getText().toString(), "请填写账号密码");
                    RuleCheckUtils.checkPwdLength2(pwdEd.getText().toString());
                    RuleCheckUtils.checkEmpty(pwdAgainEd.getText().toString(), "请填写账号密码");
                    // The confirmation must equal the first password, and both go through the same
                    // length check.
                    RuleCheckUtils.checkIsEqual( pwdAgainEd.getText().toString(),pwdEd.getText().toString());
                    RuleCheckUtils.checkPwdLength2(pwdAgainEd.getText().toString());
                    // The agreement box is checked last, after every field passes, and failing it
                    // returns without sending any request.
                    if (!checkBox.isChecked()){
                        ToastManage.s(getContext(), "请阅读协议并勾选");
                        return;
                    }
                    // On success this shows the server's message and pops back to the previous
                    // screen; on failure it shows the server's text and stays.
                    RegsiterApi regsiterApi = new RegsiterApi(new BaseDialogCallback<RegsiterApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String s, int i, RegsiterApi.Data data) throws Exception {
                            super.onSuccess(s, i, data);
                            ToastManage.s(getContext(), data.message);
                            popBackStack();
                        }

                        @Override
                        public void onFail(String s, int i, Object o) throws Exception {
                            super.onFail(s, i, o);
                            ToastManage.s(getContext(), s);
                        }
                    });
                    // The phone number is sent as the username, together with the code and the
                    // first password entry.
                    regsiterApi.code = yzmEd.getText().toString();
                    regsiterApi.username = telEd.getText().toString();
                    regsiterApi.password = pwdEd.getText().toString();
                    regsiterApi.execute(getContext(), false);
                } catch (Exception e) {
                    // Also catches anything thrown while building or starting the request, not
                    // just validation failures.
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
            case R.id.yzm_tv:
                try {
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    // The timer covers 60000 ms in 1000 ms steps, i.e. 60 ticks on the code
                    // button. It is created now but started only in onSuccess, so a failed send
                    // leaves the button unchanged.
                    CountDownTimerUtils count = new CountDownTimerUtils(yzmTv, 60000, 1000);
                    SendYzmApi sendYzmApi = new SendYzmApi(new BaseDialogCallback<SendYzmApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String s, int i, SendYzmApi.Data data) throws Exception {
                            super.onSuccess(s, i, data);
                            ToastManage.s(getContext(), "验证码已发送，请注意查收");
                            count.start();
                        }

                        @Override
                        public void onFail(String s, int i, Object o) throws Exception {
                            super.onFail(s, i, o);
                            ToastManage.s(getContext(), s);
                        }
                    });
                    sendYzmApi.username = telEd.getText().toString();
                    // A fixed type value is sent with the code request on this screen.
                    sendYzmApi.type = "1";
                    sendYzmApi.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }

                break;
            case R.id.private_tv:
                // Same as the agreement branch, but for the privacy policy page.
                FRT_webview frt_webview1 = new FRT_webview();
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", "https://app.example/api/login/privacy_statement");
                bundle2.putString("title", "隐私政策");
                frt_webview1.setArguments(bundle2);
                startFragment(frt_webview1);
                break;
        }
    }


    private void initView() {
        // The top bar is transparent, with a back button that pops this fragment.
        topbar.setTitle("手机快速注册");
        topbar.setBackgroundAlpha(0);
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());

    }
}

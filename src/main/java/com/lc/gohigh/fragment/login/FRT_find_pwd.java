/*
 * Password-recovery screen built on the registration layout: after binding, it relabels the two
 * password captions, hides the rule block and sets up a transparent top bar with a back button.
 * Tapping the code button validates the phone number, requests a verification code and, only on
 * success, starts a 60-second countdown on that button. Tapping confirm validates the phone, code
 * and both password fields, submits them through FindPwdApi and leaves the screen once the server
 * reports success. Validation and request errors are shown as toasts.
 */
package com.lc.gohigh.fragment.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.FindPwdApi;
import com.lc.gohigh.conn.SendYzmApi;
import com.lc.gohigh.util.CountDownTimerUtils;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_find_pwd extends BaseFrt {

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
    @BindView(R.id.pwd_tv_1)
    TextView pwdTv1;
    @BindView(R.id.pwd_tv_2)
    TextView pwdTv2;
    @BindView(R.id.rule_ll)
    LinearLayout ruleLl;

    @Override
    protected View onCreateView() {
        // The registration layout is inflated and reused here; initView must run after
        // ButterKnife.bind because it touches bound fields, which are still null before binding.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.frt_register, null);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    /**
     * Five ids are routed to this handler, but the switch acts only on sure_tv and yzm_tv; clicks
     * on register_tv, private_tv and check match no case and return without effect.
     */
    @OnClick({R.id.sure_tv, R.id.register_tv, R.id.private_tv, R.id.yzm_tv, R.id.check})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                try {
                    // Checks run in order, and the first one that throws skips every later step,
                    // including the request, with its message shown by the catch below; emptiness
                    // is checked before format, so an empty phone field gets the empty-field
                    // message rather than a format error.
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    RuleCheckUtils.checkEmpty(yzmEd.getText().toString(), "请输入验证码");
                    RuleCheckUtils.checkEmpty(pwdEd.getText().toString(), "请填写账号密码");
                    // Both password fields get the same empty and length checks before being
                    // compared, so a mismatch is reported only once each field passes on its own.
                    RuleCheckUtils.checkPwdLength2(pwdEd.getText().toString());
                    RuleCheckUtils.checkEmpty(pwdAgainEd.getText().toString(), "请填写账号密码");
                    RuleCheckUtils.checkPwdLength2(pwdAgainEd.getText().toString());
                    RuleCheckUtils.checkIsEqual(pwdAgainEd.getText().toString(), pwdEd.getText().toString());
                    FindPwdApi api = new FindPwdApi(new BaseDialogCallback<FindPwdApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String message, int code, FindPwdApi.Data data) throws Exception {
                            // The base callback's handling runs first, then the server message is
                            // toasted and the fragment is popped, returning the user to the
                            // previous screen.
                            super.onSuccess(message, code, data);
                            ToastManage.s(FRT_find_pwd.this.getContext(), message);
                            FRT_find_pwd.this.popBackStack();
                        }

                        @Override
                        public void onFail(String errMsg, int errCode, Object data) throws Exception {
                            super.onFail(errMsg, errCode, data);
                            ToastManage.s(FRT_find_pwd.this.getContext(), errMsg);
                        }
                    });
                    // Request fields are filled after the callback is built and before execute;
                    // the password sent is pwdEd, already checked equal to pwdAgainEd.
                    api.username = telEd.getText().toString();
                    api.password = pwdEd.getText().toString();
                    api.code = yzmEd.getText().toString();
                    api.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
            case R.id.yzm_tv:
                try {
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    // 60000 ms with a 1000 ms interval gives 60 one-second ticks on yzmTv; the
                    // timer is created here but started only in onSuccess, so a failed send leaves
                    // the button usable for an immediate retry.
                    CountDownTimerUtils count = new CountDownTimerUtils(yzmTv, 60000L, 1000L);
                    SendYzmApi api = new SendYzmApi(new BaseDialogCallback<SendYzmApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String message, int code, SendYzmApi.Data data) throws Exception {
                            super.onSuccess(message, code, data);
                            ToastManage.s(FRT_find_pwd.this.getContext(), "验证码已发送，请注意查收");
                            count.start();
                        }

                        @Override
                        public void onFail(String errMsg, int errCode, Object data) throws Exception {
                            super.onFail(errMsg, errCode, data);
                            ToastManage.s(FRT_find_pwd.this.getContext(), errMsg);
                        }
                    });
                    api.username = telEd.getText().toString();
                    api.type = "1";
                    api.execute(getContext(), false);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
        }
    }

    private void initView() {
        // initView only restyles the shared registration layout: a title, a fully transparent top
        // bar (alpha 0), new password captions and the rule block hidden.
        topbar.setTitle("找回密码");
        topbar.setBackgroundAlpha(0);
        // The back button takes R.id.grid as its view id and pops this fragment the same way a
        // successful reset does.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        pwdTv1.setText("新密码");
        pwdTv2.setText("确认新密码");
        ruleLl.setVisibility(View.GONE);
    }
}

/*
 * Screen for setting an account password. After inflating and binding, initView configures the top
 * bar. The confirm button validates the two entries, then sends the password with the user id read
 * from Hawk storage. A successful reply records an isPwd flag of "1" in Hawk and returns to the
 * previous screen.
 */
package com.lc.gohigh.fragment.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.SetPwdApi;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_set_pwd extends BaseFrt {

    @BindView(R.id.pwd_ed)
    EditText pwdEd;
    @BindView(R.id.pwd_again_ed)
    EditText pwdAgainEd;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_set_pwd, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.sure_tv)
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                try {
                    // Each check throws on failure, with a message shown by the catch. The order
                    // decides which message appears when several inputs are wrong: for example, a
                    // short first password is reported before an empty confirmation.
                    RuleCheckUtils.checkEmpty(pwdEd.getText().toString(), "请填写密码");
                    RuleCheckUtils.checkPwdLength2(pwdEd.getText().toString());
                    RuleCheckUtils.checkEmpty(pwdAgainEd.getText().toString(), "请确认密码");
                    RuleCheckUtils.checkPwdLength2(pwdAgainEd.getText().toString());
                    // Equality is checked only after both length checks pass.
                    RuleCheckUtils.checkIsEqual(pwdAgainEd.getText().toString(),pwdEd.getText().toString());
                    SetPwdApi setPwdApi = new SetPwdApi(new BaseDialogCallback<SetPwdApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String s, int i, SetPwdApi.Data data) throws Exception {
                            super.onSuccess(s, i, data);

                            ToastManage.s(getContext(), s);
                            // The flag is stored before leaving the screen, so later reads of
                            // isPwd see the new state.
                            Hawk.put("isPwd", "1");
                            popBackStack();
                        }

                        @Override
                        public void onFail(String s, int i, Object o) throws Exception {
                            super.onFail(s, i, o);
                            ToastManage.s(getContext(), s);
                        }
                    });
                    // The uid is read from Hawk and must have been stored earlier under "uid"; the
                    // confirmation entry is not sent.
                    setPwdApi.uid = Hawk.get("uid");
                    setPwdApi.password = pwdEd.getText().toString();
                    setPwdApi.execute(getContext(), false);

                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
        }
    }

    private void initView() {
        topbar.setTitle("设置密码");
        topbar.setBackgroundAlpha(0);
        // The back arrow pops this fragment, just as a successful save does.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());

    }
}

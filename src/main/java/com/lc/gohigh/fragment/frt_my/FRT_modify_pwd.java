/*
 * Lets the signed-in user change their password. When the confirm button is tapped, the three
 * inputs are checked in order. The first check that fails throws, which ends the chain and shows
 * that check's message as a toast from the catch block. The change request is sent with the stored
 * user id, new password and old password only when every check passes. On success it toasts the
 * server message and leaves the screen; on failure it only toasts the message.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ModifyPwdApi;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/*
*
*
* 修改密码
*
*
* */
public class FRT_modify_pwd extends BaseFrt {


    @BindView(R.id.pwd_ed)
    EditText pwdEd;
    @BindView(R.id.pwd_ed_2)
    EditText pwdNewEd;
    @BindView(R.id.pwd_again_ed)
    EditText pwdAgainEd;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_modify_pwd, null);
        ButterKnife.bind(this, inflate);
        initView();

        return inflate;
    }

    @OnClick(R.id.sure_tv)
    void onClickView(View view) {
        // Only sure_tv is bound to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.sure_tv:

                try {
                    RuleCheckUtils.checkEmpty(pwdEd.getText().toString(),"请填写旧密码");
                    RuleCheckUtils.checkEmpty(pwdNewEd.getText().toString(),"请填写新密码");
                    // Both the new and the confirmation values are length-checked before the
                    // equality check, so a too-short new password reports its length rather than a
                    // mismatch.
                    RuleCheckUtils.checkPwdLength2(pwdNewEd.getText().toString());
                    RuleCheckUtils.checkEmpty(pwdAgainEd.getText().toString(),"请确认密码");
                    RuleCheckUtils.checkPwdLength2(pwdAgainEd.getText().toString());
                    RuleCheckUtils.checkIsEqual(pwdAgainEd.getText().toString(), pwdNewEd.getText().toString());


                    ModifyPwdApi api=new ModifyPwdApi(new BaseDialogCallback(getContext()) {
                        @Override
                        public void onSuccess(String message, int code, Object data) throws Exception {
                            super.onSuccess(message, code, data);

                            ToastManage.s(getContext(),message);
                            popBackStack();
                        }

                        @Override
                        public void onFail(String message, int code, Object data) throws Exception {
                            super.onFail(message, code, data);

                            ToastManage.s(getContext(),message);
                        }
                    });

                    api.uid=Hawk.get("uid");
                    // The confirmation value is only compared, never sent; the request carries
                    // just the new and old passwords.
                    api.password=pwdNewEd.getText().toString();
                    api.old_password=pwdEd.getText().toString();

                    api.execute(getContext(),false);

                }catch (Exception e){
                    ToastManage.s(getContext(),e.getMessage());
                }

                break;


        }
    }

    private void initView() {
        topbar.setTitle("修改密码");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
    }
}

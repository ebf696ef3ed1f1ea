/*
 * Lets the signed-in user move their account to a new phone number, which needs one code sent to
 * the current number and another sent to the new number. The current number is filled in from
 * storage and locked. The two send-code buttons and the confirm button all go through onClickView,
 * which dispatches on the view ID. Each send validates its number first and starts a 60-second
 * countdown on its own button only after the server confirms the send. Confirm validates all four
 * inputs and sends both numbers and both codes; on success it posts EventMy on the default
 * EventBus and leaves the screen.
 */
package com.lc.gohigh.fragment.frt_my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ModifyTelApi;
import com.lc.gohigh.conn.SendYzmApi;
import com.lc.gohigh.util.CountDownTimerUtils;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;

/*
* 修改手机号
*
* */

public class FRT_modify_tel extends BaseFrt {

    @BindView(R.id.tel_ed)
    EditText telEd;
    @BindView(R.id.yzm_ed)
    EditText yzmEd;
    @BindView(R.id.yzm_tv)
    TextView yzmTv;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tel_ed_2)
    EditText telEd2;
    @BindView(R.id.yzm_ed_2)
    EditText yzmEd2;
    @BindView(R.id.yzm_tv_2)
    TextView yzmTv2;


    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_modify_tel, null);
        ButterKnife.bind(this, inflate);
        initView();

        return inflate;
    }

    @OnClick({R.id.sure_tv, R.id.yzm_tv,R.id.yzm_tv_2})
    void onClickView(View view) {
        switch (view.getId()) {

            // Code for the current number, sent with request type "1"; the new number uses type
            // "2".
            case R.id.yzm_tv:
                //发送验证码
                try {
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());


                    // A new timer is built on each tap, lasting 60 * 1000 = 60000 ms with a tick
                    // every 1000 ms.
                    CountDownTimerUtils count = new CountDownTimerUtils(yzmTv, 60 * 1000, 1000);

                    SendYzmApi api = new SendYzmApi(new BaseDialogCallback<SendYzmApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String message, int code, SendYzmApi.Data data) throws Exception {
                            super.onSuccess(message, code, data);

                            ToastManage.s(getContext(), "验证码已发送，请注意查收");

                            // The countdown starts only after a successful send, so a rejected
                            // request starts no countdown.
                            count.start();
                        }

                        @Override
                        public void onFail(String message, int code, Object data) throws Exception {
                            super.onFail(message, code, data);

                            ToastManage.s(getContext(), message);
                        }
                    });

                    api.username = telEd.getText().toString();
                    api.type = "1";
                    api.execute(getContext(), false);


                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;

                // Same flow as above for the new number: it validates telEd2, counts down on
                // yzmTv2 and sends type "2".
                case R.id.yzm_tv_2:
                //发送验证码
                try {
                    RuleCheckUtils.checkEmpty(telEd2.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd2.getText().toString());


                    CountDownTimerUtils count = new CountDownTimerUtils(yzmTv2, 60 * 1000, 1000);

                    SendYzmApi api = new SendYzmApi(new BaseDialogCallback<SendYzmApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String message, int code, SendYzmApi.Data data) throws Exception {
                            super.onSuccess(message, code, data);

                            ToastManage.s(getContext(), "验证码已发送，请注意查收");

                            count.start();
                        }

                        @Override
                        public void onFail(String message, int code, Object data) throws Exception {
                            super.onFail(message, code, data);

                            ToastManage.s(getContext(), message);
                        }
                    });

                    api.username = telEd2.getText().toString();
                    api.type = "2";
                    api.execute(getContext(), false);


                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
            case R.id.sure_tv:


                try {
                    // The locked current number is still validated, because it comes from storage
                    // rather than from typing.
                    RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请输入手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                    RuleCheckUtils.checkEmpty(yzmEd.getText().toString(), "请输入验证码");
                    RuleCheckUtils.checkEmpty(telEd2.getText().toString(), "请输入新手机号");
                    RuleCheckUtils.checkPhoneRegex(telEd2.getText().toString());
                    // Codes are only checked here for being non-empty.
                    RuleCheckUtils.checkEmpty(yzmEd2.getText().toString(), "请输入验证码");

                    ModifyTelApi api = new ModifyTelApi(new BaseDialogCallback<ModifyTelApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String message, int code, ModifyTelApi.Data data) throws Exception {
                            super.onSuccess(message, code, data);
                            ToastManage.s(getContext(), message);

                            // Posting EventMy before leaving tells any subscriber that the number
                            // has changed.
                            EventBus.getDefault().post(new EventMy());

                            popBackStack();
                        }

                        @Override
                        public void onFail(String message, int code, Object data) throws Exception {
                            super.onFail(message, code, data);
                            ToastManage.s(getContext(), message);
                        }
                    });

                    api.uid = Hawk.get("uid");
                    api.old_tel = telEd.getText().toString();
                    api.new_tel = telEd2.getText().toString();
                    // code pairs with old_tel, and code2 pairs with new_tel.
                    api.code = yzmEd.getText().toString();
                    api.code2 = yzmEd2.getText().toString();
                    api.execute(getContext(), false);

                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }


                break;
        }
    }

    private void initView() {
        topbar.setTitle("修改手机号");
        topbar.setBackgroundAlpha(0);
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });

        // Prefilled from the stored "tel" value and disabled so it cannot be edited. If nothing is
        // stored, the field stays empty and confirm fails at the empty check.
        telEd.setText((CharSequence) Hawk.get("tel"));
        telEd.setEnabled(false);
    }
}

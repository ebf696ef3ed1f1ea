/*
 * Settings screen of the user area: it inflates its layout, binds views through ButterKnife, and
 * sends every tap on the nine bound rows through one onClick switch to a sub-fragment, a dialog or
 * a network update check. Shared state lives in Hawk: the "isPwd" flag picks both the password
 * label and which password screen opens, "version" feeds the version label, and confirming logout
 * blanks "uid" and "im_id". The cache label is both display and guard, because its text is
 * compared with "0K" to decide whether clearing is offered. One UpdateDialog is built in iniView
 * and reused by every update check, so iniView must run before any version tap.
 */
package com.lc.gohigh.fragment.frt_my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.lc.gohigh.base.ACT_Main;
import com.lc.gohigh.base.BaseApplication;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.CheckUpdateApi;
import com.lc.gohigh.dialog.ExitDialog;
import com.lc.gohigh.dialog.UpdateDialog;
import com.lc.gohigh.fragment.login.FRT_set_pwd;
import com.lc.gohigh.util.DataCleanManager;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 设置
 */
public class FRT_setting extends BaseFrt {

    /**
     * These views are assigned by the generated FRT_setting_ViewBinding when ButterKnife.bind
     * runs; they are null before that and again after unbind.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.version_tv_1)
    TextView versionTv;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.pwd_tv)
    TextView pwdTv;

    /**
     * Created once in iniView; each successful update check overwrites its texts, cancelability
     * and listener before showing it.
     */
    private UpdateDialog updateDialog;

    @Override
    protected View onCreateView() {
        // Inflated with a null parent, so layout params on the root of frt_setting are not
        // resolved against a container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_setting, null);
        // Binding has to come before iniView, which writes to the bound views.
        ButterKnife.bind(this, view);
        iniView();
        return view;
    }

    @Override
    public void onResume() {
        // The label is also set here, not only in iniView, so a change to the "isPwd" flag made
        // while another screen was on top shows when this one returns; only the exact string "1"
        // counts as having a password.
        super.onResume();
        if (Hawk.get("isPwd").equals("1")) {
            pwdTv.setText("修改密码");
        } else {
            pwdTv.setText("设置密码");
        }
    }

    private void iniView() {
        topbar.setTitle("设置");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        versionTv.setText("版本" + Hawk.get("version"));

        if (Hawk.get("isPwd").equals("1")) {
            pwdTv.setText("修改密码");
        } else {
            pwdTv.setText("设置密码");
        }


        // A failure computing the size is only logged; the label then keeps its layout text, and
        // the cache-clear guard compares against that text.
        try {
            cacheTv.setText(DataCleanManager.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            Log.e("--e", e.toString());
        }


        updateDialog = new UpdateDialog(getContext());


    }


    /**
     * The nine ids are wired by the generated binding with debouncing listeners, so a burst of
     * taps reaches this method once.
     */
    @OnClick({R.id.help_tv, R.id.rule_tv, R.id.cache_ll, R.id.version_ll, R.id.private_tv, R.id.about_tv, R.id.exit_tv, R.id.pwd_tv, R.id.tel_tv})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.tel_tv:
                startFragment(new FRT_modify_tel());
                break;
            case R.id.pwd_tv:
                // Uses the same "isPwd" test as the label, so the screen opened matches the text
                // the user tapped.
                if (Hawk.get("isPwd").equals("1")) {
                    startFragment(new FRT_modify_pwd());
                } else {
                    startFragment(new FRT_set_pwd());
                }

                break;
            case R.id.version_ll:
                // Only a body code of "200" opens the dialog with the returned tips; any other
                // code, or a failed request, toasts the message s instead.
                CheckUpdateApi api = new CheckUpdateApi(new BaseDialogCallback<CheckUpdateApi.Data>(getContext()) {
                    @Override
                    public void onSuccess(String s, int i, CheckUpdateApi.Data data) throws Exception {
                        super.onSuccess(s, i, data);
                        Log.e("---code", data.code + "//");
                        if (data.code.equals("200")) {
                            updateDialog.setContentTv("有新版本了！\n" + "更新说明：" + data.result.tips);

                            // With is_change equal to 1 the dialog cannot be cancelled by back or
                            // outside touch: its cancel button finishes the host activity, and
                            // confirming opens the returned url in a viewer and calls show()
                            // again, leaving the dialog up. Any other value gives a dismissible
                            // dialog whose confirm dismisses it before opening the url.
                            if (data.result.is_change == 1) {
                                updateDialog.setCancelContext("取消");
                                updateDialog.setSureContext("更新");
                                updateDialog.setCancelable(false);
                                updateDialog.setOnExitLisner(new UpdateDialog.OnExitLisner() {
                                    @Override
                                    public void onSure() {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(data.result.url);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        updateDialog.show();
                                    }

                                    @Override
                                    public void onCancel() {
                                        updateDialog.dismiss();
                                        getActivity().finish();
                                    }
                                });
                            } else {
                                updateDialog.setCancelable(true);
                                updateDialog.setCancelContext("取消");
                                updateDialog.setSureContext("更新");
                                updateDialog.setOnExitLisner(new UpdateDialog.OnExitLisner() {
                                    @Override
                                    public void onSure() {
                                        updateDialog.dismiss();
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(data.result.url);
                                        intent.setData(content_url);
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void onCancel() {
                                        updateDialog.dismiss();
                                    }
                                });
                            }
                            updateDialog.show();

                        } else {
                            ToastManage.s(FRT_setting.this.getContext(), s);
                        }

                    }

                    @Override
                    public void onFail(String s, int i) throws Exception {
                        super.onFail(s, i);
                        ToastManage.s(FRT_setting.this.getContext(), s);
                    }
                });
                // The request fields are filled after the callback is built and before execute;
                // edition_number carries the installed version code from BaseApplication.
                api.type = "1";
                api.edition_number = BaseApplication.getVersionCode(getContext());
                api.execute(getContext(), false);


                break;
            case R.id.cache_ll:
                // Returns without a dialog when the label reads exactly "0K", the text this code
                // treats as an empty cache; if the size lookup failed earlier, the label holds
                // layout text and the dialog still opens.
                if (cacheTv.getText().toString().equals("0K")) {
                    return;
                }
                ExitDialog dialog1 = new ExitDialog(getContext());
                dialog1.setContentTv("确定要清除缓存吗?");
                dialog1.setOnExitLisner(new ExitDialog.OnExitLisner() {
                    @Override
                    public void onSure() {
                        dialog1.dismiss();
                        try {
                            // The size is read again here because the cache may have changed since
                            // the label was drawn; the toast is shown after clearing, so a clear
                            // that throws shows only the failure.
                            if (!DataCleanManager.getTotalCacheSize(getContext()).equals("0K")) {
                                DataCleanManager.clearAllCache(getContext());
                                UtilToast.show("清除成功");
                            }
                        } catch (Exception e) {
                            UtilToast.show("缓存清除失败");
                            e.printStackTrace();
                        }
                        // Runs whether the clear succeeded or threw, so the label shows whatever
                        // size is reported afterwards.
                        try {
                            cacheTv.setText(DataCleanManager.getTotalCacheSize(getContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancel() {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
                break;
            case R.id.about_tv:
                startFragment(new FRT_about());
                break;
            case R.id.exit_tv:
                ExitDialog dialog = new ExitDialog(getContext());
                dialog.setContentTv("确定要退出吗？");
                dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                    @Override
                    public void onSure() {
                        // Login identifiers are blanked before the chat logout starts, so the
                        // local session is cleared even when TUIKit.logout reports an error.
                        Hawk.put("uid", "");
                        Hawk.put("im_id", "");
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                Log.e("---tuikit logout", "success");
                                logout();
                            }

                            @Override
                            public void onError(String module, int code, String desc) {
                                Log.e("---tuikit logout", "fail:" + code + "=" + desc);
                                logout();
                            }

                            // Starts ACT_Main and finishes the current activity.
                            private void logout() {
                                Intent intent = new Intent(getContext(), ACT_Main.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                break;
            case R.id.help_tv:
                // The three web rows differ only in the url and title arguments handed to
                // FRT_webview.
                FRT_webview frt_webview_help = new FRT_webview();
                Bundle bundle_help = new Bundle();
                bundle_help.putString("url", "https://app.example/api/my/help");
                bundle_help.putString("title", "帮助中心");
                frt_webview_help.setArguments(bundle_help);
                startFragment(frt_webview_help);
                break;
            case R.id.rule_tv:
                FRT_webview frt_webview_rule = new FRT_webview();
                Bundle bundle_rule = new Bundle();
                bundle_rule.putString("url", "https://app.example/api/login/agreement");
                bundle_rule.putString("title", "用户协议");
                frt_webview_rule.setArguments(bundle_rule);
                startFragment(frt_webview_rule);
                break;
            case R.id.private_tv:
                FRT_webview frt_webview_p = new FRT_webview();
                Bundle bundle_p = new Bundle();
                bundle_p.putString("url", "https://app.example/api/login/privacy_statement");
                bundle_p.putString("title", "隐私协议");
                frt_webview_p.setArguments(bundle_p);
                startFragment(frt_webview_p);
                break;
        }
    }
}

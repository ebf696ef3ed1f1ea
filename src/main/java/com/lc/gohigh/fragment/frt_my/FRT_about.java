/*
 * Shows the about screen. It inflates the layout, binds views with ButterKnife and adds a back
 * button to the top bar. It then fetches the about-us data with MyAboutUsApi and writes version,
 * introduction, phone, QQ, WeChat and website into the text views. The phone number becomes
 * tappable only after that request succeeds, and a tap opens the dialer with the number. onFail
 * here adds nothing beyond the base callback, so a failed load leaves the fields unset.
 */
package com.lc.gohigh.fragment.frt_my;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.MyAboutUsApi;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenrilio.helper.http.AsyCallBack;

public class FRT_about extends BaseFrt {



    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @BindView(R.id.des_tv) TextView desTv;
    @BindView(R.id.tel_tv) TextView telTv;
    @BindView(R.id.wx_tv) TextView wxTv;
    @BindView(R.id.qq_tv) TextView qqTv;
    @BindView(R.id.website_tv) TextView webTv;

    @Override

    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_about, null);
        // Binding must come before iniView, which uses the bound views.
        ButterKnife.bind(this,inflate);

        iniView();
        Log.e("----sss","dialog____start");
        Log.e("----sss","dialog____end");
        return inflate;
    }

    private void iniView() {

        topbar.setTitle("关于我们");
        // The back button pops this fragment off the stack.
        topbar.addLeftImageButton(R.mipmap.ic_back  , R.id.grid).setOnClickListener((v) -> popBackStack());

        new MyAboutUsApi(new AsyCallBack<MyAboutUsApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, MyAboutUsApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);

                // The version gets a fixed prefix, e.g. an android_number of 1.2 shows as 版本V1.2.
                versionTv.setText("版本V"+data.result.android_number);
                // Three leading spaces indent the first line of the introduction.
                desTv.setText("   "+data.result.introduction);
                telTv.setText(data.result.phone);
                qqTv.setText(data.result.qq);
                wxTv.setText(data.result.wechat_code);
                webTv.setText(data.result.website);

                telTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone value is checked again at tap time, so an empty one opens
                        // nothing; ACTION_DIAL only fills in the dialer and places no call itself.
                        if (!TextUtils.isEmpty(data.result.phone)){
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.result.phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);

            }
        }).execute(getContext(),false);
    }
}

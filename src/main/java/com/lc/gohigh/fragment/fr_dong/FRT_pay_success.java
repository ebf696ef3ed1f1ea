/*
 * Payment-success screen with a title bar and two actions. look_tv opens the order tabs fragment
 * with "po" set to 0, and back_tv or the top-left button goes back one step. Drag-back is turned
 * off, so the screen is left only through these buttons or the system back.
 */
package com.lc.gohigh.fragment.fr_dong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_order;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_pay_success extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frt_pay_success, null);
        ButterKnife.bind(this, view);
        iniView();
        iniRv();
        return view;
    }

    private void iniView() {

        topbar.setTitle("支付成功");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
    }

    @OnClick({R.id.look_tv, R.id.back_tv})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.look_tv:
                FRT_TAB_order fragment = new FRT_TAB_order();
                Bundle bundle = new Bundle();
                // "po" is passed to FRT_TAB_order as 0 in the Bundle.
                bundle.putInt("po", 0);
                fragment.setArguments(bundle);
                startFragment(fragment);
                break;
            case R.id.back_tv:
                popBackStack();
                break;
        }
    }

    private void iniRv() {
    }
}

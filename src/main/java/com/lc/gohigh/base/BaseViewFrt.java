/*
 * Base QMUI fragment that inflates the layout id supplied by the subclass, binds its ButterKnife
 * fields, and then hands the root view to initView; subclasses provide both.
 */
package com.lc.gohigh.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/***
 * 正常的加载
 */
public abstract class BaseViewFrt extends QMUIFragment {

    @Override
    protected View onCreateView() {
        // The layout is inflated with a null parent, so the root layout params from the XML are
        // not applied against a container.
        View layout = LayoutInflater.from(getActivity()).inflate(setLayout(), null);
        ButterKnife.bind(this, layout);
        initView(layout);
        setLayout();
        return layout;
    }

    protected abstract int setLayout();

    protected abstract void initView(View inflate);

    // 默认50dp
    @Override
    protected int backViewInitOffset() {
        // The value is converted to pixels for the screen density, for example 150px at density 3.
        return QMUIDisplayHelper.dp2px(getContext(), 50);
    }
}

/*
 * Base for the app's QMUI fragments, adding only an optional layout id.
 */
package com.lc.gohigh.base;

import com.qmuiteam.qmui.arch.QMUIFragment;

/***
 * 页面基类：子类在 onCreateView() 里加载自己的布局
 */
public abstract class BaseFrt extends QMUIFragment {

    // 子类可返回自己的布局，默认没有
    protected int setLayout() {
        return 0;
    }
}

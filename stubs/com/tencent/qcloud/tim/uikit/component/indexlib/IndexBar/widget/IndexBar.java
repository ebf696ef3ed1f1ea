// Stand-in for TUIKit's copy of SuspensionIndexBar's IndexBar (TUIKit is not served): the SuspensionIndexBar
// stand-in's letter index under TUIKit's method names; touching a letter scrolls the list to it.
package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.qcloud.tim.uikit.component.indexlib.suspension.ISuspensionInterface;

import java.util.List;

public class IndexBar extends com.mcxtzhang.indexlib.IndexBar.widget.IndexBar {
    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexBar setPressedShowTextView(TextView view) {
        setmPressedShowTextView(view);
        return this;
    }

    @Override
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        super.setNeedRealIndex(needRealIndex);
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        setmLayoutManager(layoutManager);
        return this;
    }

    public IndexBar setSourceDatas(List<? extends ISuspensionInterface> datas) {
        setmSourceDatas(datas);
        return this;
    }
}

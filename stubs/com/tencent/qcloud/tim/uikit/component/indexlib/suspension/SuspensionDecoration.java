// Stand-in for TUIKit's copy of SuspensionIndexBar's SuspensionDecoration (TUIKit is not served): the
// SuspensionIndexBar stand-in's letter headers, for TUIKit's items.
package com.tencent.qcloud.tim.uikit.component.indexlib.suspension;

import android.content.Context;

import java.util.List;

public class SuspensionDecoration extends com.mcxtzhang.indexlib.suspension.SuspensionDecoration {
    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        super(context, datas);
    }
}

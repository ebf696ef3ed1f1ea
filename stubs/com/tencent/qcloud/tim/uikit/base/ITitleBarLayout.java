// Stand-in for TUIKit's ITitleBarLayout (TUIKit is not served): where a title goes.
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {
    enum POSITION { MIDDLE }
}

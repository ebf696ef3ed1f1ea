// Stand-in for TUIKit's TUIKitConstants (TUIKit is not served): the custom-message format version.
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    public static final int version = 4;
}

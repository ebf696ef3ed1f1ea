// Stand-in for the Tencent IM SDK's V2TIMElem (the SDK is native only; the app reads the element types here).
package com.tencent.imsdk.v2;

public class V2TIMElem {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1, V2TIM_ELEM_TYPE_CUSTOM = 2;
}

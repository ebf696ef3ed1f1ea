// Stand-in for TUIKit's MessageCustom (TUIKit is not served): the JSON body of a custom tips message.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    public int version;
    public String businessID, opUser, content;
}

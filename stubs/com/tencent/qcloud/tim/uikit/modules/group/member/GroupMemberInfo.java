// Stand-in for TUIKit's GroupMemberInfo (TUIKit is not served): the app only names the type.
package com.tencent.qcloud.tim.uikit.modules.group.member;

import java.io.Serializable;

public class GroupMemberInfo implements Serializable {
}

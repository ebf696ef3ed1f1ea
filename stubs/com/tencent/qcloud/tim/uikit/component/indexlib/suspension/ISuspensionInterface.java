// Stand-in for the item type of TUIKit's copy of SuspensionIndexBar (TUIKit is not served): built on the
// SuspensionIndexBar stand-in. Items (ContactItemBean) implement getTarget(), the text they are indexed by.
package com.tencent.qcloud.tim.uikit.component.indexlib.suspension;

public interface ISuspensionInterface extends com.mcxtzhang.indexlib.suspension.ISuspensionInterface {
}

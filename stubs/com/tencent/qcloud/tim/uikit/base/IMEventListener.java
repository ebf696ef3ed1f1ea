// Stand-in for TUIKit's IMEventListener (TUIKit is not served): the logged-in user's IM events, posted to the main
// looper by the in-memory IM service (LocalIMServer).
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public abstract class IMEventListener {
    /** The account was logged in elsewhere; it is logged out here. */
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    /** A message from someone else arrived. */
    public void onNewMessage(V2TIMMessage msg) {
    }

    /** The user's conversations changed (a message came or went out); the list is the top one first. */
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
    }
}

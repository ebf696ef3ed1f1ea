// Stand-in for TUIKit's TUIKitConfigs (TUIKit is not served): the general config gives the logged-in user's nickname
// and face URL as the in-memory IM service (LocalIMServer) knows them.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.LocalIMServer;

public class TUIKitConfigs {
    private static final TUIKitConfigs INSTANCE = new TUIKitConfigs();
    private final GeneralConfig general = new GeneralConfig();

    public static TUIKitConfigs getConfigs() { return INSTANCE; }

    public GeneralConfig getGeneralConfig() { return general; }

    public static class GeneralConfig {
        public String getUserNickname() {
            LocalIMServer s = LocalIMServer.get();
            return s.nickname(s.loginUser());
        }

        public String getUserFaceUrl() {
            LocalIMServer s = LocalIMServer.get();
            return s.faceUrl(s.loginUser());
        }
    }
}

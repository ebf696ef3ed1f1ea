// Stand-in for the app's customised copy of TUIKit's ContactItemBean (TUIKit is not served): a user row of the
// contact picker, with the app's extra fields im_id, tel and notModify (selected and locked).
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.qcloud.tim.uikit.component.indexlib.suspension.ISuspensionInterface;

public class ContactItemBean implements ISuspensionInterface {
    public String im_id, tel;
    public boolean notModify;
    String id, nickname, avatarurl;
    boolean blackList, friend, enable = true, group, top, selected;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getNickname() { return nickname; }

    @Override
    public String getTarget() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getAvatarurl() { return avatarurl; }

    public void setAvatarurl(String avatarurl) { this.avatarurl = avatarurl; }

    public void setBlackList(boolean blackList) { this.blackList = blackList; }

    public void setFriend(boolean friend) { this.friend = friend; }

    public void setEnable(boolean enable) { this.enable = enable; }

    public void setGroup(boolean group) { this.group = group; }

    public void setTop(boolean top) { this.top = top; }

    public void setSelected(boolean selected) { this.selected = selected; }
}

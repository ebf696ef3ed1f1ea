// Stand-in for TUIKit's StartGroupMemberSelectActivity (TUIKit is not served): lists the other members of the group
// in the "groupInfo" extra; a tap returns result code 3 with "user_id_select" and "user_namecard_select" (the nickname,
// else the id).
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.LocalIMServer;

import java.util.ArrayList;
import java.util.List;

public class StartGroupMemberSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupInfo group = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        LocalIMServer s = LocalIMServer.get();
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        try {
            ids.addAll(s.members(group.getId()));
            ids.remove(s.loginUser());
        } catch (LocalIMServer.Failure e) {
            // no group or not a member: an empty list
        }
        for (String id : ids) {
            String nick = s.nickname(id);
            names.add(nick == null || nick.isEmpty() ? id : nick);
        }
        setTitle(group.getChatName());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(3, new Intent().putExtra("user_id_select", ids.get(position))
                    .putExtra("user_namecard_select", names.get(position)));
            finish();
        });
        setContentView(list);
    }
}

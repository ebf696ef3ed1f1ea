/*
 * Sends a form post to im/im_modify_group_base_info with im_group_id, name and an avatar file,
 * then maps code and message from the reply.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("im/im_modify_group_base_info")
public class GroupInfoModifyApi extends BaseAsyPostForm<GroupInfoModifyApi.Data> {

    public GroupInfoModifyApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String im_group_id;
    public String name;
    public File avatar;

    @Override
    protected boolean skipSecret(String fieldName) {
        if (fieldName.equals("avatar"))
            return true;
        return super.skipSecret(fieldName);
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }

    public class Data {
        public String code;
        public String message;
    }
}

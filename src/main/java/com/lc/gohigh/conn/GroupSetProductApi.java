/*
 * Posts im_group_id and goods_id to im/send_goods_msg and maps the reply into Data, which holds
 * code and message. The message is also copied into TOAST, which stays empty when the reply has no
 * message key.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("im/send_goods_msg")
public class GroupSetProductApi extends BaseAsyPost<GroupSetProductApi.Data> {

    public GroupSetProductApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String im_group_id;
    public String goods_id;

    public class Data {
        public String code;
        public String message;
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

/*
 * Posts im_group_id to im/im_destroy_group and maps the reply into Data with code and message. The
 * message is also stored in TOAST, as an empty string when the reply has none.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("im/im_destroy_group")
public class GroupDestoryApi extends BaseAsyPost<GroupDestoryApi.Data> {

    public GroupDestoryApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String im_group_id;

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

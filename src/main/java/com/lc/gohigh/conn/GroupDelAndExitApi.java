/*
 * Posts im_group_id and member_list to im/im_delete_group_member. It maps the reply's code and
 * message into Data and copies message into TOAST before Gson parsing.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("im/im_delete_group_member")
public class GroupDelAndExitApi extends BaseAsyPost<GroupDelAndExitApi.Data> {

    public GroupDelAndExitApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String im_group_id;
    /**
     * member_list holds every id in a single String.
     */
    public String member_list;// 群成员id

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

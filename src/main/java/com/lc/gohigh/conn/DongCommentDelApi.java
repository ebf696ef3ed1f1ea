/*
 * Posts uid and discuss_id to moments/delete_discuss and maps the reply's code and message into
 * Data, also copying message into TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("moments/delete_discuss")
public class DongCommentDelApi extends BaseAsyPost<DongCommentDelApi.Data> {

    public DongCommentDelApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String uid;
    public String discuss_id;
    public class Data {
        public String code;
        public String message;
    }

    @Override
    protected Data parserData(JSONObject object) {
        // optString gives an empty string when the reply lacks a message key.
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

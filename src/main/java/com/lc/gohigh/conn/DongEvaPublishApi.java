/*
 * Posts a comment on a moment to moments/make_discuss using uid, moments_id, content and
 * parent_id. It maps the reply's code and message into Data and copies message into TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("moments/make_discuss")
public class DongEvaPublishApi extends BaseAsyPost<DongEvaPublishApi.Data> {

    public DongEvaPublishApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String uid;
    public String moments_id;
    public String content;
    public String parent_id;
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

/*
 * Posts uid and moments_id to moments/delete_moments. The reply's message is copied to TOAST, and
 * the whole JSON is mapped by Gson onto Data, which keeps only code and message.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("moments/delete_moments")
public class DongDelApi extends BaseAsyPost<DongDelApi.Data> {

    public DongDelApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String uid;
    public String moments_id;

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

/*
 * Posts moments_id, type and member_id to moments/praise. It maps the reply's code and message
 * into Data and also puts message into TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("moments/praise")
public class DongZanApi extends BaseAsyPost<DongZanApi.Data> {

    public DongZanApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String moments_id;
    /**
     * type is a plain String, and its values are not checked here.
     */
    public String type;
    public String member_id;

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

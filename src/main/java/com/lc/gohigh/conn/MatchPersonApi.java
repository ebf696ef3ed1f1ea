/*
 * Requests a matched member for the caller's location, member_id and type, and maps the reply's
 * result onto one InfoBean.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "index/matching")
public class MatchPersonApi extends BaseAsyPost<MatchPersonApi.Data> {
    public MatchPersonApi(AsyCallBack<MatchPersonApi.Data> back) {
        super(back);
    }


    public String lng;
    public String lat;
    public String member_id;
    public String type;

    @Override
    protected Data parserData(JSONObject object) {
        // optString gives an empty string, not null, when "message" is missing, so TOAST always
        // holds a string after this line.
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public InfoBean result;

    }


}

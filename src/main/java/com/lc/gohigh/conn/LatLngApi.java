/*
 * Posts lat, lng and uid to index/get_area and keeps only code and message from the reply, with
 * message also stored in TOAST. Gson ignores any other keys in the reply.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/get_area")
public class LatLngApi extends BaseAsyPost<LatLngApi.Data> {

    public LatLngApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String lat;
    public String lng;
    public String uid;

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

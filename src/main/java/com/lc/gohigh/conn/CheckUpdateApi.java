package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Asks whether a newer app than edition_number (the version code) exists; type "1" is Android.
 * The server answers "200" only when there is one.
 */
@HttpInlet("index/edition")
public class CheckUpdateApi extends BaseAsyPost<CheckUpdateApi.Data> {

    public CheckUpdateApi(AsyCallBack<Data> back) {
        super(back);
    }

    /**
     * A String, so it is left out of the request while null.
     */
    public String type;
    /**
     * An int, so it is always sent, 0 when unset.
     */
    public int edition_number;

    public class Data {
        public String code;
        public String message;
        public DataBean result;

        public class DataBean {
            public int is_change;// 1 = the update is required
            public String tips;
            public String url;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        // Gson reads the whole reply, so Data mirrors its top level: code, message and result.
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

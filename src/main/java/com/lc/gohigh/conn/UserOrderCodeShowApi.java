/*
 * Asks my/make_qrcode for order_id's code and keeps result as a plain string.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * order_id	是		订单id
 */

@HttpInlet("my/make_qrcode")
public class UserOrderCodeShowApi extends BaseAsyPost<UserOrderCodeShowApi.Data> {

    public String order_id;

    public UserOrderCodeShowApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
        /**
         * Declared as String, so Gson reads a JSON string here; an object or array under result
         * makes fromJson throw instead.
         */
        public String result;
    }

    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

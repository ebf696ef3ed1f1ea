/*
 * Requests Alipay payment data for uid and order_id and maps the reply into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "order/alipay")
public class PayAliApi extends BaseAsyPost<PayAliApi.Data> {
    public PayAliApi(AsyCallBack<PayAliApi.Data> back) {
        super(back);
    }


    public String uid;
    public String order_id;


    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        /**
         * Typed as String, so the reply's result must be a JSON string or primitive. An object
         * there makes Gson throw JsonSyntaxException.
         */
        public String result;


    }


}

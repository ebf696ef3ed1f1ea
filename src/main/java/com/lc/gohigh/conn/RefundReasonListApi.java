/*
 * Fetches the list of refund reasons, with no request fields, and maps the reply's result onto a
 * list of strings.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(value = "order/refund_reason")
public class RefundReasonListApi extends BaseAsyPost<RefundReasonListApi.Data> {
    public RefundReasonListApi(AsyCallBack<RefundReasonListApi.Data> back) {
        super(back);
    }




    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        /**
         * Null when the reply lacks "result". An empty JSON array gives an empty list.
         */
        public List<String> result;

    }


}

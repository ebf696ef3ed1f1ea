/*
 * Files a refund request for order_id with a reason text and maps the code-and-message reply into
 * Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "order/refund_apply")
public class RefundApi extends BaseAsyPost<RefundApi.Data> {
    public RefundApi(AsyCallBack<RefundApi.Data> back) {
        super(back);
    }


    public String uid;
    public String order_id;
    public String reason;



    @Override
    protected Data parserData(JSONObject object) {
        // TOAST gets the reply's message, or an empty string when it is absent.
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;

    }


}

/*
 * Posts order_id, status, message and uid to shop/refund; the reply carries just code and message,
 * and parserData stores that message in TOAST before Gson builds Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/refund")
public class ShopRefundApi extends BaseAsyPost<ShopRefundApi.Data> {

    public String order_id;
    public String status;
    /**
     * Outgoing value, separate from the reply's Data.message.
     */
    public String message;
    public String uid;

    public ShopRefundApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
    }

    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

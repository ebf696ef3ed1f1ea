/*
 * Posts a purchase of number units of goods_id. The reply is reduced to code and message in Data,
 * and message is also copied to TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "shop/purchase")
public class OrderBuyApi extends BaseAsyPost<OrderBuyApi.Data> {
    public OrderBuyApi(AsyCallBack<OrderBuyApi.Data> back) {
        super(back);
    }


    public String goods_id;
    /**
     * Held as a String, so a count such as 3 must be set as "3".
     */
    public String number;


    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;


    }


}

/*
 * Sends an order check for id within shop_id and maps the code-and-message reply into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "shop/order_check")
public class ShopOrderCheckApi extends BaseAsyPost<ShopOrderCheckApi.Data> {
    public ShopOrderCheckApi(AsyCallBack<ShopOrderCheckApi.Data> back) {
        super(back);
    }


    public String id;
    public String shop_id;


    @Override
    protected Data parserData(JSONObject object) {
        // Set before parsing, so TOAST holds the message even if Gson then throws.
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;


    }


}

/*
 * Sends a product's goods_id and state to the goods/dispose_state path and reads back only code
 * and message; parserData copies message into TOAST, then Gson fills a Data from the same JSON
 * object.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * goods_id	是		商品id
 * state	是		商品上下架
 */

@HttpInlet("goods/dispose_state")
public class ShopProductOffApi extends BaseAsyPost<ShopProductOffApi.Data> {

    public String goods_id;
    public String state;

    public ShopProductOffApi(AsyCallBack back) {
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

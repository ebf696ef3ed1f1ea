/*
 * Fetches one goods record for uid, goods_id and type and maps the reply's result onto a single
 * ProducBean. parserData puts the reply's message into TOAST first.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.ProducBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 商品详情
 */
@HttpInlet(value = "goods/detail")
public class ProductDetApi extends BaseAsyPost<ProductDetApi.Data> {
    public ProductDetApi(AsyCallBack<ProductDetApi.Data> back) {
        super(back);
    }

    public String uid;
    public String goods_id;
    public String type;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        // The reply is turned back into text because Gson reads JSON text, not a JSONObject.
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public ProducBean result;

    }


}

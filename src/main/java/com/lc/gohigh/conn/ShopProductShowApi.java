/*
 * Requests one product by goods_id from goods/edit_goods_show and maps the reply into Data, whose
 * result holds a ProducBean.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.ProducBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * goods_id	是		商品id
 */

@HttpInlet("goods/edit_goods_show")
public class ShopProductShowApi extends BaseAsyPost<ShopProductShowApi.Data> {

    public String goods_id;

    public ShopProductShowApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
        /**
         * Gson fills this from the JSON "result" object; if that key is absent it stays null, so
         * callers must check before reading it.
         */
        public ProducBean result;

    }

    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

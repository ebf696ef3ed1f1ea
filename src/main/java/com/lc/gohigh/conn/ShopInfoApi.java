/*
 * Loads shop_id's shop record and maps the reply's result onto a ShopBean, after parserData copies
 * message into TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.ShopBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "shop/my_store")
public class ShopInfoApi extends BaseAsyPost<ShopInfoApi.Data> {
    public ShopInfoApi(AsyCallBack<ShopInfoApi.Data> back) {
        super(back);
    }

    public String shop_id;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        /**
         * ShopAddBankApi reads the same ShopBean type, so both replies fill it the same way, by
         * key name.
         */
        public ShopBean result;

    }


}

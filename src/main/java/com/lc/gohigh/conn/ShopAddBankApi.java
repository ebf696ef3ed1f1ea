/*
 * Submits bank name, account and number for shop_id and maps the reply into Data, whose result is
 * read as a full ShopBean.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.ShopBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "shop/back_info")
public class ShopAddBankApi extends BaseAsyPost<ShopAddBankApi.Data> {
    public ShopAddBankApi(AsyCallBack<ShopAddBankApi.Data> back) {
        super(back);
    }

    public String shop_id;
    public String bank_name;
    public String bank_account;
    public String bank_number;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        /**
         * Null when the reply carries no "result" object. Gson fills only the ShopBean fields
         * whose names match reply keys.
         */
        public ShopBean result;

    }


}

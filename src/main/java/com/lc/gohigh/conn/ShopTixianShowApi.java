/*
 * Loads shop_id's withdrawal settings from shop/withdrawal: balance, service charge, cash limits
 * and bank account, all read from the reply's result object.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/withdrawal")
public class ShopTixianShowApi extends BaseAsyPost<ShopTixianShowApi.Data> {

    public String shop_id;

    public ShopTixianShowApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
        public DataBean result;

        public class DataBean{

            public String balance;
            /**
             * Boxed Double, so a value absent from the JSON stays null; unboxing it without a
             * check throws NullPointerException.
             */
            public Double service_charge;
            public Double withdraw_cash_max;
            public Double withdraw_cash_min;
            public String bank_account;
        }
    }

    /**
     * The message goes to TOAST first, then Gson maps the whole reply onto Data.
     */
    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

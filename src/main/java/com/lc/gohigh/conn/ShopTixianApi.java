/*
 * Submits a withdrawal of price for shop_id with phone to shop/withdrawal_submit, and reads back
 * only code and message.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/withdrawal_submit")
public class ShopTixianApi extends BaseAsyPost<ShopTixianApi.Data> {

    public String price;
    public String shop_id;
    public String phone;

    public ShopTixianApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
    }

    /**
     * TOAST is set from "message" before Gson runs, so the text is kept even if mapping into Data
     * throws; optString yields "" when the key is missing.
     */
    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

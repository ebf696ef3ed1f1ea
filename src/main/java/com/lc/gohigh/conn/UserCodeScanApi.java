/*
 * Sends shop_id, order_id and check_code to shop/scan_qrcode and gets back only code and message.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/scan_qrcode")
public class UserCodeScanApi extends BaseAsyPost<UserCodeScanApi.Data> {

    public String shop_id;
    public String order_id;
    public String check_code;

    public UserCodeScanApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
    }

    /**
     * Stores the reply's message in TOAST, then maps the whole JSON object onto Data by field
     * name.
     */
    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

/*
 * Submits a shop application with location, address, contact details and the File fields idcard_a
 * and idcard_b through BaseAsyPostForm. parserData maps the code-and-message reply, and skipSecret
 * changes the base class's per-key answer for both file fields.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet(value = "shop/shop_apply")
public class ShopApplyApi extends BaseAsyPostForm<ShopApplyApi.Data> {
    public ShopApplyApi(AsyCallBack<ShopApplyApi.Data> back) {
        super(back);
    }


    public String member_id;
    public String shop_title;
    public String lng;
    public String lat;
    public String address;
    public File idcard_a;
    public File idcard_b;
    public String username;
    public String phone;
    public String province;
    public String city;
    public String area;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }

    @Override
    protected boolean skipSecret(String key) {
        // True for "idcard_a" and "idcard_b". Any other key, such as "username" or "phone", gets
        // the base class's answer. A null key throws on equals.
        if (key.equals("idcard_a") || key.equals("idcard_b"))
            return true;
        return super.skipSecret(key);
    }

    public class Data {
        public String code;
        public String message;

    }


}

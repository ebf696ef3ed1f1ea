/*
 * Sends uid and coupon_id to exchange points for one coupon; the reply carries only code and
 * message, which Gson maps into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Exchanges the user's points for one coupon of the coupon centre.
 */
@HttpInlet("coupon/exchange")
public class CouponGetApi extends BaseAsyPost<CouponGetApi.Data> {

    public CouponGetApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String uid;
    public String coupon_id;

    public class Data {
        public String code;
        public String message;
    }

    @Override
    protected Data parserData(JSONObject object) {
        // The reply's message is stored in the inherited TOAST field before parsing.
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

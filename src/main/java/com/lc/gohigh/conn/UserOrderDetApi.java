/*
 * Fetches one order's detail from my/order_detail for order_id and uid, mapping the result object
 * into a single OrderBean.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.OrderBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * order_id	是		订单id
 * uid  是		用户id
 */

@HttpInlet("my/order_detail")
public class UserOrderDetApi extends BaseAsyPost<UserOrderDetApi.Data> {

    public String order_id;
    public String uid;

    public UserOrderDetApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
        public OrderBean result;

    }

    @Override
    protected Data parserData(JSONObject j) {
        // optString gives "" if message is missing, so TOAST is never null after this line; Gson
        // then builds Data.
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

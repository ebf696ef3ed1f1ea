/*
 * Loads the user's summary for uid from my/index: counts such as unpaid and refund, integral,
 * coupon and moments counts, the member's InfoBean, and the shop's audit status and id, all nested
 * under result.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * uid	是		用户id
 */

@HttpInlet("my/index")
public class UserInfoApi extends BaseAsyPost<UserInfoApi.Data> {

    public String uid;

    public UserInfoApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
        public DataBean result;
        public class DataBean{

            /**
             * These three are int, so a missing key gives 0; the String fields below stay null
             * instead.
             */
            public int unpaid;
            public int to_be_use;
            public int refund;
            public String android_number;
            public String integral;
            public String ios_number;
            public String coupon_num;
            public String moments_num;
            /**
             * Gson maps the nested member_info object into an InfoBean.
             */
            public InfoBean member_info;
            public String shop_audit_status;
            public String shop_id;

        }
    }

    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

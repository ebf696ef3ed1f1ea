/*
 * Requests one page of the coupon centre and maps the whole JSON reply with Gson into Data, whose
 * result holds the paging numbers and the coupon list, with the user's points as a string beside
 * it.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.CouponBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * The coupon centre, paged: type "1" only the coupons the user's points can buy, "2" all. The
 * user's points come beside result as "integral".
 */
@HttpInlet("coupon/coupon_center")
public class CouponCenterListApi extends BaseAsyPost<CouponCenterListApi.Data> {

    public CouponCenterListApi(AsyCallBack<Data> back) {
        super(back);
    }

    public int page;
    public String uid;
    public String type;

    public class Data {
        public String code;
        public String message;
        public String integral;
        public DataBean result;

        public class DataBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<CouponBean> data;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        // The server's message is kept in the inherited TOAST field before the whole object, code
        // and message included, is parsed into Data.
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

/*
 * Requests one page of the user's coupons filtered by status and maps the reply with Gson into
 * Data, whose result carries current_page, last_page, per_page, total and the CouponBean list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.CouponBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * The user's own coupons, paged; status "2" usable, "1" used, "3" expired.
 */
@HttpInlet("coupon/my_coupon")
public class CouponMyListApi extends BaseAsyPost<CouponMyListApi.Data> {

    public CouponMyListApi(AsyCallBack<Data> back) {
        super(back);
    }

    public int page;
    public String uid;
    public String status;

    public class Data {
        public String code;
        public String message;
        public DataBean result;

        public class DataBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            /**
             * Coupons of the requested page; the numbers above let a caller tell whether more
             * pages exist, for example current_page 2 of last_page 3.
             */
            public List<CouponBean> data;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

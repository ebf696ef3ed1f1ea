/*
 * Requests the price summary for goods_id, number and coupon_id, and maps the reply into Data.
 * result holds the amounts, the goods info and the coupon list, and parserData copies message to
 * TOAST before Gson parses.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.CouponBean;
import com.lc.gohigh.bean.ProducBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(value = "order/index")
public class OrderSureApi extends BaseAsyPost<OrderSureApi.Data> {
    public OrderSureApi(AsyCallBack<OrderSureApi.Data> back) {
        super(back);
    }


    public String uid;
    public String goods_id;
    public String number;
    public String coupon_id;


    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public DataBean result;

        public class DataBean {
            /**
             * These boxed Doubles stay null when a key is absent, so unboxing them into double
             * arithmetic throws NullPointerException.
             */
            public Double money;
            public Double total_price;
            public Double coupon_price;
            public ProducBean goods_info;
            public List<CouponBean> coupon_list;
        }
    }


}

/*
 * Creates an order from the goods, quantity, way, shop and coupon that the caller sets, and maps
 * the reply into Data, where result carries order_id.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "order/add")
public class OrderSubmitApi extends BaseAsyPost<OrderSubmitApi.Data> {
    public OrderSubmitApi(AsyCallBack<OrderSubmitApi.Data> back) {
        super(back);
    }


    public String uid;
    public String goods_id;
    public String number;
    public String way;
    public String shop_id;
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
             * Read from result.order_id in the reply. PayAliApi and PayWechatApi each take an
             * order_id field of the same name.
             */
            public String order_id;
        }
    }


}

/*
 * Fetches one page of shop_id's orders filtered by status and maps the reply into Data, where
 * result holds paging counters and the OrderBean list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.OrderBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(value = "shop/shop_order")
public class ShopOrderListApi extends BaseAsyPost<ShopOrderListApi.Data> {
    public ShopOrderListApi(AsyCallBack<ShopOrderListApi.Data> back) {
        super(back);
    }

    public String shop_id;
    /**
     * A primitive int, so it holds 0 until the caller sets it.
     */
    public int page;
    public String status;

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
             * These counters read 0 when the reply omits them. For example, a result with only
             * "data" leaves last_page at 0.
             */
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<OrderBean> data;
        }
    }


}

/*
 * Lists uid's orders page by page from my/order with a status value; result carries total,
 * per_page, current_page, last_page and the OrderBean rows.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.OrderBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * uid	是		用户id
 * status	是		订单状态
 * page	是		第几页
 */

@HttpInlet("my/order")
public class UserOrderListApi extends BaseAsyPost<UserOrderListApi.Data> {

    public String uid;
    public String status;
    /**
     * An int, so it is 0 unless the caller sets the page number.
     */
    public int page;

    public UserOrderListApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
        public DataBean result;

        public class DataBean{

            public int total;
            public int per_page;
            public int current_page;
            public int last_page;
            /**
             * Each element of the JSON data array becomes an OrderBean; a reply without data
             * leaves this null, not an empty list.
             */
            public List<OrderBean> data;

        }

    }

    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

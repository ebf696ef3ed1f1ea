/*
 * Posts an id to shop/del; the reply is mapped into Data, whose result has the same paged shape as
 * the order list, with OrderBean rows.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.OrderBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("shop/del")
public class UserOrderCancelApi extends BaseAsyPost<UserOrderCancelApi.Data> {

    /**
     * The only request field; it is named id rather than order_id.
     */
    public String id;

    public UserOrderCancelApi(AsyCallBack back) {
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
            public List<OrderBean> data;

        }

    }

    /**
     * The message goes to TOAST before Gson maps the reply.
     */
    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

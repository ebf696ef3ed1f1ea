/*
 * Requests one page of comments on a moment from moments/discuss_list. It maps the reply to Data,
 * whose result holds paging counters and a list of DongBean.CommentBean items.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.DongBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("moments/discuss_list")
public class DongEvaListApi extends BaseAsyPost<DongEvaListApi.Data> {

    public DongEvaListApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String moments_id;
    /**
     * As an int, page is 0 when never assigned.
     */
    public int page;
    public class Data {
        public String code;
        public String message;
        public DataBean result;
        /**
         * The paging ints stay 0 and data stays null when the reply omits them, so data needs a
         * null check before iterating.
         */
        public class DataBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<DongBean.CommentBean> data;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

/*
 * Requests a page of past goods for a group from im/history_goods_list and maps the reply into
 * Data. Each page entry pairs a create_time string with a ProducBean list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.ProducBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("im/history_goods_list")
public class GroupHistoryProductsApi extends BaseAsyPost<GroupHistoryProductsApi.Data> {

    public GroupHistoryProductsApi(AsyCallBack<Data> back) {
        super(back);
    }

    public int page;
    public String im_group_id;// 群编号

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }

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
             * The products sit two levels deep: result.data[i].list[j] reaches one product. A Pros
             * with no list key has list null.
             */
            public List<Pros> data;

            public class Pros {
                public String create_time;
                public List<ProducBean> list;
            }
        }
    }
}

/*
 * Requests a page of goods from goods/group_goods_list for the given uid and im_group_id, with
 * keywords. It maps the reply into Data, which holds paging counters and a ProducBean list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.ProducBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("goods/group_goods_list")
public class DongProductListApi extends BaseAsyPost<DongProductListApi.Data> {

    public DongProductListApi(AsyCallBack<Data> back) {
        super(back);
    }

    public int page;
    public String keywords;
    public String uid;// 用户id
    public String im_group_id;// 群编号
    public class Data {
        public String code;
        public String message;
        public DataBean result;
        public class DataBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<ProducBean> data;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        // TOAST is set before parsing, so the message is stored even if Gson then throws on a
        // malformed reply.
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

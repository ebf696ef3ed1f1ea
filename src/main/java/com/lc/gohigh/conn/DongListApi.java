/*
 * Requests a page of moments from moments/moments_list, with the filter fields im_id, member_id
 * and keywords. It maps the reply to Data, which carries paging counters and a DongBean list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.DongBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("moments/moments_list")
public class DongListApi extends BaseAsyPost<DongListApi.Data> {

    public DongListApi(AsyCallBack<Data> back) {
        super(back);
    }

    public int page;
    public String uid;// 当前用户id
    public String im_id;// 动态是否为某个im群的
    public String member_id;// 看某个人的动态
    public String keywords;

    public class Data {
        public String code;
        public String message;
        public DataBean result;
        /**
         * Gson copies current_page, last_page, per_page and total only when the reply keys match
         * these names exactly. A missing key leaves 0.
         */
        public class DataBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<DongBean> data;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

/*
 * Requests a page of groups from index/index using page, city_code, lat, lng and name. It maps the
 * reply into Data with paging counters and a GroupBean list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.GroupBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("index/index")
public class HomeAllGroupApi extends BaseAsyPost<HomeAllGroupApi.Data> {

    public HomeAllGroupApi(AsyCallBack<Data> back) {
        super(back);
    }

    public int page;
    public String city_code;// 上次定位的城市code
    /**
     * lat and lng are held as Strings, so any formatting of the coordinates is up to the caller.
     */
    public String lat;
    public String lng;
    public String name;

    public class Data {
        public String code;
        public String message;
        public DataBean result;
        public class DataBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<GroupBean> data;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

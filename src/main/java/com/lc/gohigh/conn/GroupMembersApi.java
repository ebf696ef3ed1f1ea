/*
 * Requests a page of group members from im/group_member_list, filtered by keywords. It maps the
 * reply into Data with paging counters and an InfoBean list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("im/group_member_list")
public class GroupMembersApi extends BaseAsyPost<GroupMembersApi.Data> {

    public GroupMembersApi(AsyCallBack<Data> back) {
        super(back);
    }

    public int page;
    public String keywords;
    public String im_group_id;// 群编号

    @Override
    protected Data parserData(JSONObject object) {
        // TOAST is set before Gson parsing, so the reply's message is kept even if mapping the
        // rest fails.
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
            public List<InfoBean> data;
        }
    }
}

/*
 * Requests group profile data from im/im_group_person, using page, member_id, im_id and
 * from_account as inputs. It maps the reply into Data, whose result pairs an InfoBean with a page
 * of DongBean moments.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.DongBean;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("im/im_group_person")
public class GroupImInfoApi extends BaseAsyPost<GroupImInfoApi.Data> {

    public GroupImInfoApi(AsyCallBack<Data> back) {
        super(back);
    }

    public int page;
    public String member_id;// 查看我的
    public String im_id;// im ID
    public String from_account;// 当前用户的im id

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
            public InfoBean info;
            /**
             * Paging for moments sits one level down, under result.moments rather than under
             * result. Absent keys leave the ints at 0 and data null.
             */
            public Moments moments;

            public class Moments {
                public int current_page;
                public int last_page;
                public int per_page;
                public int total;
                public List<DongBean> data;
            }
        }
    }
}

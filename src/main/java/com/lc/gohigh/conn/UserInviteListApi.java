/*
 * Pages through uid's friend list at my/friend_list; each entry in result.data is an InfoBean,
 * alongside total, per_page, current_page and last_page.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * uid	是		用户id
 * page	是		第几页
 */

@HttpInlet("my/friend_list")
public class UserInviteListApi extends BaseAsyPost<UserInviteListApi.Data> {

    public String uid;
    /**
     * Primitive int, so it is 0 until the caller assigns the page to fetch.
     */
    public int page;

    public UserInviteListApi(AsyCallBack back) {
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
            /**
             * Left at 0 if the reply omits it, as are the other int counters here.
             */
            public int last_page;
            public List<InfoBean> data;

        }

    }

    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

/*
 * Fetches one page of messages for uid, filtered by type, and maps the reply into Data, whose
 * result holds paging counters and the MagBean list for that page.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.MagBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(value = "my/message_list")
public class MsgListApi extends BaseAsyPost<MsgListApi.Data> {
    public MsgListApi(AsyCallBack<MsgListApi.Data> back) {
        super(back);
    }


    public String uid;
    /**
     * A primitive int, so it holds 0 until the caller sets a page.
     */
    public int page;
    public String type;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public DataBean result;

        public class DataBean{
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            /**
             * Null, not empty, when the reply's result has no "data" key.
             */
            public List<MagBean> data;
        }
    }


}

/*
 * Posts keywords to im/im_member_list and maps the reply into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("im/im_member_list")
public class ImAllUserApi extends BaseAsyPost<ImAllUserApi.Data> {

    public ImAllUserApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String keywords;

    public class Data {
        public String code;
        public String message;
        /**
         * Here result is a bare InfoBean list with no paging counters, so the reply's result must
         * be a JSON array for Gson to map it.
         */
        public List<InfoBean> result;
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

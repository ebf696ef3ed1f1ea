/*
 * Posts im_group_id to im/im_get_group_shutted_uin and maps the reply into Data. Its result
 * carries status and error strings plus a list of InfoBean entries.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("im/im_get_group_shutted_uin")
public class GroupJinYanListApi extends BaseAsyPost<GroupJinYanListApi.Data> {

    public GroupJinYanListApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String im_group_id;

    public class Data {
        public String code;
        public String message;
        public DataBean result;
        public class DataBean {
            public String ActionStatus;
            public String ErrorInfo;
            public String GroupId;
            public String ErrorCode;
            /**
             * Gson fills ShuttedUinList only when the reply key has this exact name. ErrorCode is
             * a String here, so a numeric code arrives as text.
             */
            public List<InfoBean> ShuttedUinList;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

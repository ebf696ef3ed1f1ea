/*
 * Asks for uid's message summary and maps the reply into Data, where result carries one MagBean
 * per message category. parserData sets TOAST from the reply's message first, then parses with
 * Gson.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.MagBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "my/message_type")
public class MsgTypeApi extends BaseAsyPost<MsgTypeApi.Data> {
    public MsgTypeApi(AsyCallBack<MsgTypeApi.Data> back) {
        super(back);
    }


    public String uid;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public DataBean result;

        /**
         * Gson fills each field only when the reply's result object has a key of the same name.
         */
        public class DataBean {
            public MagBean transaction_msg;//交易信息
            public MagBean system_msg;//系统通知
        }
    }


}

/*
 * Asks for a code to be sent to username for the given type and maps the reply into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "login/send")
public class SendYzmApi extends BaseAsyPost<SendYzmApi.Data> {
    public SendYzmApi(AsyCallBack<SendYzmApi.Data> back) {
        super(back);
    }

    public String username;
    public String type;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        /**
         * Gson fills this from a top-level "yzm" key, and data.yzm from one nested under "data".
         * Either one, both or neither may be set.
         */
        public String yzm;
        public DataBean data;
        public class DataBean{
            public String yzm;
        }

    }


}

/*
 * Sends a code-based login to the path in @HttpInlet and turns the JSON reply into Data.
 * parserData stores the reply's message in TOAST before it maps the whole reply with Gson.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "login/yzm_login")
public class LoginYZMApi extends BaseAsyPost<LoginYZMApi.Data> {
    public LoginYZMApi(AsyCallBack<LoginYZMApi.Data> back) {
        super(back);
    }

    public String username;
    public String code;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public String yzm;
        /**
         * Stays null when the reply has no "result" key, so check it before reading member_info.
         */
        public DataBean result;

        public class DataBean {
            public InfoBean member_info;
            public String im_id;
            public String usersig;

        }
    }


}

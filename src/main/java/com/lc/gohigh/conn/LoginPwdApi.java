/*
 * Posts username and password to login/index and maps the reply into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("login/index")
public class LoginPwdApi extends BaseAsyPost<LoginPwdApi.Data> {

    public LoginPwdApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String username;
    public String password;

    public class Data {

        public String code;
        public String message;
        /**
         * yzm is read from the top level of the reply, not from result.
         */
        public String yzm;
        public DataBean result;
        /**
         * When the reply has a result, usersig, im_id and member_info are read from it. If result
         * is absent, the whole DataBean stays null.
         */
        public class DataBean {
            public String usersig;
            public String im_id;
            public InfoBean member_info;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

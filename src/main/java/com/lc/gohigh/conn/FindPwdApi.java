/*
 * Posts username, code and password to login/find_password and maps the reply into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("login/find_password")
public class FindPwdApi extends BaseAsyPost<FindPwdApi.Data> {

    public FindPwdApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String username;
    /**
     * This request field and the reply's Data.code share a name but are separate fields on
     * different classes.
     */
    public String code;
    public String password;


    public class Data {

        public String code;
        public String message;
        /**
         * yzm is read both at the top level and under data, so the value lands wherever the reply
         * puts it.
         */
        public String yzm;
        public DataBean data;
        public class DataBean {
            public String yzm;
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

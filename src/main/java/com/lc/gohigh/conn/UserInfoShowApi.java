/*
 * Fetches uid's profile from my/information and returns it as an InfoBean in Data.result.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.InfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * uid	是		用户id
 */

@HttpInlet("my/information")
public class UserInfoShowApi extends BaseAsyPost<UserInfoShowApi.Data> {

    public String uid;

    public UserInfoShowApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
        public InfoBean result;
    }

    @Override
    protected Data parserData(JSONObject j) {
        // TOAST takes the message first; Gson then reads the same JSON object, so result is null
        // when the reply has no result key.
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

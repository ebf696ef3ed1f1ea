/*
 * Sets password for uid and maps the code-and-message reply into Data, with message also placed in
 * TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "login/set_password")
public class SetPwdApi extends BaseAsyPost<SetPwdApi.Data> {
    public SetPwdApi(AsyCallBack<SetPwdApi.Data> back) {
        super(back);
    }


    public String uid;
    public String password;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        // Unknown reply keys are skipped, and missing ones leave fields null.
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;

    }


}

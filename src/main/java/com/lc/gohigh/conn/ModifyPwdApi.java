/*
 * Submits a password change from old_password to password for uid. The reply carries only code and
 * message, which parserData maps into Data after copying message into TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "login/change_password")
public class ModifyPwdApi extends BaseAsyPost<ModifyPwdApi.Data> {
    public ModifyPwdApi(AsyCallBack<ModifyPwdApi.Data> back) {
        super(back);
    }

    public String uid;
    public String old_password;
    public String password;
    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        // Gson ignores any reply keys that Data does not declare.
        return new Gson().fromJson(object.toString(), Data.class);
    }

    public class Data{
        public String code;
        public String message;
    }
}

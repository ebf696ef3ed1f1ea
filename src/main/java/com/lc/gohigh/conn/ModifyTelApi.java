/*
 * Submits a phone-number change for uid from old_tel to new_tel with two codes, and maps the
 * reply's code and message into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "login/update_tel")
public class ModifyTelApi extends BaseAsyPost<ModifyTelApi.Data> {
    public ModifyTelApi(AsyCallBack<ModifyTelApi.Data> back) {
        super(back);
    }


    public String uid;
    public String old_tel;
    public String new_tel;
    public String code;
    public String code2;


    @Override
    protected Data parserData(JSONObject object) {
        // TOAST is set before Gson parses, so it keeps the message even if parsing then fails.
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;

    }


}

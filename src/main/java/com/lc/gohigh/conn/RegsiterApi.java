/*
 * Registers a username with a code and password and maps the code-and-message reply into Data,
 * after parserData copies message into TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "login/register")
public class RegsiterApi extends BaseAsyPost<RegsiterApi.Data> {
    public RegsiterApi(AsyCallBack<RegsiterApi.Data> back) {
        super(back);
    }

    public String username;
    /**
     * Data also has a field named code, read from the reply. The two are separate fields.
     */
    public String code;
    public String password;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;

    }


}

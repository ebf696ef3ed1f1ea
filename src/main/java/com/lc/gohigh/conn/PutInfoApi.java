/*
 * Submits profile details for uid, including an avatar File, through BaseAsyPostForm. parserData
 * maps the code-and-message reply, and skipSecret changes the base class's per-key answer for the
 * file field.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet(value = "login/perfect_information")
public class PutInfoApi extends BaseAsyPostForm<PutInfoApi.Data> {
    public PutInfoApi(AsyCallBack<PutInfoApi.Data> back) {
        super(back);
    }


    public String uid;
    public String nickname;
    public File avatar;
    public String province;
    public String city;
    public String area;
    public String sex;
    public String like;
    public String introduction;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }

    @Override
    protected boolean skipSecret(String key) {
        // Returns true for the key "avatar" and leaves every other key to the base class. key must
        // not be null, because equals is called on it.
        if (key.equals("avatar"))
            return true;
        return super.skipSecret(key);
    }

    public class Data {
        public String code;
        public String message;

    }


}

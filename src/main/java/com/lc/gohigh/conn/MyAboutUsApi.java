/*
 * Loads the about-us content, with no request fields of its own, and maps the reply's result onto
 * an AboutBean.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.AboutBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "my/about_us")
public class MyAboutUsApi extends BaseAsyPost<MyAboutUsApi.Data> {
    public MyAboutUsApi(AsyCallBack<MyAboutUsApi.Data> back) {
        super(back);
    }


    @Override
    protected Data parserData(JSONObject object) {
        // When "message" is absent, TOAST gets an empty string.
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public AboutBean result;

    }


}

/*
 * Posts uid to my/invite_code and maps the reply into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.ShareBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/invite_code")
public class InviteDesApi extends BaseAsyPost<InviteDesApi.Data> {

    public InviteDesApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String uid;

    public class Data {
        public String code;
        public String message;
        /**
         * result is a plain string. wechat is a ShareBean read from a top-level wechat key that
         * sits beside result rather than inside it.
         */
        public String result;
        public ShareBean wechat;
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

/*
 * Posts from_account and to_account to im/im_black_list_add and maps the reply's code and message
 * into Data. The message is also stored in TOAST.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("im/im_black_list_add")
public class ImAllBlackInApi extends BaseAsyPost<ImAllBlackInApi.Data> {

    public ImAllBlackInApi(AsyCallBack<Data> back) {
        super(back);
    }

    /**
     * Both accounts are plain Strings with no check here; an unset one stays null.
     */
    public String from_account;
    public String to_account;

    public class Data {
        public String code;
        public String message;
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

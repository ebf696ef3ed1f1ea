/*
 * Sends a new moment to moments/create_moments as a form post with text fields and a list of image
 * files, then maps code and message from the reply. fieldKey and skipSecret shape how the base
 * form class handles the multigraph list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("moments/create_moments")
public class DongPublishApi extends BaseAsyPostForm<DongPublishApi.Data> {

    public DongPublishApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String content;
    public List<File> multigraph;
    public String goods_id;// 多个id间用英文逗号分割
    public String uid;

    @Override
    protected String fieldKey(String fieldName, int index) {
        return "multigraph["+index+"]";
    }

    @Override
    protected boolean skipSecret(String fieldName) {
        if (fieldName.equals("multigraph"))
            return true;
        return super.skipSecret(fieldName);
    }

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

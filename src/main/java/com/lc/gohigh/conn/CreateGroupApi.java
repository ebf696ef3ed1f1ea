/*
 * Builds a form post for the im/im_group_add endpoint from the public fields and turns the JSON
 * reply into Data. skipSecret keeps the avatar file out of the base class's secret handling.
 * parserData stores the reply's message in TOAST, then maps the whole reply with Gson.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("im/im_group_add")
public class CreateGroupApi extends BaseAsyPostForm<CreateGroupApi.Data> {

    public CreateGroupApi(AsyCallBack<Data> back) {
        super(back);
    }

    public File avatar;

    public String name;// 群名称
    public String owner_account;// 创建群人的id
    public String member_list;// 群成员，包括创始人

    @Override
    protected boolean skipSecret(String fieldName) {
        if (fieldName.equals("avatar"))
            return true;
        return super.skipSecret(fieldName);
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }

    /**
     * Gson fills each field only from a key of the same exact name, so GroupId and group_id are
     * read as two separate keys.
     */
    public class Data {
        public String code;
        public String message;
        public DataBean result;

        public class DataBean {
            public String ActionStatus;
            public String ErrorInfo;
            public String ErrorCode;
            public String GroupId;
            public String group_id;
        }
    }
}

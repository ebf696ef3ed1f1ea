package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

/**
 * uid	是		用户id
 * username	否		用户名
 * nickname	是		昵称
 * sex	是		性别
 * like	否		爱好
 * province	否		省
 * city	否		市
 * area	否		县
 * introduction	否		个人简介
 * avatar	否		头像(文件)
 */

@HttpInlet("my/info_add")
public class UserInfoModifyApi extends BaseAsyPostForm<UserInfoModifyApi.Data> {

    /**
     * The class comment marks only uid, nickname and sex as required; the other fields are
     * optional.
     */
    public String uid;
    public String username;
    public String nickname;
    public String sex;
    public String like;
    public String province;
    public String city;
    public String area;
    public String introduction;
    /**
     * avatar is sent as an uploaded file part rather than as a text value, so the request must go
     * as a multipart form.
     */
    public File avatar;

    public UserInfoModifyApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;

    }

    /**
     * Keeps the server message in TOAST, then maps the reply onto Data with Gson.
     */
    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

    @Override
    protected boolean skipSecret(String key) {
        if(key.equals("avatar")){
            return true;
        }
        return super.skipSecret(key);
    }

}

package com.lc.gohigh.conn;

import android.util.Log;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * uid	是		用户id
 * goods_id	是		商品id
 * title	是		商品标题
 * price	是		商品价格
 * inventory	是		商品库存
 * describe	是		商品描述
 * picUrl	是		解析见FILE_KEY_SIMPLE#type A
 * picArr	是		解析见FILE_KEY_ARRAY#type A
 * content_pic	是		解析见FILE_KEY_ARRAY#type A
 */

@HttpInlet("goods/edit_goods")
public class ShopProductModifyApi extends BaseAsyPostForm<ShopProductModifyApi.Data> {

    /**
     * Each public field is one request parameter sent under its field name; the class comment
     * lists which ones the endpoint requires.
     */
    public String uid;
    public String goods_id;
    public String title;
    public String price;
    public String inventory;
    public String describe;
    public File picUrl;
    public List<File> picArr;
    public List<File> content_pic;

    public ShopProductModifyApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;

    }

    /**
     * Stores the server message in TOAST before mapping the whole JSON reply onto Data, so the
     * message is kept even if Gson maps nothing else.
     */
    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        Log.e("---SSSSS",TOAST+"//xxxxxxx");
        return new Gson().fromJson(j.toString(), Data.class);
    }


    // list fields are sent with indexed keys
    @Override
    protected String fieldKey(String key, int index) {
        if(key.equals("picArr")){
            return "picArr["+index+"]";
        }
        if(key.equals("content_pic")){
            return "content_pic["+index+"]";
        }
        return key;
    }

    @Override
    protected boolean skipSecret(String key) {
        if(key.equals("picUrl")){
            return true;
        }
        if(key.equals("picArr")){
            return true;
        }
        if(key.equals("content_pic")){
            return true;
        }
        return super.skipSecret(key);
    }

}

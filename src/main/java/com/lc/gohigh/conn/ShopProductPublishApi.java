package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * uid	是		用户id
 * title	是		商品标题
 * price	是		商品价格
 * inventory	是		商品库存
 * describe	是		商品描述
 * picUrl	是		解析见FILE_KEY_SIMPLE#type A
 * picArr	是		解析见FILE_KEY_ARRAY#type A
 * content_pic	是		解析见FILE_KEY_ARRAY#type A
 */

@HttpInlet("shop/goods_create")
public class ShopProductPublishApi extends BaseAsyPostForm<ShopProductPublishApi.Data> {

    /**
     * Same fields as the edit request but without goods_id, because this call creates a new
     * product.
     */
    public String uid;
    public String title;
    public String price;
    public String inventory;
    public String describe;
    public File picUrl;
    public List<File> picArr;
    public List<File> content_pic;

    public ShopProductPublishApi(AsyCallBack back) {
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

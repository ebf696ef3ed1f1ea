/*
 * Submits edited shop details for shop_id, including region, title, coordinates, address and
 * phone, and maps the code-and-message reply into Data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "shop/shop_info_submit")
public class ShopInfoModifyApi extends BaseAsyPost<ShopInfoModifyApi.Data> {
    public ShopInfoModifyApi(AsyCallBack<ShopInfoModifyApi.Data> back) {
        super(back);
    }

    public String shop_id;
    public String province;
    public String city;
    public String area;
    public String shop_title;
    /**
     * Coordinates are Strings, so a double such as 31.2 must be set as "31.2".
     */
    public String lng;
    public String lat;
    public String address;
    public String phone;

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

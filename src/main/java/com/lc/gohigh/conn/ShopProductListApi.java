/*
 * Fetches one page of shop_id's goods, filtered by state and keywords, and maps the reply into
 * Data, where result holds paging counters and the ProducBean list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.ProducBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(value = "shop/goods_list")
public class ShopProductListApi extends BaseAsyPost<ShopProductListApi.Data> {
    public ShopProductListApi(AsyCallBack<ShopProductListApi.Data> back) {
        super(back);
    }


    public String shop_id;
    public int page;
    public String state;
    public String keywords;

    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public DataBean result;
        /**
         * off_shelf and on_shelf sit beside result, not inside it, so Gson reads them from
         * top-level reply keys and leaves them 0 when absent.
         */
        public int off_shelf;
        public int on_shelf;


        public class DataBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<ProducBean> data;
        }
    }


}

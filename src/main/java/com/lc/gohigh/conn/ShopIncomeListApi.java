/*
 * Fetches one page of income records for shop_id and maps the reply into Data. result carries two
 * totals as strings, plus a Capital object holding paging counters and the IncomeBean list, so the
 * list sits at result.capital.data.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.IncomeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet(value = "shop/shop_income")
public class ShopIncomeListApi extends BaseAsyPost<ShopIncomeListApi.Data> {
    public ShopIncomeListApi(AsyCallBack<ShopIncomeListApi.Data> back) {
        super(back);
    }


    public String shop_id;
    public int page;


    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public DataBean result;

        public class DataBean {
            /**
             * Kept as a String, so a numeric reply value such as 12.5 arrives as "12.5", and any
             * sum needs parsing first.
             */
            public String to_be_settled;
            public String settled;
            public Capital capital;


            public class Capital {
                public int current_page;
                public int last_page;
                public int per_page;
                public int total;
                public List<IncomeBean> data;
            }
        }
    }


}

/*
 * Fetches one page of shop_id's capital records from shop/capital; Data.result wraps the paging
 * counters and a list of IncomeBean rows.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.IncomeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("shop/capital")
public class ShopTixianListApi extends BaseAsyPost<ShopTixianListApi.Data> {

    public String shop_id;
    /**
     * An int, so it holds 0 unless the caller sets a page number.
     */
    public int page;

    public ShopTixianListApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;
        public DataBean result;

        public class DataBean{

            public int total;
            public int per_page;
            public int current_page;
            public int last_page;
            /**
             * Gson builds each IncomeBean from the elements of result.data; a missing array leaves
             * this null rather than empty.
             */
            public List<IncomeBean> data;

        }

    }

    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

/*
 * Fetches uid's points record from integral/record: result holds the integral value and its
 * description, and result.list holds a paged list of IncomeBean entries.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.IncomeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

/**
 * uid	是		用户id
 * page	是		第几页
 */

@HttpInlet("integral/record")
public class UserJifenListApi extends BaseAsyPost<UserJifenListApi.Data> {

    public String uid;
    /**
     * An int, so it starts at 0 unless the caller sets it.
     */
    public int page;

    public UserJifenListApi(AsyCallBack back) {
        super(back);
    }

    public class Data{

        public String code;
        public String message;

            /**
             * Nested two levels deep, so the rows are read as result.list.data, and either result
             * or list can be null if the reply omits it.
             */
            public DataBean result;
            public class DataBean{

                public String integral;
                public String integral_desc;
                public Result list;
                public class Result{

                    public int total;
                    public int per_page;
                    public int current_page;
                    public int last_page;
                    public List<IncomeBean> data;

                }
            }
    }

    @Override
    protected Data parserData(JSONObject j) {
        TOAST = j.optString("message");
        return new Gson().fromJson(j.toString(), Data.class);
    }

}

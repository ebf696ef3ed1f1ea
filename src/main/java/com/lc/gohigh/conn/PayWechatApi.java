/*
 * Requests WeChat payment data for uid and order_id and maps the reply into Data, whose result
 * wraps a WeBean.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.lc.gohigh.bean.WeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "order/wechat_pay")
public class PayWechatApi extends BaseAsyPost<PayWechatApi.Data> {
    public PayWechatApi(AsyCallBack<PayWechatApi.Data> back) {
        super(back);
    }


    public String uid;
    public String order_id;


    @Override
    protected Data parserData(JSONObject object) {
        this.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }


    public class Data {
        public String code;
        public String message;
        public DataBean result;

        public class DataBean{
            /**
             * Gson matches field names exactly, so this reads only a reply key spelled
             * "Parameters" with a capital P.
             */
            public WeBean Parameters;
        }
    }


}

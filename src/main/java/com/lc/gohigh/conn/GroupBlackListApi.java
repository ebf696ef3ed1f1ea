/*
 * Posts LastSequence, MaxLimited and StartIndex along with im_id to my/black_info. It maps the
 * reply into Data, whose result lists blocked accounts with their profile fields.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("my/black_info")
public class GroupBlackListApi extends BaseAsyPost<GroupBlackListApi.Data> {

    public GroupBlackListApi(AsyCallBack<Data> back) {
        super(back);
    }

    /**
     * These ints are 0 when never assigned.
     */
    public int LastSequence;
    public int MaxLimited;
    public int StartIndex;
    public String im_id;

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }

    public class Data {
        public String code;
        public String message;
        public DataBean result;
        public class DataBean {
            public String ActionStatus;
            public int ErrorCode;
            public String ErrorDisplay;
            /**
             * Gson matches this field to the reply key spelled exactly CurruentSequence. Renaming
             * the field leaves it at 0.
             */
            public int CurruentSequence;
            public int StartIndex;
            public String ErrorInfo;
            public List<BlackInfo> BlackListItem;

            public class BlackInfo {
                public String To_Account;
                /**
                 * AddBlackTimeStamp is read as a long, while create_time stays as the raw string
                 * from the reply.
                 */
                public long AddBlackTimeStamp;
                public String nickname;
                public String username;
                public String avatar;
                public String create_time;
            }
        }
    }
}

/*
 * Posts im_group_id and member_list to im/im_add_group_member and maps the reply into Data. Its
 * result carries an action status, error fields and a per-member outcome list.
 */
package com.lc.gohigh.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("im/im_add_group_member")
public class GroupAddApi extends BaseAsyPost<GroupAddApi.Data> {

    public GroupAddApi(AsyCallBack<Data> back) {
        super(back);
    }

    public String im_group_id;
    public String member_list;// 群成员id

    public class Data {
        public String code;
        public String message;
        public Result result;
        public class Result {
            public String ActionStatus;
            public String ErrorInfo;
            public String ErrorCode;
            public List<Member> MemberList;

            /**
             * Each Member pairs an account with an int Result. Gson fills them only when the keys
             * are spelled Member_Account and Result exactly, and a missing Result reads as 0.
             */
            public class Member {
                public String Member_Account;
                public int Result;
            }
        }
    }

    @Override
    protected Data parserData(JSONObject object) {
        super.TOAST = object.optString("message");
        return new Gson().fromJson(object.toString(), Data.class);
    }
}

// Stand-in for Alipay's PayTask (billing: the pay app can't be driven here). payV2 answers unpaid: resultStatus
// "6001" with a memo saying why. Only a test's own call to answerPaidForTest(true) makes it answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaidForTest;

    public PayTask(Activity activity) {
    }

    /** FOR TESTS ONLY: while true, payV2 answers paid. Nothing in the app may call it. */
    public static void answerPaidForTest(boolean paid) {
        answerPaidForTest = paid;
    }

    /** Keys resultStatus ("9000" paid, else not), result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        boolean paid = answerPaidForTest;
        answer.put("resultStatus", paid ? "9000" : "6001");
        answer.put("result", paid ? orderInfo : "");
        answer.put("memo", paid ? "paid (test)" : "not paid: no Alipay client can be reached here");
        return answer;
    }
}

// Stand-in for the Alipay SDK's payment (billing, not served): answers unpaid unless a test's own call sets it to pay.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean testPaid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: true makes every payment succeed; false (the start state) leaves it unpaid.
     */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * Returns resultStatus, result and memo: "9000" with the order info as the result when paid,
     * else "6001" and an empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (testPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "not paid");
        }
        return result;
    }
}

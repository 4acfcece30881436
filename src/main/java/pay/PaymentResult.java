/*
 * Copies the three entries of a payment answer map into fields once, at construction; the getters
 * return them unchanged.
 */
package pay;

import java.util.Map;

/**
 * Alipay's answer to a payment, read from the map that PayTask.payV2 returns.
 */
public class PaymentResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PaymentResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, and so does a missing key.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

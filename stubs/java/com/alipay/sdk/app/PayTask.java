// Stand-in for the Alipay SDK (com.alipay.sdk.*): no Alipay app or server is reached from this device,
// so pay() answers unpaid ("6001", cancelled), in Alipay's own result format. Only a test may set the
// answer, through setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String UNPAID = "resultStatus={6001};memo={no Alipay on this device};result={}";

    private static String result = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        // orderInfo is ignored here, unlike Alipay's pay, which carries out the order and returns
        // its outcome.
        return result;
    }

    /** For tests only: the answer of the next pay() calls; null gives back the unpaid answer. */
    public static void setResultForTest(String answer) {
        result = answer == null ? UNPAID : answer;
    }
}

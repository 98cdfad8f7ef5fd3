// Stand-in for the Alipay SDK (com.alipay.sdk), written for this app.
// Plain stand-in: only the members the app calls; nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment. There is no Alipay here, so every payment ends as cancelled by the user:
 * resultStatus "6001".
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers the keys the SDK answers: resultStatus "6001", an empty result and the memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}

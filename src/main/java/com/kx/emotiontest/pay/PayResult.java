package com.kx.emotiontest.pay;

import java.util.Map;

/**
 * The Alipay SDK's result map; only its resultStatus is read.
 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

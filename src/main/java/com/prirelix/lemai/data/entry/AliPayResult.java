/*
 * Copies three values out of the map that an Alipay payment call returns. A null map leaves all
 * three null, and a key absent from the map leaves its own field null.
 */
package com.prirelix.lemai.data.entry;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus ("9000" = paid), result and memo.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String resultInfo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        resultInfo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}

/*
 * Reads the map answer of the Alipay SDK's auth call. The constructor copies resultStatus, result
 * and memo from the map. It then splits result on '&' and keeps the text after "result_code=" from
 * the first piece that starts with result_code. A null map leaves every field null.
 */
package com.mivotix.mengyangche.bean.alipai;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay SDK's auth answer; result_code is read from the "result" string.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        if (result != null) {
            // Example: for result success="true"&result_code="x", removeBrackets true gives
            // resultCode x, and false keeps the value as "x" with its quotes.
            for (String value : result.split("&")) {
                if (value.startsWith("result_code")) {
                    resultCode = getValue("result_code=", value, removeBrackets);
                    break;
                }
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        // Quotes are removed only when both ends carry one and the length is over 1, so a lone
        // quote character is kept as it is.
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    @Override
    public String toString() {
        return "authCode={" + resultCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}

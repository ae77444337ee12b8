/*
 * The constructor parses the text once and keeps the fields, and the getters only return them. It
 * splits the text on ";" into key=value parts and strips the braces from each value. It then
 * splits the result value on "&" to pick out result_code and auth_code.
 */
package com.iflytek.cip.util;

/**
 * Reads the text Alipay's AuthTask returns, for example
 * resultStatus={9000};memo={处理成功};result={success=true&result_code=200&auth_code=XXXX}.
 * resultStatus "9000" with resultCode "200" means authorised; "6001" means the user cancelled.
 */
public class AuthResult {

    private String resultStatus;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(String rawResult) {
        // A null text leaves every field null.
        if (rawResult == null) {
            return;
        }
        String result = null;
        for (String part : rawResult.split(";")) {
            // Only the first '=' splits a part, so result={success=true&...} keeps its inner '='
            // signs in the value.
            int eq = part.indexOf('=');
            // Parts without '=' and unknown keys are skipped, and a repeated key keeps its last
            // value.
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = braced(part.substring(eq + 1).trim());
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
        if (result != null) {
            // From success=true&result_code=200&auth_code=XXXX this sets resultCode to "200" and
            // authCode to "XXXX". success is ignored, and unlike the outer keys these keys are not
            // trimmed.
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if ("result_code".equals(key)) {
                    resultCode = value;
                } else if ("auth_code".equals(key)) {
                    authCode = value;
                }
            }
        }
    }

    /** The text inside "{...}", or the text itself when it is not braced. */
    private static String braced(String value) {
        if (value.startsWith("{") && value.endsWith("}")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}

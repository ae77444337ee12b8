// Stand-in for the Alipay SDK (com.alipay.sdk). Alipay authorisation is not rebuilt: auth answers
// in the Alipay result format
//   resultStatus={9000};memo={处理成功};result={success=true&result_code=200&auth_code=<code>}
// when the auth info string itself carries an "auth_code=<code>" pair, and otherwise, or when the
// user cancels in Alipay (a run stands for that tap by setting the system property
// alipay.auth.cancel to true),
//   resultStatus={6001};memo={用户取消};result={}
// Runs on the caller's thread and shows nothing.
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public String auth(String authInfo, boolean isShowLoading) {
        String authCode = null;
        if (authInfo != null) {
            for (String pair : authInfo.split("&")) {
                if (pair.startsWith("auth_code=") && pair.length() > "auth_code=".length()) {
                    authCode = pair.substring("auth_code=".length());
                }
            }
        }
        if (authCode == null || Boolean.getBoolean("alipay.auth.cancel")) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        return "resultStatus={9000};memo={处理成功};result={success=true&result_code=200&auth_code=" + authCode + "}";
    }
}

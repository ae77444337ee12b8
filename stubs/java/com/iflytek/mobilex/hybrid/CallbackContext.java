/*
 * Stand-in for the iflytek mobilex hybrid callback of one page call. The callback id is the name
 * of the page's JavaScript function: success(message) runs
 * "javascript:<callbackId>(<message as a string literal>)" in the page and error(message) runs
 * "javascript:<callbackId>(<message as a string literal>, true)". A call without a callback id
 * gets no answer.
 */
package com.iflytek.mobilex.hybrid;

import org.json.JSONObject;

public class CallbackContext {

    private final String callbackId;
    private final IFlyWebView webView;

    public CallbackContext(String callbackId, IFlyWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void success(String message) {
        send(JSONObject.quote(message));
    }

    public void error(String message) {
        send(JSONObject.quote(message) + ", true");
    }

    private void send(String arguments) {
        if (callbackId == null || callbackId.trim().length() == 0) {
            return;
        }
        webView.loadUrl("javascript:" + callbackId + "(" + arguments + ")");
    }
}

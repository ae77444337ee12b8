package com.iflytek.cip.util;

/**
 * One reply of the route server, posted by VolleyUtil as Message.obj. The field names are the
 * keys of the server's reply envelope, so Gson fills them directly; a client-side failure has
 * flag false and one of the SysCode.ERROR_CODE / ERROR_NAME pairs.
 */
public class SoapResult {

    private boolean flag;
    /** Payload as JSON text; may be blank or the text "null". */
    private String data;
    /** Numeric text, e.g. "100004" when the network is down. */
    private String errorCode;
    private String errorName;
    /** The page method given to VolleyUtil's 7-argument init, echoed back. */
    private String jsMethod;

    SoapResult() {
    }

    SoapResult(String errorCode, String errorName) {
        this.errorCode = errorCode;
        this.errorName = errorName;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorName() {
        return errorName;
    }

    public String getJsMethod() {
        return jsMethod;
    }

    void setJsMethod(String jsMethod) {
        this.jsMethod = jsMethod;
    }
}

package com.telberen.client;

/**
 * 设备(dms)接口请求：XML 指令用 buildDmsApi，JSON 指令用 buildNewDmsApi.
 */
public abstract class DmsApiRequest extends TelberenRequest {

    /**
     * @param methodAndUri 形如 "GET /device/..." 或 "POST /device/..."
     * @param body XML 请求体
     * @return 正确生成返回true
     */
    public boolean buildDmsApi(String methodAndUri, String body) {
        return buildDevice(methodAndUri, body, "application/xml");
    }

    /**
     * @param methodAndUri 形如 "GET /device/..." 或 "POST /device/..."
     * @param body JSON 请求体
     * @return 正确生成返回true
     */
    public boolean buildNewDmsApi(String methodAndUri, String body) {
        return buildDevice(methodAndUri, body, "application/json");
    }

    private boolean buildDevice(String methodAndUri, String body, String contentType) {
        int space = methodAndUri.indexOf(' ');
        if (space < 0) {
            TelberenClientEnvironment.getLogger().e("DmsApiRequest build methodAndUri malformat");
            return false;
        }
        try {
            setMethod(Method.valueOf(methodAndUri.substring(0, space)));
        } catch (IllegalArgumentException e) {
            TelberenClientEnvironment.getLogger().e("DmsApiRequest build method unknown");
            return false;
        }
        setUri(methodAndUri.substring(space + 1));
        setBody(body);
        setContentType(contentType);
        return true;
    }
}

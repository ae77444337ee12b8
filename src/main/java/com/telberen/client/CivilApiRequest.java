/*
 * Fills a TelberenRequest for a civil call. buildCivilApi wraps the caller's data with the client
 * identity from TelberenClientEnvironment, then sets method, URI, body and content type. When data
 * does not parse, the request is left untouched.
 */
package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * civil 接口请求：POST /civil/&lt;分组&gt;/&lt;接口&gt;，请求体为
 * {"method":..., "clientType":..., "clientMac":..., "clientPushId":..., "project":..., "appToken":..., "data":{...}}.
 */
public abstract class CivilApiRequest extends TelberenRequest {

    /**
     * 生成civil接口.
     * @param method 接口名，形如 civil.user.UserLogin
     * @param data 请求消息中 data 字段的Json串
     * @return 正确生成返回true
     */
    public boolean buildCivilApi(String method, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            // With org.json, putting a null value removes the key, so an identity value that is
            // not set is left out of the message.
            message.put("clientType", TelberenClientEnvironment.getClientType());
            message.put("clientMac", TelberenClientEnvironment.getClientMac());
            message.put("clientPushId", TelberenClientEnvironment.getClientPushId());
            message.put("project", TelberenClientEnvironment.getProject());
            message.put("appToken", TelberenClientEnvironment.getAppToken());
            // data must be the text of a JSON object; an array or malformed text throws, and the
            // call returns false before any setter runs.
            message.put("data", new JSONObject(data));
        } catch (JSONException e) {
            TelberenClientEnvironment.getLogger().e("CivilApiRequest build data malformat");
            return false;
        }
        setMethod(Method.POST);
        // The dotted method becomes the path, e.g. civil.user.UserLogin gives
        // /civil/user/UserLogin.
        setUri("/" + method.replace('.', '/'));
        setBody(message.toString());
        setContentType("application/json");
        return true;
    }
}

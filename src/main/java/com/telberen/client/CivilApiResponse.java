/*
 * Reads the civil JSON envelope: its code replaces the HTTP status in apiRetCode, its data object
 * goes to parseData, and the server time is read from x-hs-date.
 */
package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * civil 接口回复：{"code":0, "desc":"...", "data":{...}}，code 存入 apiRetCode，data 交给 parseData.
 */
public abstract class CivilApiResponse extends TelberenResponse {

    @Override
    public void parse() {
        try {
            JSONObject message = new JSONObject(getBody());
            // getInt throws when code is missing or cannot be read as an int, so the catch logs
            // the failure and apiRetCode keeps the HTTP status.
            apiRetCode = message.getInt("code");
            // A missing or non-object data field gives null, so parseData is skipped but the code
            // is still kept.
            JSONObject data = message.optJSONObject("data");
            if (data != null) {
                parseData(data);
            }
        } catch (JSONException e) {
            TelberenClientEnvironment.getLogger().e("CivilApiResponse parse fail.");
        }
    }

    @Override
    public String getDateHeader() {
        return "x-hs-date";
    }

    /**
     * @param data 回复消息中 data 字段的Json对象
     */
    public abstract void parseData(JSONObject data);
}

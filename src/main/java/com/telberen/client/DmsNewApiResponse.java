/*
 * Parses the whole reply body as one JSON object and hands it to the subclass's parse(JSONObject);
 * an empty or non-object body is only logged, and apiRetCode stays at the HTTP status.
 */
package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备(dms) JSON 指令回复：回复体的根对象交给 parse(JSONObject)，apiRetCode 为HTTP状态码.
 */
public abstract class DmsNewApiResponse extends TelberenResponse {

    @Override
    public void parse() {
        try {
            parse(new JSONObject(getBody()));
        } catch (JSONException e) {
            TelberenClientEnvironment.getLogger().e("DmsNewApiResponse parse fail.");
        }
    }

    public abstract void parse(JSONObject root);
}

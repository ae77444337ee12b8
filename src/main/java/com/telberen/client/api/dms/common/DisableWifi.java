/*
 * Issues a POST to the device endpoint wifi-off with an empty JSON body and an empty response
 * type. Only devId and the optional path segment matter. build joins them into "POST
 * /device/wifi-off/<devId>[/<optional>]" and passes that plus the body to buildNewDmsApi,
 * returning its result.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class DisableWifi extends DmsApiRequest {
    public RequestData data;
    public DisableWifi()
    {
        this.data = new RequestData();
    }

    public static class Response extends DmsNewApiResponse {
        public ResponseData data;

        @Override
        public void parse(JSONObject body) {
            try {
                Gson gson = new Gson();
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
    }

    @Override
    public boolean build() {
        String msgStr = this.data.METHOD;
        msgStr = msgStr + " /device/";
        msgStr = msgStr + this.data.CMD;
        msgStr = msgStr + "/";
        // devId goes in by string concatenation, so it must be set before build; a null value
        // would appear as the text "null" in the path.
        msgStr = msgStr + this.data.devId;
        if(this.data.optional != null && !this.data.optional.isEmpty()){
            msgStr += "/";
            msgStr += this.data.optional;
        }
        Gson gson = new Gson();
        // Body has no fields, so Gson writes "{}" here rather than an empty string.
        String body = gson.toJson(this.data.body);
        return this.buildNewDmsApi(msgStr, body);
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String CMD = "wifi-off";
        public final String METHOD = "POST";
        public String optional;
        public String devId;
        public Body body;

        public RequestData() {
            this.body = new Body();
        }

        public static class Body {
        }
    }
}

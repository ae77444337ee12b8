/*
 * Triggers sdcard-init on a device with a POST that has no body fields, and expects an empty reply
 * object. data supplies devId and optional, and build joins them after "POST
 * /device/sdcard-init/". It serializes the empty Body to "{}" and returns buildNewDmsApi's result.
 * createResponse provides the Response that parses into ResponseData.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class InitSDCard extends DmsApiRequest {
    public RequestData data;
    public InitSDCard()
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

    /**
     * No fields, so nothing from the reply body is kept.
     */
    public static class ResponseData {
    }

    @Override
    public boolean build() {
        String msgStr = this.data.METHOD;
        msgStr = msgStr + " /device/";
        msgStr = msgStr + this.data.CMD;
        msgStr = msgStr + "/";
        msgStr = msgStr + this.data.devId;
        if(this.data.optional != null && !this.data.optional.isEmpty()){
            msgStr += "/";
            msgStr += this.data.optional;
        }
        Gson gson = new Gson();
        String body = gson.toJson(this.data.body);
        // The boolean is whatever buildNewDmsApi returns; build adds no check of its own.
        return this.buildNewDmsApi(msgStr, body);
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String CMD = "sdcard-init";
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

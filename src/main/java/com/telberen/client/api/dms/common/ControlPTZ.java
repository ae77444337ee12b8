/*
 * Sends a POST to ptz-control with an Operation name, the H, V and Z values and a Duration,
 * expecting no fields back. data is filled by the caller, and build composes the request line and
 * the JSON body for buildNewDmsApi. The Response from createResponse decodes into an empty
 * ResponseData, so it carries no values of its own.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ControlPTZ extends DmsApiRequest {
    public RequestData data;
    public ControlPTZ()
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
     * Has no fields, so parse keeps nothing from the reply body.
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
        // H, V and Z are primitive doubles and Duration an int, so unset ones are sent as 0.0 and
        // 0 rather than left out; only a null Operation is dropped from the JSON.
        String body = gson.toJson(this.data.body);
        return this.buildNewDmsApi(msgStr, body);
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String CMD = "ptz-control";
        public final String METHOD = "POST";
        public String optional;
        public String devId;
        public Body body;

        public RequestData() {
            this.body = new Body();
        }

        public static class Body {
            public String Operation;
            public double H;
            public double V;
            public double Z;
            public int Duration;
        }
    }
}

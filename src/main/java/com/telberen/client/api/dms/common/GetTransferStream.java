/*
 * Asks the device endpoint trans-url, via GET, for an RTSP URL returned as RtspUrl. build
 * concatenates METHOD, "/device/", CMD, devId and an optional segment. It then hands that line and
 * the "{}" body to buildNewDmsApi. The Response created by createResponse decodes the reply with
 * Gson.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetTransferStream extends DmsApiRequest {
    public RequestData data;
    public GetTransferStream()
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
        /**
         * The string is taken as received; nothing here checks that it is a valid URL.
         */
        public String RtspUrl;
    }

    @Override
    public boolean build() {
        String msgStr = this.data.METHOD;
        msgStr = msgStr + " /device/";
        msgStr = msgStr + this.data.CMD;
        msgStr = msgStr + "/";
        msgStr = msgStr + this.data.devId;
        // Both null and "" skip the extra segment, giving "GET /device/trans-url/<devId>".
        if(this.data.optional != null && !this.data.optional.isEmpty()){
            msgStr += "/";
            msgStr += this.data.optional;
        }
        Gson gson = new Gson();
        String body = gson.toJson(this.data.body);
        return this.buildNewDmsApi(msgStr, body);
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String CMD = "trans-url";
        public final String METHOD = "GET";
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

/*
 * Queries frame-params for one device by GET and returns a Direction string. The request carries
 * no body fields, so the only inputs are devId and optional, which build joins into the path.
 * createResponse gives the matching Response, whose parse uses Gson to fill ResponseData and logs,
 * rather than rethrows, a JsonParseException.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetFrameParameters extends DmsApiRequest {
    public RequestData data;
    public GetFrameParameters()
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
         * Null until parse sees a Direction key.
         */
        public String Direction;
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
        // Serialized even though empty, so build works the same way as the POST requests; the
        // result is "{}".
        String body = gson.toJson(this.data.body);
        return this.buildNewDmsApi(msgStr, body);
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String CMD = "frame-params";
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

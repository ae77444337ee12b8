/*
 * Asks record-bitmap, by POST, for a bitmap string covering one ID, Year and Month. The caller
 * sets devId and the three Body ints. build writes "POST /device/record-bitmap/<devId>" and
 * serializes them. createResponse returns the Response that copies the Bitmap string out of the
 * reply.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class QueryRecordBitmap extends DmsApiRequest {
    public RequestData data;
    public QueryRecordBitmap()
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
         * Kept as the raw string from the reply; no decoding happens here.
         */
        public String Bitmap;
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
        return this.buildNewDmsApi(msgStr, body);
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String CMD = "record-bitmap";
        public final String METHOD = "POST";
        public String optional;
        public String devId;
        public Body body;

        public RequestData() {
            this.body = new Body();
        }

        public static class Body {
            /**
             * All three are primitive ints, so unset values go out as 0: ID 1 with nothing else
             * set gives the body {"ID":1,"Year":0,"Month":0}.
             */
            public int ID;
            public int Year;
            public int Month;
        }
    }
}

/*
 * Builds a record-num request for one device and reads back a record count. The caller fills
 * data.devId, the optional path suffix and body. build then turns these into a request line and a
 * JSON body and hands both to buildNewDmsApi. createResponse supplies a Response whose parse maps
 * the reply's RecordNum into ResponseData.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class QueryRecordNum extends DmsApiRequest {

    public static class RequestData {
        public static class Body {
            public String BeginTime;
            public String EndTime;
            /**
             * ID is a primitive, so Gson always writes it, as 0 when unset, while String fields
             * left null are omitted from the JSON.
             */
            public int ID;
            public String Type;
        }

        public final String CMD = "record-num";
        public final String METHOD = "POST";

        public String devId;
        public String optional;
        public Body body = new Body();
    }

    public static class ResponseData {
        public int RecordNum;
    }

    public static class Response extends DmsNewApiResponse {
        public ResponseData data;

        @Override
        public void parse(JSONObject root) {
            try {
                Gson g = new Gson();
                // A reply without RecordNum gives 0; if parsing throws, the trace is printed and
                // data stays null.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public QueryRecordNum() {

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = data.METHOD + " /device/" + data.CMD + "/" + data.devId;
        if (data.optional != null && !data.optional.isEmpty()) {
            url += "/" + data.optional;
        }
        Gson g = new Gson();
        String content = g.toJson(data.body);
        return buildNewDmsApi(url, content);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}

/*
 * Requests the records stored on one device within a time window and decodes the reply into a
 * count plus one entry per record. build joins METHOD, CMD, devId and any optional suffix into a
 * request line, serializes body with Gson and passes both to buildNewDmsApi. Response.parse maps
 * the reply's RecordNum and Record keys onto ResponseData by field name.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryRecords extends DmsApiRequest {

    public static class RequestData {
        public static class Body {
            public String BeginTime;
            public String EndTime;
            /**
             * Gson writes this int even when unset, as 0, while String fields left null are
             * omitted.
             */
            public int ID;
            public String Need;
            public String Type;
        }

        public final String CMD = "records";
        public final String METHOD = "POST";

        public String devId;
        public String optional;
        public Body body = new Body();
    }

    public static class ResponseData {

        public static class RecordStructElement {
            public String BeginTime;
            public String EndTime;
            public int FileLength;
            public String FileName;
            public int ID;
            public String Type;
        }

        public int RecordNum;
        /**
         * Starts empty, so a reply with no Record key still yields a list rather than null.
         */
        public List<RecordStructElement> Record = new ArrayList<RecordStructElement>();
    }

    public static class Response extends DmsNewApiResponse {
        public ResponseData data;

        @Override
        public void parse(JSONObject root) {
            try {
                Gson g = new Gson();
                this.data = g.fromJson(root.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public QueryRecords() {

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = data.METHOD + " /device/" + data.CMD + "/" + data.devId;
        // The suffix is appended only when it is non-null and non-empty; for example, devId "d1"
        // and optional "x" give "POST /device/records/d1/x".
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

/*
 * Builds one POST call to device/doorOperationMobile under /pmms/ that carries user, session and
 * channel fields plus isOpen and userId numbers, and reads a reply into an empty ResponseData. A
 * caller fills data.body, then build() serializes it and passes the request line and JSON to
 * buildPmmsApi. createResponse() gives the Response that parses the reply.
 */
package com.telberen.client.api.pmms.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class doorOperation extends PmmsApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String method = data.METHOD;
        String path = "/pmms/" + data.OPTIONAL;

        Gson gson = new Gson();
        // The int fields left unset are still sent as 0; null strings are left out.
        String jsonstr = gson.toJson(data.body);

        // The body is serialized at this moment, so fields changed after build() are not sent. The
        // boolean from buildPmmsApi is returned unchanged.
        return buildPmmsApi(method + " " + path, jsonstr);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends PmmsApiResponse {
        public ResponseData data;
        @Override
        public void parse(JSONObject node) {
            try {
                Gson gson = new Gson();
                // ResponseData has no fields, so every key in the reply is ignored and data is an
                // empty object after a successful parse. It is null only when Gson throws.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "device/doorOperationMobile";

        public Body body = new Body();
        public static class Body {
            public String userName;
            public String token;
            public String channelCode;
            public int isOpen;
            public int userId;
            public String sessionId;
        }
    }

    public static class ResponseData {
    }
}

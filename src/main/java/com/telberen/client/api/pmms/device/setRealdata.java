/*
 * Builds one POST call to device/setRealdata under /pmms/ that names an fsuCode and devCode and
 * carries an updateOption with signalCode, setupVal and type. build() serializes data.body and
 * passes it, with the request line, to buildPmmsApi. The Response from createResponse() maps the
 * reply onto an empty ResponseData.
 */
package com.telberen.client.api.pmms.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class setRealdata extends PmmsApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String method = data.METHOD;
        String path = "/pmms/" + data.OPTIONAL;

        Gson gson = new Gson();
        // updateOption is always present. For example, fsuCode "F1", devCode "D1", signalCode "S1"
        // and setupVal 5 give
        // {"fsuCode":"F1","devCode":"D1","updateOption":{"signalCode":"S1","setupVal":5,"type":0}}.
        String jsonstr = gson.toJson(data.body);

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
                // ResponseData has no fields, so reply content is ignored, and data is null only
                // when Gson throws.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "device/setRealdata";

        public Body body = new Body();
        public static class Body {
            public String fsuCode;
            public String devCode;
            public UpdateOption updateOption = new UpdateOption();

            public static class UpdateOption {
                public String signalCode;
                /**
                 * setupVal is an int, so only whole values can be sent, and type goes out as 0
                 * when unset.
                 */
                public int setupVal;
                public int type;
            }
        }
    }

    public static class ResponseData {
    }
}

/*
 * Sends a POST carrying a station code and an isFocus flag to stationConfig/stationFocusMobile,
 * and reads back a reply with no fields. build() serializes the body with Gson, and parse()
 * converts the reply into the empty ResponseData.
 */
package com.telberen.client.api.pmms.station;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class stationFocus extends PmmsApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String path = data.METHOD + " /pmms/" + data.OPTIONAL;
        Gson gson = new Gson();
        // With no values set, Gson omits staCode and queryType because they are null, and writes
        // isFocus as 0, giving {"queryOption":{"isFocus":0}}.
        String jsonBody = gson.toJson(data.body);

        return buildPmmsApi(path, jsonBody);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "stationConfig/stationFocusMobile";
        public Body body = new Body();

        public static class Body {
            public QueryOption queryOption = new QueryOption();
            public String queryType;
            public static class QueryOption {
                public String staCode;
                public int isFocus;
            }
        }
    }

    public static class Response extends PmmsApiResponse {

        public ResponseData data;

        @Override
        public void parse(JSONObject data) {
            try{
                Gson gson = new Gson();
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            }catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * This class has no fields, so every key in the reply is ignored and a successful parse only
     * yields an empty instance.
     */
    public static class ResponseData {
    }
}

/*
 * Posts a feedback text with a numeric user id to user/userFeedbackMobile and reads back a reply
 * object with no fields. build() serializes the body with Gson, and parse() maps the reply onto
 * ResponseData, which has no fields.
 */
package com.telberen.client.api.pmms.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class feedBack extends PmmsApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String path = data.METHOD + " /pmms/" + data.OPTIONAL;
        Gson gson = new Gson();
        String jsonBody = gson.toJson(data.body);

        return buildPmmsApi(path, jsonBody);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "user/userFeedbackMobile";
        public Body body = new Body();

        public static class Body {
            public String feedBack;
            /**
             * userId is an int, so it is always sent, as 0 when unset, while a null feedBack
             * string is left out by Gson.
             */
            public int userId;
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
                // On a JsonParseException the trace is printed and data is not assigned.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
    }
}

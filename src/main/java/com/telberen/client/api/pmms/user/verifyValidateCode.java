/*
 * Posts a phone number and a validation code to user/verifyValidateCodeMobile and reads back a
 * reply with no fields. build() serializes the body with Gson, and parse() maps the reply onto the
 * empty ResponseData.
 */
package com.telberen.client.api.pmms.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class verifyValidateCode extends PmmsApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String path = data.METHOD + " /pmms/" + data.OPTIONAL;
        Gson gson = new Gson();
        // Null strings are omitted, so with only phoneNumber set the body is {"phoneNumber":"..."}
        // and validCode is not sent.
        String jsonBody = gson.toJson(data.body);

        return buildPmmsApi(path, jsonBody);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "user/verifyValidateCodeMobile";
        public Body body = new Body();

        public static class Body {
            public String phoneNumber;
            public String validCode;
        }
    }

    public static class Response extends PmmsApiResponse {

        public ResponseData data;

        @Override
        public void parse(JSONObject data) {
            try{
                Gson gson = new Gson();
                // this.data targets the field that the parameter shadows. On a JsonParseException
                // only the trace is printed.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            }catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
    }
}

/*
 * Posts a user id with an updateOption that holds email, mobile phone and login password to
 * user/updateUserMobile, and reads back a reply with no fields. build() serializes only data.body
 * with Gson for buildPmmsApi. parse() converts the reply into the empty ResponseData.
 */
package com.telberen.client.api.pmms.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class editUserInformation extends PmmsApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String path = data.METHOD + " /pmms/" + data.OPTIONAL;
        Gson gson = new Gson();
        // Gson leaves out null strings, so only the non-null fields reach the server. With id "7"
        // and only email set, the body is {"updateOption":{"email":"..."},"id":"7"}.
        String jsonBody = gson.toJson(data.body);

        return buildPmmsApi(path, jsonBody);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "user/updateUserMobile";
        public Body body = new Body();

        public static class Body {
            public UpdateOptionElement updateOption = new UpdateOptionElement();
            public String id;
            public static class UpdateOptionElement{
                public String email;
                public String mobilePhone;
                public String loginPassword;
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
     * With no fields, any keys in the reply are ignored and a successful parse yields an empty
     * instance.
     */
    public static class ResponseData {
    }
}

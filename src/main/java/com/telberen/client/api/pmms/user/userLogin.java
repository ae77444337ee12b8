/*
 * Posts a login name and password to user/userLogin and maps the reply into a record holding
 * token, sessionId, cmsIp, cmsPort, email and mobile phone. build() serializes data.body with Gson
 * for buildPmmsApi, and the Response from createResponse() fills ResponseData in parse().
 */
package com.telberen.client.api.pmms.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class userLogin extends PmmsApiRequest {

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
        public final String OPTIONAL = "user/userLogin";
        public Body body = new Body();

        public static class Body {
            public String loginName;
            public String loginPassword;
        }
    }

    public static class Response extends PmmsApiResponse {

        public ResponseData data;

        @Override
        public void parse(JSONObject data) {
            try{
                Gson gson = new Gson();
                // If Gson throws, the trace is printed and data stays null, so callers must check
                // it before reading the token.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            }catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Gson fills private fields as well, so id is populated from the reply even though it is
         * not public.
         */
        private int id;
        public String loginName;
        public String cmsIp;
        public String cmsPort;
        public String token;
        public String sessionId;
        public String email;
        public String mobilePhone;
    }
}

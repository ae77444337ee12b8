/*
 * Posts a query to user/getUser and reads back users with name, email and mobile phone. build()
 * joins the method and path, serializes the body with Gson and passes both to buildPmmsApi.
 * createResponse() returns the Response, whose parse() maps the reply into ResponseData.
 */
package com.telberen.client.api.pmms.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class getUserList extends PmmsApiRequest {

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
        public final String OPTIONAL = "user/getUser";
        public Body body = new Body();

        public static class Body {
            public QueryOption queryOption = new QueryOption();
            /**
             * queryType is a string, so Gson omits it while it is null.
             */
            public String queryType;
            public static class QueryOption {
                /**
                 * Gson serializes private fields too, so id is written into queryOption, as 0 when
                 * it has not been set.
                 */
                private int id;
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

    public static class ResponseData {
        /**
         * The reply's "data" array fills this list. With no such key the list stays empty rather
         * than null, because Gson runs the field initializer.
         */
        public List<DataElement> data = new ArrayList<DataElement>();
        public static class DataElement{
            public String userName;
            public String email;
            public String mobilePhone;
        }
    }
}

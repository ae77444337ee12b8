/*
 * Posts an ip and port to system/getPictureInformationMobile and reads back a list of url and
 * redirectUrl pairs. build() serializes the body with Gson and passes it, with the method and
 * path, to buildPmmsApi. createResponse() supplies the Response that maps the reply onto
 * ResponseData.
 */
package com.telberen.client.api.pmms.system;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class getPictureInformation extends PmmsApiRequest {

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
        public final String OPTIONAL = "system/getPictureInformationMobile";
        public Body body = new Body();

        public static class Body {
            public String ip;
            /**
             * The port is a string, so Gson writes it quoted, for example "80" rather than 80. An
             * ip or port that is left unset is left out of the JSON.
             */
            public String port;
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
         * Gson builds ResponseData through its no-argument constructor, so this list stays empty
         * rather than null when the reply has no "data" key.
         */
        public List<DataElement> data = new ArrayList<DataElement>();
        public static class DataElement{
            public String url;
            public String redirectUrl;
        }
    }
}

/*
 * Sends a recordPath as the civil.storage.GeneratePicUrlByPath call and reads back a url: build
 * serializes data with Gson, buildCivilApi gets the method name and that JSON, and the Response
 * from createResponse parses the reply.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GeneratePicUrlByPath extends CivilApiRequest {
    
    public static class RequestData {
        public String recordPath;
    }
    
    public static class ResponseData {
        /**
         * Left null if the reply carries no url key.
         */
        public String url;
    }
    
    public RequestData data = new RequestData();
    
    public GeneratePicUrlByPath() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        // build returns whatever buildCivilApi returns; a null recordPath is dropped by Gson, so
        // the request body is then {}.
        return buildCivilApi("civil.storage.GeneratePicUrlByPath", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
    
    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
               e.printStackTrace();
            }
        }
       
    }
}

/*
 * Sends a sharedVideoId and a type code as the civil.square.SetCollectionVideo call, serialized
 * from data by Gson in build, and returns a Response whose parseData fills an empty ResponseData.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetCollectionVideo extends CivilApiRequest {
    
    public static class RequestData {
        public long sharedVideoId;
        public int type;
    }
    
    public static class ResponseData {
    
    }
    
    public RequestData data = new RequestData();
    
    public SetCollectionVideo() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.square.SetCollectionVideo", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
    
    public static class Response extends CivilApiResponse {
        /**
         * ResponseData has no fields, so after parseData this only shows whether the reply parsed:
         * a JsonParseException is printed and leaves data null on a fresh Response.
         */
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

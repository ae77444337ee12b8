/*
 * Sends deviceId, channelId, beginTime and endTime as the civil.storage.GetLocalRecordUrl call;
 * build serializes data with Gson and parseData reads a url back.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetLocalRecordUrl extends CivilApiRequest {
    
    public static class RequestData {
        /**
         * beginTime and endTime are long, so values past the int range serialize without loss;
         * left unset, both go out as 0.
         */
        public long beginTime;
        public String channelId;
        public String deviceId;
        public long endTime;
    }
    
    public static class ResponseData {
        public String url;
    }
    
    public RequestData data = new RequestData();
    
    public GetLocalRecordUrl() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.GetLocalRecordUrl", gson.toJson(data));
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
                // Gson builds a new ResponseData from the reply's text, so fields missing from
                // that JSON keep their defaults, null for url.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
               e.printStackTrace();
            }
        }
       
    }
}

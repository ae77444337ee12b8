/*
 * Sends channelId, deviceId and strategyId as the civil.storage.SetStorageStrategy call; build
 * serializes data with Gson, and the Response from createResponse parses the reply into an empty
 * ResponseData.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetStorageStrategy extends CivilApiRequest {
    
    public static class RequestData {
        public String channelId;
        public String deviceId;
        /**
         * Unset, strategyId is sent as 0, while a null channelId or deviceId is left out of the
         * JSON.
         */
        public long strategyId;
    }
    
    public static class ResponseData {
    
    }
    
    public RequestData data = new RequestData();
    
    public SetStorageStrategy() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.SetStorageStrategy", gson.toJson(data));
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
                // json.toString() is reparsed by Gson, so an empty object still yields a non-null
                // ResponseData.
                data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
               e.printStackTrace();
            }
        }
       
    }
}

/*
 * Sends channelId and deviceId as the civil.storage.GetStorageStrategy call and reads one
 * strategy's fields straight into ResponseData; build serializes data with Gson and parseData maps
 * the reply back.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetStorageStrategy extends CivilApiRequest {
    
    public static class RequestData {
        public String channelId;
        public String deviceId;
    }
    
    public static class ResponseData {
        /**
         * The int times and timeLeft hold at most 2147483647; a larger number in the reply makes
         * Gson throw, which parseData prints before leaving data unset.
         */
        public int beginTime;
        public int endTime;
        public String name;
        public int status;
        /**
         * strategyId is a long, the same type SetStorageStrategy sends, so a value read here can
         * be passed there unchanged.
         */
        public long strategyId;
        public int timeLeft;
    }
    
    public RequestData data = new RequestData();
    
    public GetStorageStrategy() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.GetStorageStrategy", gson.toJson(data));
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

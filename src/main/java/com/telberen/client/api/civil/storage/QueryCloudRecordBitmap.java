/*
 * Sends deviceId, channelId, type, year and month as the civil.storage.QueryCloudRecordBitmap
 * call; build serializes data with Gson and parseData reads bitmap back as a string.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class QueryCloudRecordBitmap extends CivilApiRequest {
    
    public static class RequestData {
        public String channelId;
        public String deviceId;
        /**
         * year and month are ints sent as 0 when left unset, and type is left out of the JSON when
         * null.
         */
        public int month;
        public String type;
        public int year;
    }
    
    public static class ResponseData {
        /**
         * Kept as the raw string from the reply.
         */
        public String bitmap;
    }
    
    public RequestData data = new RequestData();
    
    public QueryCloudRecordBitmap() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.QueryCloudRecordBitmap", gson.toJson(data));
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

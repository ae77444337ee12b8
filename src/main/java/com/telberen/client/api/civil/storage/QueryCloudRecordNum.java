/*
 * Sends deviceId, channelId, type and a beginTime to endTime range as the
 * civil.storage.QueryCloudRecordNum call; build serializes data with Gson and parseData reads
 * recordNum from the reply.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class QueryCloudRecordNum extends CivilApiRequest {
    
    public static class RequestData {
        /**
         * Times here are int, unlike the long times of GetLocalRecordUrl, so a value above
         * 2147483647 cannot be set in this request.
         */
        public int beginTime;
        public String channelId;
        public String deviceId;
        public int endTime;
        public String type;
    }
    
    public static class ResponseData {
        /**
         * Stays 0 if the reply has no recordNum, which looks the same as a count of zero.
         */
        public int recordNum;
    }
    
    public RequestData data = new RequestData();
    
    public QueryCloudRecordNum() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.QueryCloudRecordNum", gson.toJson(data));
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

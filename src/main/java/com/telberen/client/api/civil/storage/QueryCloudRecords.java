/*
 * Sends deviceId, channelId, a beginTime to endTime range and the need and type strings as the
 * civil.storage.QueryCloudRecords call: build serializes data with Gson, and parseData turns the
 * reply's records array into RecordsElement objects, each with its own alarmTimes list.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCloudRecords extends CivilApiRequest {
    
    public static class RequestData {
        public int beginTime;
        public String channelId;
        public String deviceId;
        public int endTime;
        /**
         * need and type are sent only when non-null, since Gson drops null fields by default.
         */
        public String need;
        public String type;
    }
    
    public static class ResponseData {
        public List<RecordsElement> records = new ArrayList<RecordsElement>();

        public static class RecordsElement {
            /**
             * Starts empty, so an element whose JSON lacks alarmTimes still has a non-null list.
             */
            public List<String> alarmTimes = new ArrayList<String>();
            public int beginTime;
            public String beginTimeLocal;
            public String channelId;
            public String deviceId;
            public int endTime;
            public String endTimeLocal;
            /**
             * recordId and recordLength are long while beginTime and endTime are int, so only the
             * time fields fail on values above 2147483647.
             */
            public long recordId;
            public long recordLength;
            public String recordPath;
            public String thumbUrl;
        }
    }
    
    public RequestData data = new RequestData();
    
    public QueryCloudRecords() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.QueryCloudRecords", gson.toJson(data));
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

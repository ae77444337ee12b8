/*
 * Sends deviceId, channelId, a beginTime to endTime range, count and recordNum as the
 * civil.storage.QueryLocalRecords call; build serializes data with Gson and parseData fills a list
 * of RecordsElement from the reply.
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

public class QueryLocalRecords extends CivilApiRequest {
    
    public static class RequestData {
        public long beginTime;
        public String channelId;
        /**
         * count and recordNum are both sent and both go out as 0 if never set.
         */
        public int count;
        public String deviceId;
        public long endTime;
        public int recordNum;
    }
    
    public static class ResponseData {
        /**
         * Empty by default, so a reply without records leaves an empty list, while a reply that
         * fails to parse leaves data itself null on a fresh Response.
         */
        public List<RecordsElement> records = new ArrayList<RecordsElement>();

        public static class RecordsElement {
            /**
             * Times here are long, matching the long request times.
             */
            public long beginTime;
            public String beginTimeLocal;
            public long endTime;
            public String endTimeLocal;
            public long recordLength;
            public String recordPath;
        }
    }
    
    public RequestData data = new RequestData();
    
    public QueryLocalRecords() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.QueryLocalRecords", gson.toJson(data));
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

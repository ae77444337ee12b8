/*
 * Sends the civil.storage.GetStorageStrategyList call with no input: build serializes the empty
 * RequestData, and parseData fills a list of StrategiesElement from the reply.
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

public class GetStorageStrategyList extends CivilApiRequest {
    
    /**
     * Has no fields, so Gson turns it into {} and build always sends the same body.
     */
    public static class RequestData {

    }
    
    public static class ResponseData {
        /**
         * An empty list by default; Gson replaces it with the reply's strategies array, and each
         * entry keeps 0 or null for keys it lacks.
         */
        public List<StrategiesElement> strategies = new ArrayList<StrategiesElement>();

        public static class StrategiesElement {
            public int alarmStorageTimeLimit;
            public String descriptionInfo;
            public int fee;
            /**
             * isExpire and isHot are ints, not booleans, so a JSON true or false here makes Gson
             * throw and parseData leaves data unset.
             */
            public int isExpire;
            public int isHot;
            public String name;
            public int recordStorageTimeLimit;
            public String referentialStrategy;
            public int snapInterval;
            public long strategyId;
            public String streamInterval;
            public int timeLimit;
        }
    }
    
    public RequestData data = new RequestData();
    
    public GetStorageStrategyList() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.GetStorageStrategyList", gson.toJson(data));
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

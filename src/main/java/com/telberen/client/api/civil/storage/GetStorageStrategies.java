/*
 * Sends channelId and deviceId as the civil.storage.GetStorageStrategies call: build serializes
 * data with Gson, and parseData turns the reply's storagies array into StoragiesElement objects.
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

public class GetStorageStrategies extends CivilApiRequest {
    
    public static class RequestData {
        public String channelId;
        public String deviceId;
    }
    
    public static class ResponseData {
        /**
         * Starts as an empty list, so when the reply has no storagies key the list stays empty
         * rather than null; the JSON key must be spelled storagies to match.
         */
        public List<StoragiesElement> storagies = new ArrayList<StoragiesElement>();

        public static class StoragiesElement {
            public int beginTime;
            /**
             * channelId is an int here but a String in the request, so a non-numeric channel id in
             * the reply makes Gson throw and parseData leaves data unset.
             */
            public int channelId;
            public int endTime;
            public String name;
            public int status;
            public long strategyId;
            public int timeLeft;
        }
    }
    
    public RequestData data = new RequestData();
    
    public GetStorageStrategies() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.storage.GetStorageStrategies", gson.toJson(data));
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

/*
 * Sends sharedVideoId and type as the civil.square.UpdatePrize call and reads back a single
 * prizeNum; build turns data into JSON with Gson, and parseData converts the reply into
 * ResponseData.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UpdatePrize extends CivilApiRequest {
    
    public static class RequestData {
        public long sharedVideoId;
        public int type;
    }
    
    public static class ResponseData {
        /**
         * Stays 0 when the reply lacks prizeNum, and a value beyond the int range makes Gson
         * throw, so parseData prints the error and data is not set.
         */
        public int prizeNum;
    }
    
    public RequestData data = new RequestData();
    
    public UpdatePrize() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.square.UpdatePrize", gson.toJson(data));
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

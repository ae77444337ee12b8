/*
 * Sends pictureData, pictureType and shareVideoId as the civil.square.UpdateShareCover call and
 * reads back picUrl; build serializes data with Gson and parseData maps the reply into
 * ResponseData.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UpdateShareCover extends CivilApiRequest {
    
    public static class RequestData {
        public String pictureData;
        public String pictureType;
        /**
         * Gson uses field names as JSON keys, so this goes out under the key shareVideoId, and
         * renaming the field changes what is sent.
         */
        public long shareVideoId;
    }
    
    public static class ResponseData {
        /**
         * Left null when the reply has no picUrl key.
         */
        public String picUrl;
    }
    
    public RequestData data = new RequestData();
    
    public UpdateShareCover() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.square.UpdateShareCover", gson.toJson(data));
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

/*
 * Sends remark, reportType and sharedVideoId as the civil.square.ReportVideo call: build
 * serializes the public data object with Gson and passes it with that method name to
 * buildCivilApi, and the Response from createResponse maps the reply back.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ReportVideo extends CivilApiRequest {
    
    public static class RequestData {
        public String remark;
        public int reportType;
        public long sharedVideoId;
    }
    
    public static class ResponseData {
    
    }
    
    /**
     * Serialized only when build runs, so set its fields first; Gson leaves out a null remark,
     * while unset numbers are sent as 0.
     */
    public RequestData data = new RequestData();
    
    public ReportVideo() {
        super();
    }
    
    @Override
    public boolean build() {
       
        Gson gson = new Gson();
        return buildCivilApi("civil.square.ReportVideo", gson.toJson(data));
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

/*
 * Sets a device's pilot light through the pilot-status command, sending a single Status string.
 * For devId "d1", build yields "POST /device/pilot-status/d1", adding "/" and the optional value
 * when that is non-empty. It sends body as JSON through buildNewDmsApi.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetBreathingLight extends DmsApiRequest{

    public static class RequestData{
        public static class Body{
            /**
             * Written under the key Status exactly as declared, since Gson uses field names; a
             * null value is left out of the JSON.
             */
            public String Status;
        }
        public final String CMD="pilot-status";
        public final String METHOD="POST";
        public String devId;
        public String optional;
        public Body body=new Body();
    }

    public static class ResponseData{

    }

    public static class Response extends DmsNewApiResponse{
        public ResponseData data;
        @Override
        public void parse(JSONObject root){
            try {
                Gson g = new Gson();
                // Nothing in the reply maps to a field; only a parse error changes the outcome,
                // leaving data null.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }

        }
    }

    public SetBreathingLight(){

    }

    public RequestData data=new RequestData();

    @Override
    public boolean build(){
        String url=data.METHOD +" /device/"+data.CMD+"/"+data.devId;
        if( data.optional!=null && !data.optional.isEmpty() ){
            url += "/"+data.optional;
        }
        Gson g=new Gson();
        String content=g.toJson(data.body);
        return buildNewDmsApi(url,content);
    }

    @Override
    public TelberenResponse createResponse(){
        return new Response();
    }
}

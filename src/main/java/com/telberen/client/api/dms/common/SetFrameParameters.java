/*
 * Sends one device its frame parameters through the frame-params command, carrying a single
 * Direction string. build produces "POST /device/frame-params/" plus devId, then "/" and the
 * optional value if that is non-empty. It passes this with the Gson form of body to
 * buildNewDmsApi.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetFrameParameters extends DmsApiRequest{

    public static class RequestData{
        public static class Body{
            /**
             * With Direction null the body is sent as "{}", since Gson omits null fields by
             * default.
             */
            public String Direction;
        }
        public final String CMD="frame-params";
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
                // ResponseData has no fields, so data only records that the reply parsed; on
                // failure it stays null.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }

        }
    }

    public SetFrameParameters(){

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

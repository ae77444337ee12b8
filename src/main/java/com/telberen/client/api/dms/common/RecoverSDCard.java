/*
 * Sends an sdcard-recover command to one device and reads a single Result string from the reply.
 * build forms "POST /device/sdcard-recover/" plus devId and any non-empty optional suffix. It
 * serializes the field-less body to "{}" and passes both to buildNewDmsApi.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class RecoverSDCard extends DmsApiRequest{

    public static class RequestData{
        public static class Body{

        }
        public final String CMD="sdcard-recover";
        public final String METHOD="POST";
        /**
         * Concatenated into the path as is; a null devId appears there as the text "null".
         */
        public String devId;
        public String optional;
        public Body body=new Body();
    }

    public static class ResponseData{
        public String Result;
    }

    public static class Response extends DmsNewApiResponse{
        public ResponseData data;
        @Override
        public void parse(JSONObject root){
            try {
                Gson g = new Gson();
                // Result stays null when the reply lacks it, and a parse failure leaves data
                // itself null.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }

        }
    }

    public RecoverSDCard(){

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

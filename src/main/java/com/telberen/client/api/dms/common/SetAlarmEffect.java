/*
 * Sends one device an alarm-effect setting carried in a single Sound string. build appends any
 * non-empty optional value as an extra path segment after devId. It serializes body with Gson and
 * passes the request line and JSON to buildNewDmsApi. The reply is parsed into a ResponseData that
 * has no fields.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetAlarmEffect extends DmsApiRequest{

    public static class RequestData{
        public static class Body{
            /**
             * Left null, Gson omits it and the body is sent as "{}".
             */
            public String Sound;
        }
        public final String CMD="alarm-effect";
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
                // ResponseData declares no fields, so every key of the reply is ignored; data is
                // non-null only when parsing succeeds.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }

        }
    }

    public SetAlarmEffect(){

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

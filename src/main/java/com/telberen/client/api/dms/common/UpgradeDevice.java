/*
 * Starts an upgrade on one device by sending a Package string with the upgrade command. For devId
 * "d1" and optional "x", build formats "POST /device/upgrade/d1/x", and drops the "/x" when
 * optional is null or empty. It hands the line with the JSON of body to buildNewDmsApi.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UpgradeDevice extends DmsApiRequest{

    public static class RequestData{
        public static class Body{
            /**
             * Sent under the key Package; left null it is omitted, giving a body of "{}".
             */
            public String Package;
        }
        public final String CMD="upgrade";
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
                // Reply keys are ignored because ResponseData has no fields; a parse error leaves
                // data null.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }

        }
    }

    public UpgradeDevice(){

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

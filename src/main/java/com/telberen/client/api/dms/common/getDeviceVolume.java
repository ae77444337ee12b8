/*
 * Reads the sound levels of one device with the sound-level command, the same CMD that
 * SetDeviceVolume posts to, but with METHOD "GET". build still serializes the empty body, so the
 * content passed to buildNewDmsApi is "{}". For devId "d1" the request line is "GET
 * /device/sound-level/d1". parse maps each entry of the reply's Sound array to a
 * SoundStructElement.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class getDeviceVolume extends DmsApiRequest{

    public static class RequestData{
        public static class Body{
        }
        public final String CMD="sound-level";
        public final String METHOD="GET";
        public String devId;
        public String optional;
        public Body body=new Body();
    }

    public static class ResponseData{
        public static class SoundStructElement{
            public String Device;
            public int Level;
            public String Status;
        }
        /**
         * Stays empty when the reply has no Sound key; an entry missing Level reads as 0.
         */
        public List<SoundStructElement> Sound=new ArrayList<SoundStructElement>();
    }

    public static class Response extends DmsNewApiResponse{
        public ResponseData data;
        @Override
        public void parse(JSONObject root){
            try {
                Gson g = new Gson();
                // On a JsonParseException the trace is printed and data remains null, so callers
                // see null rather than an empty list.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }

        }
    }

    public getDeviceVolume(){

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

/*
 * Sets sound levels on one device with the sound-level command, sending one entry per audio device
 * in the Sound list. The caller fills body.Sound before build. build joins METHOD, CMD, devId and
 * any non-empty optional suffix into a request line and serializes body with Gson for
 * buildNewDmsApi. The reply carries no fields.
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

public class SetDeviceVolume extends DmsApiRequest{

    public static class RequestData{
        public static class Body{
            public static class SoundStructElement{
                public String Device;
                /**
                 * Level is a primitive, so an element without it set is sent with 0.
                 */
                public int Level;
                public String Status;
            }
            /**
             * Starts empty, so with no elements added the body is sent as {"Sound":[]}.
             */
            public List<SoundStructElement> Sound=new ArrayList<SoundStructElement>();
        }
        public final String CMD="sound-level";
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
                // A parse failure prints its trace and leaves data null.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            }catch (JsonParseException e){
                e.printStackTrace();
            }

        }
    }

    public SetDeviceVolume(){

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

/*
 * Posts an empty body to stationConfig/queryStationListByAreaCodeMobile and reads back stations
 * grouped by area. build() joins the method and path, serializes the body with Gson and passes
 * both to buildPmmsApi. The Response from createResponse() maps the reply into ResponseData, a
 * list of areas that each hold their own station list.
 */
package com.telberen.client.api.pmms.system;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class getStationTree extends PmmsApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String path = data.METHOD + " /pmms/" + data.OPTIONAL;
        Gson gson = new Gson();
        // Body has no fields, so this always yields "{}".
        String jsonBody = gson.toJson(data.body);

        return buildPmmsApi(path, jsonBody);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "stationConfig/queryStationListByAreaCodeMobile";
        public Body body = new Body();

        public static class Body {
        }
    }

    public static class Response extends PmmsApiResponse {

        public ResponseData data;

        @Override
        public void parse(JSONObject data) {
            try{
                Gson gson = new Gson();
                // A JsonParseException, for instance when "stationList" arrives as a string
                // instead of an array, is printed. In that case data keeps its previous value,
                // which is null on the first parse.
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            }catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public List<DataElement> data = new ArrayList<DataElement>();
        public static class DataElement{
            public String areaName;
            public List<StationList> stationList = new ArrayList<StationList>();
            public static class StationList{
                public String staCode;
                public String staName;
            }
        }
    }
}

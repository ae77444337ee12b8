/*
 * Builds a POST request that queries a station list and turns the reply into station records. A
 * caller fills the public data.body, then build() joins the method and path, serializes the body
 * with Gson and hands both to buildPmmsApi. createResponse() supplies the Response, whose parse()
 * maps the reply onto ResponseData, a list of stations with code, name, coordinates, id and
 * isFocus.
 */
package com.telberen.client.api.pmms.station;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class queryStationList extends PmmsApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The method and path are joined with one space, giving "POST
        // /pmms/stationConfig/queryStationListMobile".
        String path = data.METHOD + " /pmms/" + data.OPTIONAL;
        Gson gson = new Gson();
        // Only body is serialized, never METHOD or OPTIONAL. Gson drops null strings but keeps int
        // fields, so an untouched body becomes
        // {"queryOption":{"id":0,"onlyFocus":0},"queryType":0,"pageSize":0}.
        String jsonBody = gson.toJson(data.body);

        return buildPmmsApi(path, jsonBody);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "stationConfig/queryStationListMobile";
        public Body body = new Body();

        public static class Body {
            public QueryOption queryOption = new QueryOption();
            public int queryType;
            public int pageSize;
            public static class QueryOption {
                public int id;
                public String staName ;
                public int onlyFocus;
            }
        }
    }

    public static class Response extends PmmsApiResponse {

        public ResponseData data;

        @Override
        public void parse(JSONObject data) {
            try{
                Gson gson = new Gson();
                // The parameter shadows the field, so this.data is needed to assign it. On a
                // JsonParseException, such as a non-numeric "id", the trace is printed and data
                // keeps its previous value, which is null on the first parse.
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
            public String staCode;
            public String staName;
            public String longitude;
            public String latitude;
            public int id;
            public int isFocus;
        }
    }
}

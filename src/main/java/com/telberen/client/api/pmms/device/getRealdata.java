/*
 * Builds one POST call to device/getRealdata under /pmms/ and reads its reply into a list of rows,
 * each with a signal name, unit, a double measuredVal and int setupVal, status and type. build()
 * serializes data.body and hands it, with the request line, to buildPmmsApi. createResponse()
 * supplies the Response that maps the reply.
 */
package com.telberen.client.api.pmms.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class getRealdata extends PmmsApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String method = data.METHOD;
        String path = "/pmms/" + data.OPTIONAL;

        Gson gson = new Gson();
        // queryOption is created up front, so the JSON always has a nested queryOption object.
        // Null strings are left out, so with nothing set the body is {"queryOption":{}}.
        String jsonstr = gson.toJson(data.body);

        return buildPmmsApi(method + " " + path, jsonstr);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends PmmsApiResponse {
        public ResponseData data;
        @Override
        public void parse(JSONObject node) {
            try {
                Gson gson = new Gson();
                // On a reply that does not fit, such as a fractional setupVal like 12.5, the
                // exception is printed and data stays null.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "device/getRealdata";

        public Body body = new Body();
        public static class Body {
            public String queryType;
            public QueryOption queryOption = new QueryOption();

            public static class QueryOption {
                public String fsuCode;
                public String devCode;
            }
        }
    }

    public static class ResponseData {
        /**
         * This list is filled from the reply's data array. It stays an empty list when that key is
         * absent.
         */
        public List<DataElement> data = new ArrayList<DataElement>();

        public static class DataElement {
            public int id;
            public String signalName;
            /**
             * Because measuredVal is a double, both 3 and 3.5 are read. status and type are int
             * like setupVal, so a fractional value in any of them makes the whole parse fail.
             */
            public double measuredVal;
            public String signalUnit;
            public int setupVal;
            public int status;
            public int type;
        }
    }
}

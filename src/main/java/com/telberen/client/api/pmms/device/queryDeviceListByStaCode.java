/*
 * Builds one POST call to device/queryDeviceByStaCodeMobile under /pmms/ with a staCode in
 * queryOption, and reads a list of devices. Each device carries its own codes plus nested
 * deviceType, fsu and station objects. build() serializes data.body and passes it, with the
 * request line, to buildPmmsApi. The Response from createResponse() maps the reply onto
 * ResponseData.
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

public class queryDeviceListByStaCode extends PmmsApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String method = data.METHOD;
        String path = "/pmms/" + data.OPTIONAL;

        Gson gson = new Gson();
        // Only non-null strings are written. For example, with staCode "S1" and queryType unset,
        // the body is {"queryOption":{"staCode":"S1"}}.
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
                // If the reply lacks the data key, the list stays empty. If Gson throws, data
                // stays null.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "device/queryDeviceByStaCodeMobile";

        public Body body = new Body();
        public static class Body {
            public String queryType;
            public QueryOption queryOption = new QueryOption();

            public static class QueryOption {
                public String staCode;
            }
        }
    }

    public static class ResponseData {
        public List<DataElement> data = new ArrayList<DataElement>();

        public static class DataElement {
            public int id;
            public String devName;
            public String devCode;
            /**
             * deviceType, fsu and station start as empty objects, so a reply that omits one leaves
             * an object with null fields. An explicit null in the reply replaces it with null.
             */
            public DeviceType deviceType = new DeviceType();
            /**
             * devTypeCode exists both here and inside deviceType, and each one is filled only from
             * the key at its own level.
             */
            public String devTypeCode;
            public Fsu fsu = new Fsu();
            public Station station = new Station();

            public static class DeviceType {
                public String devTypeCode;
                public String devTypeName;
            }

            public static class Fsu {
                public String fsuCode;
                public String fsuName;
            }

            public static class Station {
                public String staCode;
                public String staName;
            }
        }
    }
}

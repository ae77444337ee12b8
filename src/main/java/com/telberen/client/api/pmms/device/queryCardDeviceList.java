/*
 * Builds one paged POST call to device/queryCardDeviceListMobile under /pmms/ and reads back a
 * list of channel/device rows with org and status fields. The caller sets pageNo, pageSize and the
 * session fields in queryOption, then build() serializes the body and passes it, with the request
 * line, to buildPmmsApi. createResponse() gives the Response that maps the reply.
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

public class queryCardDeviceList extends PmmsApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String method = data.METHOD;
        String path = "/pmms/" + data.OPTIONAL;

        Gson gson = new Gson();
        // Unset ints go out as 0, while null strings are dropped. For example, setting only
        // pageNo=1 and pageSize=20 yields
        // {"pageNo":1,"pageSize":20,"queryOption":{"orgCode":0,"userId":0}}.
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
                // The reply is reread as text by Gson. A missing data key leaves the list empty,
                // and a mapping error leaves data null after the trace is printed.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "device/queryCardDeviceListMobile";

        public Body body = new Body();
        public static class Body {
            public String queryType;
            public int pageNo;
            public int pageSize;
            public QueryOption queryOption = new QueryOption();

            public static class QueryOption {
                /**
                 * orgCode is sent as a JSON number, while DataElement.orgCode is read as a String.
                 * Gson accepts either a number or a string for a String field.
                 */
                public int orgCode;
                public String sessionId;
                public String userName;
                public int userId;
                public String token;
            }
        }
    }

    public static class ResponseData {
        public List<DataElement> data = new ArrayList<DataElement>();

        public static class DataElement {
            public int id;
            public String channelName;
            public String channelCode;
            public String deviceName;
            public String deviceCode;
            public String orgCode;
            public String orgName;
            public int status;
        }
    }
}

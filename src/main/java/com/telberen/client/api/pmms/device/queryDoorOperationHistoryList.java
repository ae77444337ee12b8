/*
 * Builds one paged POST call to device/queryDoorOperationHistoryListMobile under /pmms/ with
 * time-range, device, channel, direction and session filters in queryOption. It reads back rows
 * holding channel, person, swing time and an int openResult. build() serializes data.body for
 * buildPmmsApi, and the Response from createResponse() maps the reply.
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

public class queryDoorOperationHistoryList extends PmmsApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String method = data.METHOD;
        String path = "/pmms/" + data.OPTIONAL;

        Gson gson = new Gson();
        // Null filters are dropped, but pageNo, pageSize, enterOrExit and userId are always
        // written, as 0 when unset. For example, setting only deviceCode "D1" gives
        // {"pageNo":0,"pageSize":0,"queryOption":{"deviceCode":"D1","enterOrExit":0,"userId":0}}.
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
                // A mapping error prints the trace and leaves data null. A missing data key leaves
                // the list empty.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "device/queryDoorOperationHistoryListMobile";

        public Body body = new Body();
        public static class Body {
            public String queryType;
            public int pageNo;
            public int pageSize;
            public QueryOption queryOption = new QueryOption();

            public static class QueryOption {
                /**
                 * The start and end times are plain strings sent as given, and no format or order
                 * is checked here.
                 */
                public String startSwingTime;
                public String endSwingTime;
                public String deviceCode;
                public String channelCode;
                /**
                 * Because enterOrExit is a primitive int, leaving it unset cannot be told apart
                 * from setting 0.
                 */
                public int enterOrExit;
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
            public String channelName;
            public String personCode;
            public String personName;
            public String swingTime;
            /**
             * swingTime is read as an unparsed string, and openResult must be a whole number or
             * the parse fails.
             */
            public int openResult;
        }
    }
}

/*
 * Builds one POST call for the path baseConfig/querySignalNameByDevTypeCodeMobile under /pmms/ and
 * reads its reply. build() joins METHOD and the path into a request line and passes it, with the
 * body serialized to JSON, to buildPmmsApi. createResponse() supplies the Response whose parse()
 * maps the reply onto ResponseData: a list of entries, each holding devTypeName and a list of
 * signalName/signalCode pairs.
 */
package com.telberen.client.api.pmms.baseConfig;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class getSignalNameTree extends PmmsApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String method = data.METHOD;
        String path = "/pmms/" + data.OPTIONAL;

        Gson gson = new Gson();
        // Body has no fields, so the text sent is always {}. Only body is serialized, so METHOD
        // and OPTIONAL never appear in it.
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
                // The org.json node is turned back into text and reread by Gson, which skips keys
                // with no matching field. If the reply has no data key, the list keeps its empty
                // initial value rather than becoming null.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a reply Gson cannot map, the trace is printed and data stays null, so callers
                // have to check it before use.
                e.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public final String METHOD = "POST";
        public final String OPTIONAL = "baseConfig/querySignalNameByDevTypeCodeMobile";

        public Body body = new Body();
        public static class Body {
        }
    }

    public static class ResponseData {
        public List<DataElement> data = new ArrayList<DataElement>();

        public static class DataElement {
            public String devTypeName;
            public List<SignalTypeList> signalTypeList = new ArrayList<SignalTypeList>();

            public static class SignalTypeList {
                public String signalName;
                public String signalCode;
            }
        }
    }
}

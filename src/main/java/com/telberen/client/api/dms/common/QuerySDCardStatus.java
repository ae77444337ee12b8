/*
 * Asks one device for its SD card status and reads back three string fields. The body class has no
 * fields, so build always sends "{}" as content. For devId "d1" the request line is "POST
 * /device/sdcard-status/d1". createResponse hands back a Response whose parse copies the
 * Remaining, Status and Storage keys of the reply into ResponseData.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class QuerySDCardStatus extends DmsApiRequest {

    public static class RequestData {
        public static class Body {
        }

        public final String CMD = "sdcard-status";
        public final String METHOD = "POST";

        public String devId;
        public String optional;
        public Body body = new Body();
    }

    public static class ResponseData {

        public String Remaining;
        public String Status;
        public String Storage;
    }

    public static class Response extends DmsNewApiResponse {
        public ResponseData data;

        @Override
        public void parse(JSONObject root) {
            try {
                Gson g = new Gson();
                // Reply keys not named like the fields are ignored; on a JsonParseException the
                // trace is printed and data remains null.
                this.data = g.fromJson(root.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public QuerySDCardStatus() {

    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String url = data.METHOD + " /device/" + data.CMD + "/" + data.devId;
        if (data.optional != null && !data.optional.isEmpty()) {
            url += "/" + data.optional;
        }
        Gson g = new Gson();
        String content = g.toJson(data.body);
        return buildNewDmsApi(url, content);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}

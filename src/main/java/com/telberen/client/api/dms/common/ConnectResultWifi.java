/*
 * Sends a POST to the device endpoint wifi-connectresult carrying an SSID and BSSID, and reads
 * back a single Result string. Callers fill data (devId, optional path segment, body) before build
 * runs. build turns that into a request line plus a Gson JSON body and hands both to
 * buildNewDmsApi. createResponse supplies the Response whose parse maps the reply body onto
 * ResponseData.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ConnectResultWifi extends DmsApiRequest {
    public RequestData data;
    public ConnectResultWifi()
    {
        this.data = new RequestData();
    }

    public static class Response extends DmsNewApiResponse {
        public ResponseData data;

        @Override
        public void parse(JSONObject body) {
            try {
                Gson gson = new Gson();
                // On a JsonParseException the trace is printed and data keeps its earlier value,
                // which is null for a fresh Response, so readers must check it.
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String Result;
    }

    @Override
    public boolean build() {
        String msgStr = this.data.METHOD;
        msgStr = msgStr + " /device/";
        msgStr = msgStr + this.data.CMD;
        msgStr = msgStr + "/";
        msgStr = msgStr + this.data.devId;
        // The optional segment is appended only when non-null and non-empty: devId "d1" with
        // optional "x" gives "POST /device/wifi-connectresult/d1/x", and without it "POST
        // /device/wifi-connectresult/d1".
        if(this.data.optional != null && !this.data.optional.isEmpty()){
            msgStr += "/";
            msgStr += this.data.optional;
        }
        Gson gson = new Gson();
        String body = gson.toJson(this.data.body);
        return this.buildNewDmsApi(msgStr, body);
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String CMD = "wifi-connectresult";
        public final String METHOD = "POST";
        public String optional;
        public String devId;
        public Body body;

        public RequestData() {
            this.body = new Body();
        }

        public static class Body {
            public String SSID;
            public String BSSID;
        }
    }
}

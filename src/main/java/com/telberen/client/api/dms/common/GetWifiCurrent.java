/*
 * Reads the device's current WiFi link with a GET to wifi-current, yielding LinkEnable and SSID.
 * The request needs only devId and an optional segment. build formats "GET
 * /device/wifi-current/<devId>" and passes it with an empty JSON object to buildNewDmsApi.
 * createResponse returns the Response that Gson-decodes the answer.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetWifiCurrent extends DmsApiRequest {
    public RequestData data;
    public GetWifiCurrent()
    {
        this.data = new RequestData();
    }

    public static class Response extends DmsNewApiResponse {
        public ResponseData data;

        @Override
        public void parse(JSONObject body) {
            try {
                Gson gson = new Gson();
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A parse error is printed and data stays as it was.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Defaults to false when the key is absent, so false cannot tell "disabled" from "not
         * reported".
         */
        public boolean LinkEnable;
        public String SSID;
    }

    @Override
    public boolean build() {
        String msgStr = this.data.METHOD;
        msgStr = msgStr + " /device/";
        msgStr = msgStr + this.data.CMD;
        msgStr = msgStr + "/";
        msgStr = msgStr + this.data.devId;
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
        public final String CMD = "wifi-current";
        public final String METHOD = "GET";
        public String optional;
        public String devId;
        public Body body;

        public RequestData() {
            this.body = new Body();
        }

        public static class Body {
        }
    }
}

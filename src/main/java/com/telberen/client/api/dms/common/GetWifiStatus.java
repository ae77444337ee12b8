/*
 * Lists the WiFi networks a device reports, via GET to the wifi endpoint, plus an overall Enable
 * flag. build forms "GET /device/wifi/<devId>[/<optional>]" with a "{}" body for buildNewDmsApi.
 * The Response from createResponse decodes the reply into ResponseData, whose Wlan array becomes a
 * list of WlanStructElement entries.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetWifiStatus extends DmsApiRequest {
    public RequestData data;
    public GetWifiStatus()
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
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public boolean Enable;
        public List<WlanStructElement> Wlan;
        /**
         * Gson builds ResponseData through this no-arg constructor, so when the reply has no Wlan
         * key the list is empty rather than null.
         */
        public ResponseData()
        {
            this.Wlan = new ArrayList<>();
        }

        /**
         * Each entry maps one element of the Wlan array by exact key name; LinkStatus and
         * Intensity are ints and read 0 when absent.
         */
        public static class WlanStructElement
        {
            public String SSID;
            public String BSSID;
            public int LinkStatus;
            public String Auth;
            public int Intensity;
        }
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
        /**
         * The command is just "wifi", so the path is "/device/wifi/<devId>".
         */
        public final String CMD = "wifi";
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

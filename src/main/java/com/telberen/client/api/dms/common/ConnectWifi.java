/*
 * Builds a POST to the device endpoint wifi-link that carries SSID, BSSID, Password and the
 * LinkEnable flag, and parses a Status string from the reply. The caller sets devId, optional and
 * the body fields on data. build then assembles "METHOD /device/CMD/devId" and passes it with the
 * serialized body to buildNewDmsApi. createResponse yields the Response used to decode the answer.
 */
package com.telberen.client.api.dms.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ConnectWifi extends DmsApiRequest {
    public RequestData data;
    public ConnectWifi()
    {
        this.data = new RequestData();
    }

    public static class Response extends DmsNewApiResponse {
        public ResponseData data;

        @Override
        public void parse(JSONObject body) {
            try {
                Gson gson = new Gson();
                // A reply without a Status key leaves Status null; a reply Gson cannot map is only
                // logged through the printed stack trace.
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String Status;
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
        // Gson names each JSON key after the Body field, case kept, and by default omits null
        // strings, so an unset Password is left out. LinkEnable is always written, as false if
        // never set.
        String body = gson.toJson(this.data.body);
        return this.buildNewDmsApi(msgStr, body);
    }

    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public final String CMD = "wifi-link";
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
            public String Password;
            public boolean LinkEnable;
        }
    }
}

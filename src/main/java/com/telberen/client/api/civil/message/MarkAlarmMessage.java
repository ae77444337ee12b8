/*
 * Marks alarm messages of a device channel as read or unread, by time range and by a list of ids.
 * build writes data as JSON for buildCivilApi, and the reply maps to an empty ResponseData.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MarkAlarmMessage extends CivilApiRequest {
    public static class RequestData {
        public String deviceId;
        public String channelId;
        public long beginTime;
        public long endTime;
        /**
         * As an int it is always sent, 0 if never set, which per the comment means unread.
         */
        public int markAction;               // Tag read or not，Read 1 unread 0
        public List<Long> markIds;

        /**
         * An empty list is sent as [] rather than dropped, as Gson drops null fields.
         */
        public RequestData() {
            markIds = new ArrayList<>();
        }
    }

    public static class ResponseData {
    }

    public RequestData data;

    public MarkAlarmMessage() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.MarkAlarmMessage", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jdata) {
            Gson gson = new Gson();
            try {
                // Errors while parsing are printed, and data then keeps its former value.
                data = gson.fromJson(jdata.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}

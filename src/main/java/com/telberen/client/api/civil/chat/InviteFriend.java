/*
 * Sends a friend invitation to a phone number. build() serializes data with Gson and hands it to
 * buildCivilApi as civil.chat.InviteFriend, returning that boolean. The nested Response returned
 * by createResponse() parses the reply into an empty ResponseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 邀请好友
public class InviteFriend extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	/**
    	 * Sent under the key phoneNumber. If left null, Gson omits it and the request body is {}.
    	 */
    	public String phoneNumber;
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.chat.InviteFriend", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
        // 返回的数据

    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        //解析返回，把JSON转为数据
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataJson.toString(), ResponseData.class);

            } catch (JsonParseException e) {
                e.printStackTrace();

            }
        }
    }
}

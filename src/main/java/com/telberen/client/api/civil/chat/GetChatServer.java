/*
 * Asks for the chat server's address. build() sends the serialized, field-less RequestData as
 * civil.chat.GetChatServer through buildCivilApi. The nested Response, from createResponse(),
 * reads serverIp and serverPort out of the reply with Gson.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 获取聊天服务器
public class GetChatServer extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        // RequestData declares no fields, so this JSON is {} on every call.
        return buildCivilApi("civil.chat.GetChatServer", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
        // 返回的数据
    	public String serverIp;
    	/**
    	 * A reply without this key leaves serverPort at 0 and serverIp at null. A parse error
    	 * leaves data itself null, so check data before reading either field.
    	 */
    	public int    serverPort;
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

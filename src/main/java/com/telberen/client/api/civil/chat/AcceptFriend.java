/*
 * Answers a pending friend request. build() serializes the public data object to JSON with Gson
 * and passes it to buildCivilApi under the name civil.chat.AcceptFriend, returning that call's
 * boolean. createResponse() supplies the nested Response, whose parseData() maps the reply onto an
 * empty ResponseData. Fill data before calling build().
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 接受好友请求
public class AcceptFriend extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String   username; //对方用户名
    	/**
    	 * Gson always writes a primitive field, so if this is never set the request goes out as
    	 * false, which is a refusal.
    	 */
    	public boolean  accept; //是否接受，true，接受，false，拒绝
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.chat.AcceptFriend", gson.toJson(data));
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

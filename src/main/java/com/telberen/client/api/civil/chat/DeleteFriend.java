/*
 * Removes a friend by username. build() turns data into JSON with Gson, forwards it to
 * buildCivilApi as civil.chat.DeleteFriend and returns the boolean result. createResponse() gives
 * the nested Response, whose parseData() fills an empty ResponseData from the reply.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 删除好友
public class DeleteFriend extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String   username; //好友用户名
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        // If username is left null, Gson omits it and the JSON passed on is just {}.
        return buildCivilApi("civil.chat.DeleteFriend", gson.toJson(data));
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

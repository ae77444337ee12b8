/*
 * Sets the alias and remark kept for one friend. build() serializes all three request fields with
 * Gson and passes the JSON to buildCivilApi as civil.chat.AliasFriend. The nested Response,
 * created by createResponse(), parses the empty reply data.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 好友备注名
public class AliasFriend extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String   username; //好友用户名
    	public String   alias; //备注名
    	public String   remark; //备注
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        // Gson skips null fields by default. An unset alias or remark is therefore left out of the
        // JSON rather than sent as null.
        return buildCivilApi("civil.chat.AliasFriend", gson.toJson(data));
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

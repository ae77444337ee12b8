/*
 * Renames a device channel. build() serializes deviceId, channelSort, channelId and the new name
 * with Gson and forwards them to buildCivilApi as civil.device.ModifyDeviceName. createResponse()
 * supplies the nested Response, whose parseData() maps the reply onto an empty ResponseData.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 修改设备名
public class ModifyDeviceName extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String deviceId;     //设备ID
    	public String channelSort;  //通道类型  encoder/decoder/zb
    	public String channelId;    //通道ID
    	/**
    	 * A null name is left out of the JSON rather than sent as null, because Gson skips null
    	 * fields by default.
    	 */
    	public String   name;       //修改后设备名
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.device.ModifyDeviceName", gson.toJson(data));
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

/*
 * Switches the alarm mode of one device channel. build() serializes deviceId, channelSort,
 * channelId and mode with Gson and passes them to buildCivilApi as
 * civil.device.SetAlarmModeConfig, returning its boolean. The nested Response, from
 * createResponse(), parses the reply into an empty ResponseData.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 设置告警模式
public class SetAlarmModeConfig extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String deviceId;   //设备ID
    	public String channelSort;  //sort取值：encoder/decoder/zb
    	public String channelId;  //通道ID
        /**
         * A string, so the choice goes out as "0" or "1", quoted rather than as a number.
         */
        public String mode;       //0：不使用告警计划模式		1：依据告警方案配置表查情来执行告警时间计划表
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.device.SetAlarmModeConfig", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
        // 返回的数据

    }

    /**
     * On a JsonParseException the trace is only printed, so data stays null on a new Response.
     */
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

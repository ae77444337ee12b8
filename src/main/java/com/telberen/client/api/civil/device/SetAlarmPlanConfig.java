/*
 * Saves alarm time plans for a device. build() serializes data with Gson into nested JSON:
 * deviceId, a channels array, and a rules array inside each channel. It sends this to
 * buildCivilApi as civil.device.SetAlarmPlanConfig. createResponse() returns the nested Response,
 * whose parseData() reads the reply into an empty ResponseData.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 保存告警配置
public class SetAlarmPlanConfig extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String deviceId;   //设备ID
    	
    	/**
    	 * Add one ChannelsElement per channel. Left untouched, the list is sent as "channels":[].
    	 */
    	public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public static class ChannelsElement {
        	public String  channelId;  //通道id
        	
        	/**
        	 * Each channel's rules are written inside that channel's object, so two rules on one
        	 * channel appear as one channels entry holding a two-element rules array.
        	 */
        	public List<RulesElement> rules = new ArrayList<RulesElement>();
            public static class RulesElement {
            	/**
            	 * All four rule fields are strings, so a day or time is sent quoted. Any that are
            	 * null are dropped from that rule's JSON.
            	 */
            	public String  period;     //一周的第几天
            	public String  beginTime;  //起始时间
            	public String  endTime;    //结束时间
                public String  mode;       //0：不使用告警计划模式		1：依据告警方案配置表查情来执行告警时间计划表
            }
        }
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.device.SetAlarmPlanConfig", gson.toJson(data));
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

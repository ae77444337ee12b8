/*
 * Binds a device to a user. build() serializes the device id, key, group, user, GPS position and
 * function list with Gson and submits them to buildCivilApi as civil.device.BindDevice.
 * createResponse() gives the nested Response, which reads the device type and the two online
 * channel id strings from the reply. Set data's fields before build(), since serialization happens
 * only there.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 绑定设备
public class BindDevice extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String deviceId;    //设备ID
    	public String deviceKey;   //设备密码
    	/**
    	 * This is a primitive, so it is always sent. It goes out as 0 when no group was assigned.
    	 */
    	public long   groupId;     //设备所属分组ID
    	public String bindedUserId; //绑定到用户的ID
    	
    	/**
    	 * Created up front, so the request always contains a gpsInfo object, with longitude and
    	 * latitude 0.0 unless they are set.
    	 */
    	public GpsInfo  gpsInfo = new GpsInfo();
    	/**
    	 * One string whose entries each end with a semicolon, as in the example. It is sent as a
    	 * single JSON string, not an array.
    	 */
    	public String   functions;  //设置功能，example: recording_video;recording_alarm;
    	
    	public static class GpsInfo {
    		public double longitude;  //经度
    		public double latitude;   //纬度
    	}
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.device.BindDevice", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
        // 返回的数据
    	public String decoderOnlineChannelIds;
    	/**
    	 * Sent as one string, like decoderOnlineChannelIds, not as a list.
    	 */
    	public String encoderOnlineChannelIds;
    	public String deviceType; 
    	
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

/*
 * Queries who a device or its channels are shared with. build() serializes the device, channel,
 * target user and query type with Gson and passes them to buildCivilApi as
 * civil.device.GetDeviceShare. createResponse() gives the nested Response, whose parseData() reads
 * the owner and a list of ShareInfosElement entries from the reply.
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

// 查询设备共享状态
public class GetDeviceShare extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String deviceId;         //设备ID
    	/**
    	 * A string, so a channel id is sent quoted, for example "1".
    	 */
    	public String channelId;		//通道ID
    	/**
    	 * A long that is always serialized. It is 0 when not set.
    	 */
    	public long acceptShareUserId;  //被共享者id号
    	/**
    	 * Defaults to 0, so an untouched request asks for a single-channel lookup. Set it to 1 to
    	 * cover all channels.
    	 */
    	public int type;  //类型：0 - 单个通道查询、1 - 所有通道查询
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.device.GetDeviceShare", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
        // 返回的数据
    	public String owner;        //设备所属用户
    	/**
    	 * Stays an empty list when the reply carries no shareInfos key, because Gson keeps this
    	 * initializer.
    	 */
    	public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();
    	
        public static class ShareInfosElement {
        	public String  deviceId;    //设备ID
        	public String  channelId;    //通道ID
        	public String  username; //用户ID
        	public String  loginName; //用户登录账号
        	public String  channelName; //通道名
        	public String  functions; //共享功能
        	public String  thumbUrl; //用户缩略图URL
        }
        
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

/*
 * Looks up the ARS server address for one device. build() serializes deviceId with Gson and hands
 * it to buildCivilApi as civil.device.GetARSAddress. The nested Response, made by
 * createResponse(), parses the reply into ResponseData, including the nested ArsAddress with ip
 * and port.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

// 获取ARS服务器地址
public class GetARSAddress extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String deviceId; //设备ID
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.device.GetARSAddress", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
        // 返回的数据
    	public String deviceId;  //设备ID
    	/**
    	 * The initializer runs under Gson's no-argument construction, so arsAddress is non-null
    	 * when the reply lacks that key. Its ip is then null and its port is 0.
    	 */
    	public ArsAddress arsAddress = new ArsAddress();

    	public static class ArsAddress {
    		public String ip;           //ARS服务器IP
    		/**
    		 * 0 when the reply's arsAddress object has no port key.
    		 */
    		public int port;            //ARS服务器端口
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

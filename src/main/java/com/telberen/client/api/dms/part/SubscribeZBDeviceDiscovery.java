/*
 * Sends a JSON POST that subscribes to events for newly joined ZigBee devices, naming the
 * subscription and its requested timeout. build() composes the route from data and serializes
 * data.body with Gson for buildNewDmsApi. createResponse() returns a Response whose parse() maps
 * the JSON reply onto a placeholder ResponseData.
 */
package com.telberen.client.api.dms.part;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsNewApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * <b>功能描述：</b><br>
 * 订阅新ZigBee设备接入事件。
 */
public class SubscribeZBDeviceDiscovery extends DmsApiRequest{
	
	public RequestData data = new RequestData();
	
	@Override
	public boolean build() {
		// When optional is null this yields "POST /device/ihg-cmd/subscribeZBDeviceDiscovery/D1".
		// Any non-null optional, even an empty one, adds "/" plus its text.
		String api = data.METHOD + " /device/" + data.CMD + "/" + data.devId;
		if (data.optional != null) {
			api = api + "/" +data.optional;
		}
		Gson g = new Gson();
		// Only body is serialized, so TimeoutPeriod goes out as 0 if it was never set. Under
		// Gson's default settings a null SubscribeID is left out.
		String content =  g.toJson(data.body);
		return buildNewDmsApi(api, content);
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends DmsNewApiResponse {
		
		public ResponseData data;

		@Override
		public void parse(JSONObject jObject) {
			try {
				Gson g = new Gson();
				data = g.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static class RequestData {
		
		public final String CMD = "ihg-cmd/subscribeZBDeviceDiscovery";
		public String devId;
		public String optional;
		public Body body = new Body();
		public final String METHOD = "POST";
		
		public static class Body {
			/**
			 * 期望的订阅超时时间
			 */
			public int TimeoutPeriod;
			/**
			 * 	新设备接入事件订阅的编号
			 */
			public String SubscribeID;
		}
	}
	
	public static class ResponseData {
		/**	
		 * 占位字段，响应不带数据
		 */
		public int _nouse;
	}
}

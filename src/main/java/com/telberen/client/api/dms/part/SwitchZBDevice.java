/*
 * Sends a JSON POST that switches a ZigBee device, carrying the device ID and an operation word in
 * the body. build() joins METHOD, the setZBDeviceManualSwitch command, devId and any optional
 * suffix into the route. It serializes data.body with Gson and passes both to buildNewDmsApi, and
 * Response.parse() maps the reply JSON onto ResponseData.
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
 * 控制ZigBee设备的开关。
 */
public class SwitchZBDevice extends DmsApiRequest {
	
	public RequestData data = new RequestData();
	
	@Override
	public boolean build() {
		String api = data.METHOD + " /device/" + data.CMD + "/" + data.devId;
		if (data.optional != null) {
			api = api + "/" +data.optional;
		}
		Gson g = new Gson();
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
				// The JSON object is turned back into text for Gson. A parse failure is printed
				// and leaves data null.
				data = g.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}	
	}
	
	public static class RequestData {
		
		public final String CMD = "ihg-cmd/setZBDeviceManualSwitch";
		public Body body = new Body();
		public String devId;
		public String optional;
		public final String METHOD = "POST";
		
		public static class Body {
			/**
			 * 	ZigBee设备ID
			 */
			public String ZBDeviceID;
			/**
			 * 开关控制字
			 */
			public String Operation;
		}
	}
	
	public static class ResponseData {
		/**	
		 * 占位字段，响应不带数据
		 */
		public int _nouse;
	}
}

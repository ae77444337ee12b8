/*
 * Builds a JSON POST request that removes a paired ZigBee device and reads its reply. A caller
 * fills data with devId, an optional suffix and body.ZBDeviceID. build() turns these into a route
 * and a Gson body for buildNewDmsApi, and createResponse() supplies the Response whose parse()
 * maps the returned JSON.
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
 *  解除已配对ZigBee设备的配对关系。
 */
public class DenyZBDevice extends DmsApiRequest {
	
	public RequestData data = new RequestData();
	
	@Override
	public boolean build() {
		// The command comes before the device ID here, so devId "D1" with optional "a" gives "POST
		// /device/ihg-cmd/denyZBDevice/D1/a". An empty optional is not null, so it still adds a
		// trailing slash.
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
				// A JsonParseException is only printed, which leaves data unset after parse().
				data = g.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}	
	}
	
	public static class RequestData {
		
		public final String CMD = "ihg-cmd/denyZBDevice";
		public Body body = new Body();
		public String devId;
		public String optional;
		public final String METHOD = "POST";
		
		public static class Body {
			/**
			 * 	ZigBee设备ID
			 */
			public String ZBDeviceID;
		}
	}
	
	public static class ResponseData {
		/**	
		 * 占位字段，响应不带数据
		 */
		public int _nouse;
	}
}

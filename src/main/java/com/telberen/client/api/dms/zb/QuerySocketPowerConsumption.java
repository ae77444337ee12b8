/*
 * Reads a ZigBee socket's power usage figures over the XML device API. build() sends a POST to the
 * device's getZBDevicePowerConsumption route with an XML body holding only the empty Body.
 * Response.parse() maps the reply onto ResponseData's device ID and its daily, monthly and total
 * values.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

/**
 * <b>功能描述：</b><br>
 * 查询ZigBee插座的用电量。
 */
public class QuerySocketPowerConsumption extends DmsApiRequest {
	
	public RequestData data = new RequestData();
	
	@Override
	public boolean build() {
		// Devid "S7" with optional "x" gives "POST
		// /device/S7/ihg-cmd/getZBDevicePowerConsumption/x".
		String api = data.METHOD + " /device/" + data.devId + "/" + data.CMD;
		if (data.optional != null && !data.optional.isEmpty()) {
			api = api + "/" +data.optional;
		}
		HSxml hsx = new HSxml();
		String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>" + hsx.toXml(data.body) + "</body>";
		return buildDmsApi(api, content);
	}


	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class Response extends DmsApiResponse {
		
		public ResponseData data;

		@Override
		public void parse() {
			HSxml hsx = new HSxml();
			String res = Utils.getSubString(getBody(), "<body>", "</body>");
			// A null result from getSubString leaves data null. Otherwise the full body string,
			// not the extracted part, goes to fromXml.
			if (res != null) {
				data = hsx.fromXml(getBody(), ResponseData.class);
			}
		}
		
	}
	
	public static class RequestData {
		
		public final String CMD = "ihg-cmd/getZBDevicePowerConsumption";
		public Body body = new Body();
		public String devId;
		public String optional;
		public final String METHOD = "POST";
		
		public static class Body {
			
		}
	}
	
	public static class ResponseData {
		/**
		 * ZigBee设备ID
		 */
		public String ZBDeviceID;
		/**
		 * 日用电量
		 */
		public int Daily;
		/**
		 * 月用电
		 */
		public String Month;
		/**
		 * 总用电量
		 */
		public int Total;
	}
}

/*
 * Builds an XML POST that removes a paired ZigBee device and reads the XML reply. build() puts
 * devId before the command in the route and wraps HSxml's rendering of data.body in an XML
 * declaration and a body element. It hands both to buildDmsApi, and Response.parse() maps the
 * reply onto an empty ResponseData.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

/**
 * <b>功能描述：</b><br>
 *  解除已配对ZigBee设备的配对关系。
 */
public class DenyZBDevice extends DmsApiRequest {
	
	public RequestData data = new RequestData();
	
	@Override
	public boolean build() {
		String api = data.METHOD + " /device/" + data.devId + "/" + data.CMD;
		// Unlike the JSON variant, an empty optional is skipped, so "D1" with optional "" gives
		// "POST /device/D1/ihg-cmd/denyZBDevice".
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
			if (res != null) {
				data = hsx.fromXml(getBody(), ResponseData.class);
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
	}
}

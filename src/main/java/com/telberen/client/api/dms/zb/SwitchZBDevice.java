/*
 * Switches a ZigBee device via the XML device API, sending its ID and an Operation value. build()
 * composes a POST route from devId, the setZBDeviceManualSwitch command and any non-empty
 * optional. It wraps HSxml's rendering of data.body in a body element and calls buildDmsApi, and
 * Response.parse() maps the reply onto an empty ResponseData.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

/**
 * <b>功能描述：</b><br>
 * 控制ZigBee设备的开关。
 */
public class SwitchZBDevice extends DmsApiRequest {
	
	public RequestData data = new RequestData();
	
	@Override
	public boolean build() {
		String api = data.METHOD + " /device/" + data.devId + "/" + data.CMD;
		// An optional of null or "" adds nothing to the route.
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
			 * Switch control word, sent in the request body alongside ZBDeviceID.
			 */
			public String Operation;
		}
	}
	
	public static class ResponseData {
	}
}

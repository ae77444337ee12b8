/*
 * Subscribes to new-ZigBee-device join events over the XML device API, naming the subscription and
 * its requested timeout. build() routes the POST as device ID then command and renders data.body
 * through HSxml inside a body element for buildDmsApi. createResponse() returns a Response whose
 * parse() maps the reply onto an empty ResponseData.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

/**
 * <b>功能描述：</b><br>
 * 订阅新ZigBee设备接入事件。
 */
public class SubscribeZBDeviceDiscovery extends DmsApiRequest{
	
	public RequestData data = new RequestData();
	
	@Override
	public boolean build() {
		// With devId "D1" and optional null this yields "POST
		// /device/D1/ihg-cmd/subscribeZBDeviceDiscovery".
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
			// fromXml runs only when getSubString returns non-null.
			String res = Utils.getSubString(getBody(), "<body>", "</body>");
			if (res != null) {
				data = hsx.fromXml(getBody(), ResponseData.class);
			}
		}
		
	}
	
	public static class RequestData {
		
		public final String CMD = "ihg-cmd/subscribeZBDeviceDiscovery";
		public Body body = new Body();
		public String devId;
		public String optional;
		public final String METHOD = "POST";
		
		public static class Body {
			/**
			 	期望的订阅超时时间
			 */
			public int TimeoutPeriod;
			/**
			 	新设备接入事件订阅的编号
			 */
			public String SubscribeID;
		}
	}
	
	public static class ResponseData {
		
	}
}

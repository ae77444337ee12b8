/*
 * Queries a ZigBee device's battery level over the XML device API. build() forms a GET route with
 * devId ahead of the getZBDeviceBatteryPower command and still attaches an XML body built from the
 * empty Body class. It passes this to buildDmsApi, and Response.parse() then fills
 * ResponseData.BatteryPower from the reply.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

/**
 * <b>功能描述：</b><br>
 * 查询ZigBee设备的电池电量。
 */
public class QueryBatteryPower extends DmsApiRequest {
	
	public RequestData data = new RequestData();
	
	@Override
	public boolean build() {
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
			// The extracted text only decides whether to parse. When getSubString returns null,
			// data stays null; otherwise fromXml reads the whole getBody() string.
			String res = Utils.getSubString(getBody(), "<body>", "</body>");
			if (res != null) {
				data = hsx.fromXml(getBody(), ResponseData.class);
			}
		}
		
	}
	
	public static class RequestData {
		
		public final String CMD = "ihg-cmd/getZBDeviceBatteryPower";
		public Body body = new Body();
		public String devId;
		public String optional;
		public final String METHOD = "GET";
		
		public static class Body {

		}
	}
	
	public static class ResponseData {
		/**
		 * 	电池电量
		 */
		public int BatteryPower;
	}
}

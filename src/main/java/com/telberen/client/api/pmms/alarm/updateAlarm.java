/*
 * Posts a serial number and a new dealStatus value to the pmms realTimeMonitor/getAlarmOrder path.
 * The caller sets data.body, build() turns it into Gson JSON for buildPmmsApi together with the
 * request line, and the Response from createResponse() keeps no fields of the reply.
 */
package com.telberen.client.api.pmms.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class updateAlarm extends PmmsApiRequest {
	public static class RequestData {
		public final String METHOD="POST";
		public final String OPTIONAL="realTimeMonitor/getAlarmOrder";
		public static class Body {
			public String serialNo;
			public static class UpdateOption {
				/**
				 * The value is a primitive int, so it is sent as 0 if the caller never assigns it.
				 */
				public int dealStatus;
			}
			public UpdateOption updateOption = new UpdateOption();
		}
		public Body body = new Body();
	}
	public static class ResponseData {
	}
	public static class Response extends PmmsApiResponse {
		public ResponseData data;

		public void parse(JSONObject jObject) {
			try {
				Gson gson = new Gson();
				data = gson.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// Produces "POST /pmms/realTimeMonitor/getAlarmOrder"; only the body differs from what the
		// other requests send.
		String url = data.METHOD + " /pmms/" + data.OPTIONAL;
		Gson gson = new Gson();
		String jsonBody = gson.toJson(data.body);
		if (!buildPmmsApi(url, jsonBody))
			return false;
		return true;
	}

	public TelberenResponse createResponse() {
		return new Response();
	}

}

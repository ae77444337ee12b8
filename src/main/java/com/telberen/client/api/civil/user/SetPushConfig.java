/*
 * Sends civil.user.SetPushConfig with the settings in data, and the reply has no fields. build
 * serializes data with Gson for buildCivilApi. parseData in the Response from createResponse binds
 * the reply and prints the trace on a parse error.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetPushConfig extends CivilApiRequest {
	public static class RequestData {
		/**
		 * The only primitive, so it is always sent and goes out as 0 when unset. The String fields
		 * below are omitted when null.
		 */
		public int status;
		public String sound;
		public String timeFormat;
		public String language;
		public String pushType;
		public String appId;
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.SetPushConfig", g.toJson(this.data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject response) {
			Gson g = new Gson();
			try {
				this.data = g.fromJson(response.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
	}
}

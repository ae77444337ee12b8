/*
 * Stores push settings by posting app, user, phone and display preferences along with a status
 * value to the pmms alarm/setPushConfigMobile path. build() serializes data.body with Gson and
 * forwards it with the request line to buildPmmsApi. The reply class has no fields, so parse()
 * yields only an empty object, or null if parsing fails.
 */
package com.telberen.client.api.pmms.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class setPushConfig extends PmmsApiRequest {
	public static class RequestData {
		public final String METHOD="POST";
		public final String OPTIONAL="alarm/setPushConfigMobile";
		public static class Body {
			/**
			 * The settings sit directly in the body and not under a queryOption, unlike the query
			 * requests; unset String fields are omitted from the JSON.
			 */
			public String pushType;
			public int appId;
			public int userId;
			public String phoneId;
			public String language;
			public String timeFormat;
			public String sound;
			public static class UpdateOption {
				/**
				 * Always sent, as 0 when never assigned, because it is a primitive int.
				 */
				public int status;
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
				// Gson drops every key of the reply here, so after a successful parse data is a
				// non-null empty object that carries no values.
				data = gson.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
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

/*
 * Sends civil.user.UserLogout with an empty body, and the reply has no fields. build passes the
 * Gson form of the empty RequestData, "{}", with the method name to buildCivilApi. The Response
 * from createResponse binds the reply in parseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UserLogout extends CivilApiRequest {
	public static class RequestData {
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.UserLogout", g.toJson(this.data));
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

	/**
	 * Has no fields, so on success data is an empty object and every key in the reply is ignored.
	 */
	public static class ResponseData {
	}
}

/*
 * Sends civil.user.AddUser with the registration fields in data and reads back the new user's id.
 * build turns data into JSON with Gson and passes it with the method name to buildCivilApi. The
 * Response from createResponse fills data in parseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class AddUser extends CivilApiRequest {
	public static class RequestData {
		public String registerType;
		public String username;
		public String phoneNumber;
		public String password;
		public String nickname;
		/**
		 * A primitive, so Gson always writes it and an unset value goes out as 0. Unset String
		 * fields are omitted instead.
		 */
		public long groupId;
		public String validCode;
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.AddUser", g.toJson(this.data));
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
				// A failed parse prints the stack trace and leaves data null.
				this.data = g.fromJson(response.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		public String userId;
	}
}

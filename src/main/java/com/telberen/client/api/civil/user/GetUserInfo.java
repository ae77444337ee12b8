/*
 * Requests civil.user.GetUserInfo with an empty body and reads the current account's details.
 * build sends the Gson form of the empty RequestData, "{}", through buildCivilApi. parseData binds
 * the reply to ResponseData and, on a JsonParseException, only prints the stack trace.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetUserInfo extends CivilApiRequest {
	public static class RequestData {
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.GetUserInfo", g.toJson(this.data));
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
		/**
		 * The primitives here default to 0 and false when the reply lacks the key, so a missing
		 * value cannot be told apart from a real 0 or false.
		 */
		public long userId;
		public String username;
		public String nickname;
		public String phoneNumber;
		public String userIcon;
		public boolean isChildFlag;
	}
}

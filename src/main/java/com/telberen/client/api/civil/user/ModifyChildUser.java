/*
 * Sends civil.user.ModifyChildUser with one child account's fields, and the reply has no fields.
 * build serializes data with Gson for buildCivilApi, and parseData in the Response from
 * createResponse binds the reply.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ModifyChildUser extends CivilApiRequest {
	public static class RequestData {
		/**
		 * All fields are Strings, so any left null are dropped from the JSON and only the ones set
		 * are sent.
		 */
		public String username;
		public String password;
		public String nickname;
		public String phoneNumber;
		public String remark;
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.ModifyChildUser", g.toJson(this.data));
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
				// A parse failure prints the trace and leaves data null.
				this.data = g.fromJson(response.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
	}
}

/*
 * Sends civil.user.ResetPassword with a phone number, a new password and a validCode, and the
 * reply has no fields. build serializes data with Gson for buildCivilApi, and the Response from
 * createResponse binds the reply in parseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ResetPassword extends CivilApiRequest {
	public static class RequestData {
		/**
		 * Gson omits any field here that is left null.
		 */
		public String phoneNumber;
		public String newPassword;
		public String validCode;
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.ResetPassword", g.toJson(this.data));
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
	 * Empty, so a successful parse yields an object with nothing to read.
	 */
	public static class ResponseData {
	}
}

/*
 * Sends civil.user.DeleteUser with the id in data.deleteId, and the reply carries no fields. build
 * serializes data with Gson for buildCivilApi, and createResponse yields the Response whose
 * parseData binds the reply.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class DeleteUser extends CivilApiRequest {
	public static class RequestData {
		/**
		 * Always serialized, so a request built without setting it sends "deleteId":0.
		 */
		public long deleteId;
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.DeleteUser", g.toJson(this.data));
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
	 * Has no fields, so Gson ignores every key of the reply and a successful parse leaves an empty
	 * object.
	 */
	public static class ResponseData {
	}
}

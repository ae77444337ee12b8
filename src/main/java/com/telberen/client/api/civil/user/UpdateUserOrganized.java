/*
 * Sends civil.user.UpdateUserOrganized with a userId and a groupId, both as strings. build
 * serializes data with Gson for buildCivilApi, and parseData in the Response from createResponse
 * binds the reply.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UpdateUserOrganized extends CivilApiRequest {
	public static class RequestData {
		/**
		 * Null fields are left out of the JSON.
		 */
		public String userId;
		public String groupId;
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.UpdateUserOrganized", g.toJson(this.data));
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
		 * The only field Gson can fill here; it reads 0 when the reply lacks this key.
		 */
		public int _nouse;
	}
}

/*
 * Sends civil.user.QueryUser for the id in data.userId and reads back that user's group entries.
 * build serializes data with Gson for buildCivilApi. parseData in the Response from createResponse
 * binds the reply and leaves data null if Gson throws.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryUser extends CivilApiRequest {
	public static class RequestData {
		/**
		 * A String here, so Gson writes it quoted and drops it when null.
		 */
		public String userId;
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.QueryUser", g.toJson(this.data));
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
		public static class UserInfosElement {
			public String groupId;
			public String groupName;
			public String role;
		}
		/**
		 * Holds one element per entry, each with groupId, groupName and role as strings. It stays
		 * empty when the reply lacks userInfos.
		 */
		public List<UserInfosElement> userInfos = new ArrayList<UserInfosElement>();
	}
}

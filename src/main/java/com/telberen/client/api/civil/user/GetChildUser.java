/*
 * Requests civil.user.GetChildUser with an empty body and reads back the list of child accounts.
 * build serializes the empty RequestData to "{}" for buildCivilApi. parseData in the Response from
 * createResponse binds the reply; on a parse error it prints the stack trace and leaves data
 * unchanged.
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

public class GetChildUser extends CivilApiRequest {
	public static class RequestData {
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.GetChildUser", g.toJson(this.data));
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
		public static class ChildUsersElement {
			public String username;
			public String nickname;
			public String phoneNumber;
			public String remark;
			/**
			 * Defaults to 0 when an element in the reply has no mode key.
			 */
			public int mode;
		}
		/**
		 * Empty rather than null when the reply lacks childUsers.
		 */
		public List<ChildUsersElement> childUsers = new ArrayList<ChildUsersElement>();
	}
}

/*
 * Sends the civil.user.AddChildUser call with a list of child accounts and reads back a result for
 * each. Callers fill data.childUsers, then build serializes data with Gson and hands the method
 * name and JSON to buildCivilApi. createResponse supplies a Response whose parseData binds the
 * reply to ResponseData.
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

public class AddChildUser extends CivilApiRequest {
	public static class RequestData {
		public static class ChildUsersElement {
			public String username;
			public String password;
			public String nickname;
			public String phoneNumber;
			public String remark;
		}
		/**
		 * Starts empty, so an untouched request is sent as "childUsers":[] rather than left out. A
		 * null String inside an element is dropped from the JSON under Gson's default settings.
		 */
		public List<ChildUsersElement> childUsers = new ArrayList<ChildUsersElement>();
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.AddChildUser", g.toJson(this.data));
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
				// On a JsonParseException the stack trace is printed and data keeps its previous
				// value, which is null for a fresh Response.
				this.data = g.fromJson(response.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		public static class ResultsElement {
			public int resultCode;
			public String username;
		}
		/**
		 * Stays an empty list when the reply has no results key, because Gson runs the field
		 * initializer before binding.
		 */
		public List<ResultsElement> results = new ArrayList<ResultsElement>();
	}
}

/*
 * Asks civil.user.GetConfiguration for the values of the names listed in data.params and reads
 * them back as key and value pairs. build serializes data with Gson for buildCivilApi. The
 * Response from createResponse binds the reply in parseData.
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

public class GetConfiguration extends CivilApiRequest {
	public static class RequestData {
		/**
		 * Starts empty, so with nothing added the request carries "params":[].
		 */
		public List<String> params = new ArrayList<String>();
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.GetConfiguration", g.toJson(this.data));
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
		public static class PropsElement {
			public String key;
			public String value;
		}
		/**
		 * Each element holds one key and its value as strings. The list stays empty if the reply
		 * has no props key.
		 */
		public List<PropsElement> props = new ArrayList<PropsElement>();
	}
}

/*
 * Requests civil.user.GetValidPic with an empty body and reads back the single string field pic.
 * build passes "{}" with the method name to buildCivilApi. The Response from createResponse binds
 * the reply in parseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetValidPic extends CivilApiRequest {
	public static class RequestData {
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.GetValidPic", g.toJson(this.data));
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
		 * Null when the reply has no pic key. After a failed parse data itself is null, so check
		 * data before reading this.
		 */
		public String pic;
	}
}

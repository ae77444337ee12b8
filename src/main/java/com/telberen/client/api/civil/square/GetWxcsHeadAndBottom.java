/*
 * Calls civil.square.GetWxcsHeadAndBottom with a single params string and gets back two strings,
 * head and bottom. build() serializes data with Gson for buildCivilApi, and the Response parses
 * the reply into ResponseData.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * A wrapper to <tt>civil.square.GetWxcsHeadAndBottom</tt>
 */
public class GetWxcsHeadAndBottom extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		/**
		 * Sent as given. A null value is dropped from the JSON by Gson's defaults, which leaves an
		 * empty data object.
		 */
		public String	params;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetWxcsHeadAndBottom", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetWxcsHeadAndBottom</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// Fields missing from the reply stay null. Only a JsonParseException stops the
				// parse, and it is printed rather than thrown.
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Json object for <tt>data</tt> field in response message
	 */
	public static class ResponseData {
		public String	head;
		public String	bottom;
	}
}

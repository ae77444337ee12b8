/*
 * Requests a video url for one share through civil.square.GetVideoShareUrl. build() serializes the
 * single shareVideoId with Gson for buildCivilApi. The Response reads videoUrl and videoTime from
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
 * A wrapper to <tt>civil.square.GetVideoShareUrl</tt>
 */
public class GetVideoShareUrl extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		/**
		 * This is a long, so an unset id goes out as 0.
		 */
		public long	shareVideoId;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetVideoShareUrl", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetVideoShareUrl</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// On a JsonParseException, the trace is printed and data remains null, so neither
				// string is available.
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
		public String	videoUrl;
		public String	videoTime;
	}
}

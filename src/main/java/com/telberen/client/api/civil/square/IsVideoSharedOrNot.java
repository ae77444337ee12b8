/*
 * Asks civil.square.IsVideoSharedOrNot about one device channel. build() serializes deviceId and
 * channelId with Gson for buildCivilApi. The Response parses the reply into a videoId and a state.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * A wrapper to <tt>civil.square.IsVideoSharedOrNot</tt>
 */
public class IsVideoSharedOrNot extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		public String	deviceId;
		/**
		 * Both ids are Strings, so an unset one is omitted from the JSON rather than sent as 0.
		 */
		public String	channelId;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.IsVideoSharedOrNot", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.IsVideoSharedOrNot</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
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
		public long	videoId;
		/**
		 * Primitive fields default to 0 when the reply lacks them, so a 0 here cannot be told
		 * apart from an absent value.
		 */
		public int		state;
	}
}

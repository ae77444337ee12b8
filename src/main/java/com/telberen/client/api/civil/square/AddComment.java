/*
 * Posts a comment through civil.square.AddComment. build() serializes the filled-in data to JSON
 * and passes it, with the method name, to buildCivilApi, returning its result. The matching
 * Response parses the reply into ResponseData, which carries the new commentId.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * A wrapper to <tt>civil.square.AddComment</tt>
 */
public class AddComment extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		public String	content;
		public long	sharedVideoId;
		/**
		 * Because this is a primitive long, leaving it unset sends 0 rather than omitting the
		 * field.
		 */
		public long	replayCommentId;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.AddComment", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.AddComment</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// A JsonParseException is only printed, so data stays null and callers must check
				// it before reading commentId.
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
		public long	commentId;
	}
}

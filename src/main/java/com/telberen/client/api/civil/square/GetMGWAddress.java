/*
 * Asks civil.square.GetMGWAddress for a url for a device channel. build() serializes channelId,
 * deviceId, mediaMode and encodeParam with Gson and passes the JSON to buildCivilApi. The Response
 * copies the reply's url into ResponseData.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * A wrapper to <tt>civil.square.GetMGWAddress</tt>
 */
public class GetMGWAddress extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		public String channelId;
		public String deviceId;
		/**
		 * This is the only primitive request field. Left unset, it is sent as 0, while unset
		 * Strings are left out of the JSON.
		 */
		public long	mediaMode;
		public String encodeParam;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetMGWAddress", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetMGWAddress</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				// After a JsonParseException, data stays null and url cannot be read.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Json object for <tt>data</tt> field in response message
	 */
	public static class ResponseData {
		public String	url;
	}
}

/*
 * Sends the civil.share.SetHeadmanDeviceShare request. The caller fills the public data fields.
 * build() turns them into JSON with Gson and passes that text, with the method name, to
 * buildCivilApi. createResponse() supplies the Response, whose parseData maps the reply's data
 * object onto ResponseData.
 */
package com.telberen.client.api.civil.share;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * A wrapper to <tt>civil.share.SetHeadmanDeviceShare</tt>
 */
public class SetHeadmanDeviceShare extends CivilApiRequest {
	/**
	 * Created up front so callers can set fields in place. With Gson's default settings, any
	 * String left null is left out of the JSON rather than sent as null.
	 */
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		public String	channelSeq;
		public String	deviceCode;
		public String	shareUserId;
		public String	groupId;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.share.SetHeadmanDeviceShare", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.share.SetHeadmanDeviceShare</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// If Gson throws a JsonParseException, the stack trace is printed and data keeps
				// its earlier value, which is null on a fresh Response.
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
		public int		_nouse;
	}
}

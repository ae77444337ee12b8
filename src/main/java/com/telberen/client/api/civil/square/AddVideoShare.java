/*
 * Registers a video share through civil.square.AddVideoShare. The caller fills data, including the
 * nested gpsInfo. build() turns the whole tree into one JSON object with Gson for buildCivilApi.
 * The Response reads the share id and server address back into ResponseData.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * A wrapper to <tt>civil.square.AddVideoShare</tt>
 */
public class AddVideoShare extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		public String			channelId;
		public long			shareStartTime;
		public long			shareEndTime;
		public String			location;
		public String			title;
		public String			picUrl;
		public int				type;
		public String			description;
		public String			videoStartTime;
		public String			videoEndTime;
		public int				category;
		/**
		 * Pre-created so longitude and latitude can be set in place. Left untouched, it still
		 * serializes as an object with both values 0.0.
		 */
		public GpsInfo		gpsInfo = new GpsInfo();
		public String			deviceId;

		/**
		 * Json object for <tt>gpsInfo</tt> field
		 */
		public static class GpsInfo {
			public double	longitude;
			public double	latitude;
		}
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.AddVideoShare", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.AddVideoShare</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// Only JsonParseException is caught. When it occurs, the stack trace is printed
				// and data keeps its earlier value, which is null for a new Response.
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
		public long	shareVideoId;
		public String	serverAdd;
	}
}

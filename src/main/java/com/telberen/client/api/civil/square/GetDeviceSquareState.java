package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A wrapper to <tt>civil.square.GetDeviceSquareState</tt>
 */
public class GetDeviceSquareState extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		/**
		 * Sent as [] when no devices are added. Each element carries both fields, with channelId
		 * as 0 if unassigned.
		 */
		public List<DevicesElement>	devices = new ArrayList<DevicesElement>();

		/**
		 * Json object for <tt>devices</tt> array
		 */
		public static class DevicesElement {
			public String	deviceId;
			public long	channelId;
		}
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetDeviceSquareState", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetDeviceSquareState</tt>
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
		/**
		 * A separate element type from the request one that adds state and videoId, so the two
		 * lists cannot be swapped.
		 */
		public List<DevicesElement>	devices = new ArrayList<DevicesElement>();

		/**
		 * Json object for <tt>devices</tt> array
		 */
		public static class DevicesElement {
			public String	deviceId;
			public long	channelId;
			/**
			 * A missing state or videoId is left at 0, which cannot be told apart from a real 0 in
			 * the reply.
			 */
			public int		state;
			public long	videoId;
		}
	}
}

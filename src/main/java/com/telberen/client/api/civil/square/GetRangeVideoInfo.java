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
 * A wrapper to <tt>civil.square.GetRangeVideoInfo</tt>
 */
public class GetRangeVideoInfo extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		/**
		 * Both nested objects start non-null, so center and span are always sent, as 0.0 when
		 * unset.
		 */
		public CenterCoordinate	centerCoordinate = new CenterCoordinate();
		public Span				span = new Span();
		/**
		 * A primitive, so 0 goes out when coordinateType is not assigned.
		 */
		public int				coordinateType;

		/**
		 * Json object for <tt>centerCoordinate</tt> field
		 */
		public static class CenterCoordinate {
			/**
			 * A NaN or infinite value makes toJson throw IllegalArgumentException under Gson's
			 * default settings.
			 */
			public double	longitude;
			public double	latitude;
		}

		/**
		 * Json object for <tt>span</tt> field
		 */
		public static class Span {
			public double	longitudeSpan;
			public double	latitudeSpan;
		}
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetRangeVideoInfo", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetRangeVideoInfo</tt>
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
		public int						count;
		public List<RangeVideosElement>	rangeVideos = new ArrayList<RangeVideosElement>();

		/**
		 * Json object for <tt>rangeVideos</tt> array
		 */
		public static class RangeVideosElement {
			public long	shareId;
			public String	deviceId;
			/**
			 * An int here, so a string or a value beyond int range in the reply fails the whole
			 * parse.
			 */
			public int		channelId;
			public double	longitude;
			public double	latitude;
		}
	}
}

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
 * A wrapper to <tt>civil.square.GetVideoCategory</tt>
 */
public class GetVideoCategory extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
	}

	@Override
	public boolean build() {
		// RequestData has no fields, so the serialized payload is always {}.
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetVideoCategory", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetVideoCategory</tt>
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
		 * Starts empty, so a reply without categoryInfos yields an empty list; a JSON null makes
		 * it null.
		 */
		public List<CategoryInfosElement>	categoryInfos = new ArrayList<CategoryInfosElement>();

		/**
		 * Json object for <tt>categoryInfos</tt> array
		 */
		public static class CategoryInfosElement {
			/**
			 * A long, so ids beyond int range parse, but a fractional or non-numeric value fails
			 * the whole parse.
			 */
			public long	id;
			public String	typeName;
			public String	picUrl;
		}
	}
}

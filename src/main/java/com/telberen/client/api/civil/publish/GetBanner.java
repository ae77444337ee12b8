/*
 * Requests banners: build() sends the count from data as JSON, and the Response from
 * createResponse() binds a list of banners, each with id, title, content, type and url.
 */
package com.telberen.client.api.civil.publish;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetBanner extends CivilApiRequest {

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jObj) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**
		 * Empty rather than null when the reply lacks a banners key.
		 */
		public List<BannersElement> banners = new ArrayList<BannersElement>();

		public static class BannersElement {
			public long bannerId;
			public String content;
			public String title;
			public int type;
			public String url;
		}

	}

	public static class RequestData {
		/**
		 * Stays 0 if the caller does not set it, and that 0 is still sent, since Gson writes
		 * primitive fields whatever their value.
		 */
		public int count;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.publish.GetBanner", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

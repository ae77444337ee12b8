/*
 * Fetches one news item: build() turns data, which holds only newsId, into JSON such as
 * {"newsId":42} and passes it with the method name to buildCivilApi, while createResponse()
 * supplies a Response that binds the reply's title, content and publishTime.
 */
package com.telberen.client.api.civil.news;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetNewsDetail extends CivilApiRequest {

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
		public String content;
		public String publishTime;
		public String title;
	}

	public static class RequestData {
		public long newsId;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.news.GetNewsDetail", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

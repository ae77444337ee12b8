/*
 * Requests the news list: the caller fills data with check, count and newsId, build() sends them
 * as JSON under the list method name, and the Response from createResponse() binds a count and a
 * list of news summaries from the reply.
 */
package com.telberen.client.api.civil.news;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetNewsList extends CivilApiRequest {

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
		public int count;
		/**
		 * Starts empty so that a reply without newsInfos yields an empty list rather than null,
		 * because Gson builds the object through its no-argument constructor and the initializer
		 * runs.
		 */
		public List<NewsInfosElement> newsInfos = new ArrayList<NewsInfosElement>();

		public static class NewsInfosElement {
			public long newsId;
			public String picUrl;
			public String publishTime;
			public String remark;
			public String title;
		}

	}

	public static class RequestData {
		public int check;
		public int count;
		public long newsId;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.news.GetNewsList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

/*
 * Requests published messages: build() sends count, type and msgId from data under the
 * GetPublishMessage method, and the Response binds totalMessagesNum and a list of message
 * summaries with id, title, introduction, url, type and publishTime.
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

public class GetPublishMessage extends CivilApiRequest {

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
		public int totalMessagesNum;
		public List<MessagesElement> messages = new ArrayList<MessagesElement>();

		public static class MessagesElement {
			public String introduction;
			public long msgId;
			/**
			 * publishTime is a long here, whereas the news classes carry publishTime as a String.
			 */
			public long publishTime;
			public String title;
			public long type;
			public String url;
		}

	}

	public static class RequestData {
		/**
		 * All three fields go out even when 0, since Gson serialises primitives unconditionally.
		 */
		public int count;
		public long type;
		public long msgId;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.publish.GetPublishMessage", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

/*
 * Fetches a message body by msgId: build() sends the id held in data, and the Response binds a
 * messages list whose elements hold only content.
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

public class GetPublishMessageDetail extends CivilApiRequest {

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
		 * The reply is bound as a list even for a single msgId, and an absent key leaves it empty,
		 * so callers should check its size before reading element 0.
		 */
		public List<MessagesElement> messages = new ArrayList<MessagesElement>();

		public static class MessagesElement {
			public String content;
		}

	}

	public static class RequestData {
		/**
		 * Sent as 0 if not set.
		 */
		public long msgId;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.publish.GetPublishMessageDetail", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

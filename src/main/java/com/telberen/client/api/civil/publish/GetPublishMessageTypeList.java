/*
 * Lists the message types: build() sends an empty JSON object because RequestData declares no
 * fields, and the Response from createResponse() binds one entry per type with its id, name,
 * description, picture URL, latest message title and message count.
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

public class GetPublishMessageTypeList extends CivilApiRequest {

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jObj) {
			Gson gson = new Gson();
			try {
				// Gson maps reply keys to fields by name, so a key the classes do not declare is
				// dropped, and a declared field missing from the reply keeps its default.
				data = gson.fromJson(jObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		public List<MessageTypeInfosElement> messageTypeInfos = new ArrayList<MessageTypeInfosElement>();

		public static class MessageTypeInfosElement {
			public String description;
			public long id;
			public String latestMsgTitle;
			public String msgTypeName;
			public String picUrl;
			public int totalMessagesNum;
		}

	}

	public static class RequestData {
		// empty.
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.publish.GetPublishMessageTypeList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

/*
 * Fetches the list of alarm message levels: build() sends an empty JSON object, since RequestData
 * has no fields, and the Response from createResponse() binds each level's id and name.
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

public class GetAlarmMessageLevelList extends CivilApiRequest {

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
		public List<AlarmMsgLevelInfosElement> alarmMsgLevelInfos = new ArrayList<AlarmMsgLevelInfosElement>();

		public static class AlarmMsgLevelInfosElement {
			public String alarmMsgLevelName;
			public long id;
		}

	}

	public static class RequestData {
		// empty.
	}

	/**
	 * Holds nothing but still gives build() an object to serialise, so the server receives {}
	 * rather than null.
	 */
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.publish.GetAlarmMessageLevelList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

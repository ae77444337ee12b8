/*
 * Sends a POST to the pmms alarm/getTotalAlarmLevelByStaCodeMobile path for one station code and
 * maps the reply into alarmLevel/alarmTotal pairs. Callers fill data.body before calling build(),
 * which forms the request line, serializes only the body with Gson and passes both to
 * buildPmmsApi. createResponse() supplies the Response whose parse() fills its data field.
 */
package com.telberen.client.api.pmms.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class getAlarmLevelStatic extends PmmsApiRequest {
	public static class RequestData {
		public final String METHOD="POST";
		public final String OPTIONAL="alarm/getTotalAlarmLevelByStaCodeMobile";
		public static class Body {
			public String queryType;
			public static class QueryOption {
				public String staCode;
			}
			public QueryOption queryOption = new QueryOption();
		}
		public Body body = new Body();
	}
	public static class ResponseData {
		public static class DataElement {
			public int alarmLevel;
			public int alarmTotal;
		}
		public List<DataElement> data = new ArrayList<>();
	}
	public static class Response extends PmmsApiResponse {
		public ResponseData data;

		public void parse(JSONObject jObject) {
			try {
				Gson gson = new Gson();
				// The whole reply object is mapped, so the array must sit under a top-level "data"
				// key; if it is absent, the list keeps its empty initializer, and on a
				// JsonParseException data is never assigned and stays null.
				data = gson.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// With the fixed values this gives "POST /pmms/alarm/getTotalAlarmLevelByStaCodeMobile".
		String url = data.METHOD + " /pmms/" + data.OPTIONAL;
		Gson gson = new Gson();
		// Gson leaves out null fields by default, so an unset queryType or staCode is omitted from
		// the body rather than sent as null.
		String jsonBody = gson.toJson(data.body);
		if (!buildPmmsApi(url, jsonBody))
			return false;
		return true;
	}

	public TelberenResponse createResponse() {
		return new Response();
	}

}

/*
 * Reads back the push setting for an app, user and phone by posting those identifiers to the pmms
 * alarm/queryPushConfigMobile path. Callers fill data.body and call build(), which serializes it
 * with Gson and passes it to buildPmmsApi along with the request line. Unlike the list queries,
 * the reply maps to one id/status object.
 */
package com.telberen.client.api.pmms.alarm;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.PmmsApiRequest;
import com.telberen.client.PmmsApiResponse;

import org.json.JSONObject;

public class queryPushConfig extends PmmsApiRequest {
	public static class RequestData {
		public final String METHOD="POST";
		public final String OPTIONAL="alarm/queryPushConfigMobile";
		public static class Body {
			public String queryType;
			public static class QueryOption {
				/**
				 * appId and userId are ints, so they are sent as 0 when unset, while a null
				 * phoneId is left out of the JSON.
				 */
				public int appId;
				public int userId;
				public String phoneId;
			}
			public QueryOption queryOption = new QueryOption();
		}
		public Body body = new Body();
	}
	public static class ResponseData {
		public int id;
		public String status;
	}
	public static class Response extends PmmsApiResponse {
		public ResponseData data;

		public void parse(JSONObject jObject) {
			try {
				Gson gson = new Gson();
				// Reads id and status straight from the top level of the reply object, not from a
				// nested "data" key, and leaves data null if parsing fails.
				data = gson.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		String url = data.METHOD + " /pmms/" + data.OPTIONAL;
		Gson gson = new Gson();
		String jsonBody = gson.toJson(data.body);
		if (!buildPmmsApi(url, jsonBody))
			return false;
		return true;
	}

	public TelberenResponse createResponse() {
		return new Response();
	}

}

/*
 * Requests per-device-type alarm statistics for one station from the pmms
 * alarm/getDeviceTypeAlarmStaticMobile path. Callers set data.body, build() turns the method and
 * path into a request line and the body into Gson JSON for buildPmmsApi, and the Response from
 * createResponse() decodes the reply. That reply holds two levels: each device type name carries a
 * list of signal type names with alarm totals.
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

public class getAlarmTypeStatic extends PmmsApiRequest {
	public static class RequestData {
		public final String METHOD="POST";
		public final String OPTIONAL="alarm/getDeviceTypeAlarmStaticMobile";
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
			public static class SignalTypeAlarmStatic {
				public String signalTypeName;
				public int signalTypeAlarmTotal;
			}
			public String devTypeName;
			/**
			 * Gson builds elements through their no-arg constructors, so a device entry whose JSON
			 * has no signalTypeAlarmStatic key gets an empty list, not null.
			 */
			public List<SignalTypeAlarmStatic> signalTypeAlarmStatic = new ArrayList<>();
		}
		public List<DataElement> data = new ArrayList<>();
	}
	public static class Response extends PmmsApiResponse {
		public ResponseData data;

		public void parse(JSONObject jObject) {
			try {
				Gson gson = new Gson();
				// A JsonParseException is only printed, so callers must check data for null before
				// reading it.
				data = gson.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// The request line is always POST, for example "POST
		// /pmms/alarm/getDeviceTypeAlarmStaticMobile".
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

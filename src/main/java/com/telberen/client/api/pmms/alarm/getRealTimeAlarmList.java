/*
 * Fetches the current alarm list by posting a page size plus station, sp-code and id filters to
 * the pmms realTimeMonitor/getRealTimeAlarmList path. build() joins the fixed method and path into
 * a request line, turns data.body into JSON with Gson and returns whatever buildPmmsApi reports.
 * The Response from createResponse() then maps the reply's "data" array into alarm records.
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

/**
 *  查询实时告警
 */
public class getRealTimeAlarmList extends PmmsApiRequest {
	public static class RequestData {
		public final String METHOD="POST";
		public final String OPTIONAL="realTimeMonitor/getRealTimeAlarmList";
		public static class Body {
			public String queryType;
			/**
			 * Sent as 0 when unset, because primitive fields are always serialized.
			 */
			public int pageSize;
			public static class QueryOption {
				public List<String> staCodes;
				public List<String> spCodes;
				/**
				 * Unlike the null-by-default code lists, this int is always included, as 0 if
				 * never assigned.
				 */
				public int id;
			}
			public QueryOption queryOption = new QueryOption();
		}
		public Body body = new Body();
	}
	public static class ResponseData {
		public static class DataElement {
			public int id;
			public String staName;
			public String devName;
			public String orderCode;
			public String signalDescription;
			/**
			 * The value is taken as a String, so a JSON number here is read as its text form.
			 */
			public String alarmValue;
			public String alarmName;
			public String alarmBeginTime;
			public int alarmLevel;
			public String alarmLevelName;
			public int dealStatus;
			public String dealStatusName;
			public String areaCode;
			public String areaName;
			public String devCode;
			public String devTypeCode;
		}
		public List<DataElement> data = new ArrayList<>();
	}
	public static class Response extends PmmsApiResponse {
		public ResponseData data;

		public void parse(JSONObject jObject) {
			try {
				Gson gson = new Gson();
				// When parsing fails, the exception is printed and swallowed and data stays null,
				// so callers see no error apart from the null field.
				data = gson.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// Yields "POST /pmms/realTimeMonitor/getRealTimeAlarmList"; note that the path prefix
		// differs from the alarm/ paths used by the other requests in this package.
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

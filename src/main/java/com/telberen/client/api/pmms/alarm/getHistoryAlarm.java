/*
 * Queries historical alarms by posting a page size and filter options to the pmms
 * alarm/getHistoryAlarm path, then reads back a list of alarm records. The caller fills data.body,
 * calls build() to form the request line and the Gson JSON body that go to buildPmmsApi, and later
 * hands the reply to the parse() of the Response from createResponse(). Filters left as null are
 * dropped from the JSON, while the int fields are always sent.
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
 *  查询历史告警信息
 */
public class getHistoryAlarm extends PmmsApiRequest {
	public static class RequestData {
		public final String METHOD="POST";
		public final String OPTIONAL="alarm/getHistoryAlarm";
		public static class Body {
			public String queryType;
			/**
			 * Because pageSize is a primitive int, it is sent as 0 when the caller does not set
			 * it.
			 */
			public int pageSize;
			public static class QueryOption {
				public List<String> staCodes;
				public List<String> spCodes;
				/**
				 * As an int, id always appears in the JSON, as "id":0 if unset, whereas unset
				 * staCodes, spCodes, time bounds and alarmLevels are null and Gson omits them.
				 */
				public int id;
				/**
				 * The time bounds are plain strings passed through unchanged, so their format must
				 * already match what the server expects.
				 */
				public String alarmBeginTime;
				public String alarmEndTime;
				public List<Integer> alarmLevels;
			}
			public QueryOption queryOption = new QueryOption();
		}
		public Body body = new Body();
	}
	public static class ResponseData {
		public static class DataElement {
			public int id;
			public String staCode;
			public String staName;
			public String spCode;
			public String areaCode;
			public String areaName;
			public String devTypeCode;
			public String devName;
			public String serialNo;
			public String orderCode;
			public String signalDescription;
			public String alarmName;
			public String alarmBeginTime;
			public String alarmEndTime;
			public int alarmLevel;
			public String alarmLevelName;
			public int dealStatus;
			public String dealStatusName;
			public String dealMan;
		}
		public List<DataElement> data = new ArrayList<>();
	}
	public static class Response extends PmmsApiResponse {
		public ResponseData data;

		public void parse(JSONObject jObject) {
			try {
				Gson gson = new Gson();
				// Reply keys with no matching field are ignored, and missing ones leave Strings
				// null and ints 0. If the reply cannot be parsed, data stays null.
				data = gson.fromJson(jObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		// Gives "POST /pmms/alarm/getHistoryAlarm", a path under /pmms/ joined after the method
		// and a space.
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

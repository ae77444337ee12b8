/*
 * Fetches a summary of alarm messages across devices: a last id, an unread count and per-device
 * entries. The request carries no fields and is sent as {}.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAllAlarmMessage extends CivilApiRequest
{
	public static class RequestData
	{
	}

	public static class ResponseData
	{
		public long lastId;
		public int unread;
		/**
		 * Named data, so the entries are reached as response.data.data.
		 */
		public List<DataElement> data;

		public ResponseData()
		{
			// The list starts empty, so a reply without the key gives an empty list.
			data = new ArrayList<>();
		}

		public static class DataElement
		{
			public String deviceId;           // device id
			public String date;               // Local time
			/**
			 * sum is a String; Gson still fills it from a JSON number, as that number's text.
			 */
			public String sum;               // Number of News
		}
	}

	public RequestData data;

	public GetAllAlarmMessage()
	{
		data = new RequestData();
	}

	@Override
	public boolean build()
	{
		Gson gson = new Gson();
		return buildCivilApi("civil.message.GetAllAlarmMessage", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse()
	{
		return new Response();
	}

	public static class Response extends CivilApiResponse
	{
		public ResponseData data;

		@Override
		public void parseData(JSONObject jdata)
		{
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jdata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}

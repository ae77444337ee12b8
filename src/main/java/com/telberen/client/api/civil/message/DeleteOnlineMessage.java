/*
 * Deletes messages of a device channel by id. build writes data as JSON for buildCivilApi, and the
 * Response from createResponse maps the reply to ResponseData.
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

public class DeleteOnlineMessage extends CivilApiRequest
{
	public static class RequestData
	{
		public String deviceId;
		public String channelId;
		public List<Long> deleteIds;

		public RequestData()
		{
			deleteIds = new ArrayList<>();
		}
	}

	/**
	 * With no fields, Gson accepts any JSON object here and keeps none of its keys.
	 */
	public static class ResponseData
	{
	}

	public RequestData data;

	public DeleteOnlineMessage()
	{
		data = new RequestData();
	}

	@Override
	public boolean build()
	{
		Gson gson = new Gson();
		return buildCivilApi("civil.message.DeleteOnlineMessage", gson.toJson(data));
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
				// The JSONObject is turned back into text for Gson; if parsing throws, the trace
				// is printed and data keeps its former value.
				data = gson.fromJson(jdata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}

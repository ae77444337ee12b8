/*
 * Asks for the recorded video of one alarm by its id and reads back the playback window and video
 * address. build sends data as JSON through buildCivilApi, and Response maps the reply.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetAlarmVideoUrl extends CivilApiRequest
{
	public static class RequestData
	{
		public long alarmId;             // Alarm diary ID
	}

	public static class ResponseData
	{
		public long alarmId;             // Alarm diary ID
		/**
		 * beginTime and endTime are int while alarmId is long, so a number beyond int range in the
		 * reply makes Gson throw, which parseData catches and prints.
		 */
		public int beginTime;            // playback start time
		public int endTime;              // Playback end time
		public String recordPath;        // Alarm video address
	}
	
	public RequestData data;

	public GetAlarmVideoUrl()
	{
		data = new RequestData();
	}
	
	@Override
	public boolean build()
	{
		Gson gson = new Gson();
		return buildCivilApi("civil.message.GetAlarmVideoUrl", gson.toJson(data));
	}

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

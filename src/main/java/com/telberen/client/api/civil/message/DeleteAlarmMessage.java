/*
 * Deletes alarm messages of a device channel, chosen by the filter fields and by a list of message
 * ids. build serializes data with Gson and hands it to buildCivilApi; the reply maps to an empty
 * ResponseData.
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

public class DeleteAlarmMessage extends CivilApiRequest
{
	public static class RequestData
	{
		public String deviceId;          // device id
		public String channelId;         // channel id
		public String channelSort;       // Channel type(record:video,alarm:alarm,move:detection that moves the lens )
		/**
		 * Being primitives, the times and readFlag are always written, as 0 when unset.
		 */
		public long beginTime;           // start time
		public long endTime;             // end time
		public int readFlag;             // Read or not(Value:0：Unread 1：Read)
		public List<Long> deleteIds;     // List of message IDs to delete

		/**
		 * Starting with an empty list makes Gson write deleteIds as [] instead of leaving the key
		 * out, as it does for null fields.
		 */
		public RequestData()
		{
			deleteIds = new ArrayList<>();
		}
	}

	public static class ResponseData
	{
	}

	public RequestData data;

	public DeleteAlarmMessage()
	{
		data = new RequestData();
	}

	@Override
	public boolean build()
	{
		Gson gson = new Gson();
		return buildCivilApi("civil.message.DeleteAlarmMessage", gson.toJson(data));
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

/*
 * Sends a request that moves a device, named by its code, to a user and group, and reads back a
 * reply that carries no used data. build turns the RequestData into JSON for buildCivilApi, and
 * the Response made by createResponse maps the reply JSON into ResponseData.
 */
package com.telberen.client.api.civil.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UpdateDeviceOwner extends CivilApiRequest
{
	/**
	 * All three values are Strings, so any left null are dropped from the JSON that Gson writes.
	 */
	public static class RequestData {
		public String userId;                        // user id
		public String deviceCode;                    // device code
		public String groupId;                       // group id
	}

	public static class ResponseData {
		public int _nouse;                         // 无意义参数
	}


	public RequestData data;

	public UpdateDeviceOwner()
	{
		data = new RequestData();
	}
	
	@Override
	public boolean build()
	{
		Gson gson = new Gson();
		return buildCivilApi("civil.group.UpdateDeviceOwner", gson.toJson(data));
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
	};
}

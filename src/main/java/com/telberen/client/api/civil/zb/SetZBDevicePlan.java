/*
 * Writes a schedule through "civil.zb.SetZBDevicePlan". Callers add ActionsElement entries to
 * data.actions before build, Gson serializes the whole RequestData including the list, and the
 * Response parses the reply into an empty ResponseData.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetZBDevicePlan extends CivilApiRequest{

	public RequestData data;
	
	public SetZBDevicePlan()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		public String zbDeviceId;
		public String deviceId;
		public List<ActionsElement>  actions;
		public RequestData()
		{
			// actions starts as an empty list, so calling build without adding any entries sends
			// "actions": [] instead of leaving the key out.
			actions = new ArrayList<SetZBDevicePlan.RequestData.ActionsElement>();
		}
		
		/**
		 * This element carries time, period and operation but no state, unlike the one
		 * GetZBDevicePlan returns.
		 */
		public static class ActionsElement 
		{
			public String time;
			public String period;
			public String operation;
		}
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.SetZBDevicePlan", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class ResponseData 
	{
		
	}
	
	public static class Response extends CivilApiResponse
	{
		public ResponseData data;
		@Override
		public void parseData(JSONObject jsonResult) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonResult.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
	
}

/*
 * Reads a schedule with "civil.zb.GetZBDevicePlan" for a zbDeviceId and deviceId pair. parseData
 * turns the reply's actions array into ActionsElement entries holding time, period, state and
 * operation as strings.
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

public class GetZBDevicePlan extends CivilApiRequest{

	public RequestData data;
	
	public GetZBDevicePlan()
	{
		data = new RequestData(); 
	}
	
	public static class RequestData
	{
		public String zbDeviceId;
		public String deviceId;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.GetZBDevicePlan", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class ResponseData
	{
		public List<ActionsElement> actions;
		public ResponseData()
		{
			// Filled by Gson through this constructor, so a reply with no actions key leaves an
			// empty list, not null.
			actions = new ArrayList<GetZBDevicePlan.ResponseData.ActionsElement>();
		}
		public static class ActionsElement 
		{
			public String time;
			public String period;
			/**
			 * This element has a state field that SetZBDevicePlan's ActionsElement lacks, so a
			 * plan read here cannot be sent back as is without dropping state.
			 */
			public String state;
			public String operation;
		}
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
				// Any JsonParseException only prints a stack trace, and data stays null.
				e.printStackTrace();
			}
		}
	}
	
}

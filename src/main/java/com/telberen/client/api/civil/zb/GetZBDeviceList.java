/*
 * Lists devices with "civil.zb.GetZBDeviceList". The request carries no parameters, and parseData
 * maps the reply's zbDevices array into ZbDevicesElement entries.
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

public class GetZBDeviceList extends CivilApiRequest{

	public RequestData data;
	
	public GetZBDeviceList()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// RequestData has no fields, so the JSON passed to buildCivilApi is the empty object "{}".
		return this.buildCivilApi("civil.zb.GetZBDeviceList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class ResponseData
	{
		public List<ZbDevicesElement> zbDevices;
		
		public ResponseData()
		{
			// Gson calls this constructor before filling fields, so a reply without zbDevices
			// yields an empty list instead of null.
			zbDevices = new ArrayList<GetZBDeviceList.ResponseData.ZbDevicesElement>();
		}
		
		public static class ZbDevicesElement
		{
			public String zbDeviceId;
			public String deviceId ;
			public String channelId;
			public String type;
			public String name;
			/**
			 * isOnline is a primitive, so an element whose JSON lacks the key reads as false.
			 * GetZBDeviceStatus reports the same idea as an int.
			 */
			public boolean isOnline;
			public String status;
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
				e.printStackTrace();
			}
		}
	}
}

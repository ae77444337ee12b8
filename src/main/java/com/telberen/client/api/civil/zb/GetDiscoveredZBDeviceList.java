/*
 * Fetches the discovered list with "civil.zb.GetDiscoveredZBDeviceList". It uses the same deviceId
 * and SubscribeId pair as SubscribeZBDeviceDiscovery and UnsubscribeZBDeviceDiscovery, and
 * parseData maps the reply's subscribeZBDevices array into typed elements.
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

public class GetDiscoveredZBDeviceList extends CivilApiRequest{

	public RequestData data;
	
	public GetDiscoveredZBDeviceList()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		public String deviceId;
		/**
		 * Gson uses the field name as the JSON key as it stands, so this goes out as "SubscribeId"
		 * with a capital S, and renaming the field changes the key sent.
		 */
		public String SubscribeId;
	}
	

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.GetDiscoveredZBDeviceList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class ResponseData
	{
		public List<SubscribeZBDevicesElement> subscribeZBDevices;
		
		public ResponseData()
		{
			// Gson creates ResponseData through this no-arg constructor. If the reply has no
			// subscribeZBDevices key, the list stays empty rather than null.
			subscribeZBDevices = new ArrayList<GetDiscoveredZBDeviceList.ResponseData.SubscribeZBDevicesElement>();
		}
		
		public static class SubscribeZBDevicesElement
		{
			public String zbDeviceId;
			public String deviceId;
			/**
			 * channelId is a String here although AddZBDevice sends it as an int.
			 */
			public String channelId;
			public String zbDeviceType;
			public String zbDeviceModel;
			public String zbDeviceName;
			public String SubscribeId;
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

/*
 * Starts discovery through "civil.zb.SubscribeZBDeviceDiscovery". Its request uses the same
 * deviceId and SubscribeId fields as GetDiscoveredZBDeviceList and UnsubscribeZBDeviceDiscovery,
 * and its Response parses into an empty ResponseData.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SubscribeZBDeviceDiscovery extends CivilApiRequest{

	public RequestData data;
	
	public SubscribeZBDeviceDiscovery()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		public String deviceId;
		/**
		 * Sent under the key "SubscribeId" exactly as the field is named. Gson skips it when it is
		 * null.
		 */
		public String SubscribeId;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.SubscribeZBDeviceDiscovery", gson.toJson(data));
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
				// A parse failure is printed and swallowed, leaving data null.
				e.printStackTrace();
			}
		}
	}
}

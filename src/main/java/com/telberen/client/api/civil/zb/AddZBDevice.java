/*
 * Adds a device through the "civil.zb.AddZBDevice" call. Callers set the public data fields, build
 * serializes data with Gson and passes the JSON string to buildCivilApi, and createResponse
 * supplies the Response whose parseData reads the reply into an empty ResponseData.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class AddZBDevice extends CivilApiRequest{

	public RequestData data;
	
	public AddZBDevice()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		public String deviceId;
		public String zbDeviceModel;
		public String zbDeviceType;
		/**
		 * Being a primitive int, channelId is sent even when never set, as 0, while unset String
		 * fields stay null and Gson leaves them out of the JSON by default.
		 */
		public int channelId;
		public String zbDeviceName;
		public String zbDeviceId;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.AddZBDevice", gson.toJson(data));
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
				// A reply Gson cannot parse is printed here and swallowed, so data stays null and
				// callers must check it.
				e.printStackTrace();
			}
		}
	}
}

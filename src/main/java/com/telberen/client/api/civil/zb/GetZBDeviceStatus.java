/*
 * Fetches one device's details with "civil.zb.GetZBDeviceStatus". Only zbDeviceId is sent, and
 * parseData fills a flat ResponseData with identity fields, an int online value and a status
 * string.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetZBDeviceStatus extends CivilApiRequest{

	public RequestData data;
	
	public GetZBDeviceStatus()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		public String zbDeviceId;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.GetZBDeviceStatus", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class ResponseData
	{
		public String zbDeviceId;
		public String zbDeviceName;
		public String zbDeviceType;
		/**
		 * online is an int, unlike the boolean isOnline in GetZBDeviceList. A reply value Gson
		 * cannot read as a number makes it throw, and the catch below then leaves data null.
		 */
		public int online;
		public String status;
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

/*
 * Renames a device through "civil.zb.RenameZBDevice". build serializes deviceId, zbDeviceId and
 * zbDeviceName for buildCivilApi, and the Response parses into a field-less ResponseData.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class RenameZBDevice extends CivilApiRequest{

	public RequestData data;
	
	public RenameZBDevice()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		public String deviceId;
		public String zbDeviceId;
		/**
		 * If zbDeviceName is left null, Gson omits the key from the request entirely rather than
		 * sending a null value.
		 */
		public String zbDeviceName;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.RenameZBDevice", gson.toJson(data));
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
				// A reply Gson cannot parse only prints its stack trace here, leaving data null.
				e.printStackTrace();
			}
		}
	}
	
}

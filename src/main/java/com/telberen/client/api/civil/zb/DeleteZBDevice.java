/*
 * Removes a device through the "civil.zb.DeleteZBDevice" call. build turns the three request
 * strings into JSON for buildCivilApi, and createResponse hands back the Response that parses the
 * reply into a field-less ResponseData.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class DeleteZBDevice extends CivilApiRequest{

	public RequestData data;
	
	public DeleteZBDevice()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		public String deviceId;
		public String zbDeviceId;
		public String zbDeviceType;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.DeleteZBDevice", gson.toJson(data));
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
				// ResponseData declares no fields, so Gson skips every key in the reply. The
				// result is an empty object, or data stays null if parsing throws.
				data = gson.fromJson(jsonResult.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
	
}

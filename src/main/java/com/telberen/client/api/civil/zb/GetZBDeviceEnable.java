/*
 * Reads a flag for one zbDeviceId with "civil.zb.GetZBDeviceEnable". build serializes the single
 * request field, and the Response's parseData fills ResponseData.status from the reply.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetZBDeviceEnable extends CivilApiRequest{

	public RequestData data;
	
	public GetZBDeviceEnable()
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
		return this.buildCivilApi("civil.zb.GetZBDeviceEnable", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class ResponseData
	{
		/**
		 * A primitive boolean keeps false when the reply has no "status" key, so a missing key
		 * cannot be told apart from an explicit false.
		 */
		public boolean status;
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
				// On a parse failure, data is left null instead of holding a false status.
				e.printStackTrace();
			}
		}
	}
	
}

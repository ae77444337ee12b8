/*
 * Switches a flag through "civil.zb.SetZBDeviceEnable". build serializes deviceId, zbDeviceId,
 * type and enable, and the Response parses the reply into an empty ResponseData.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetZBDeviceEnable extends CivilApiRequest{

	public RequestData data;
	
	public SetZBDeviceEnable()
	{
		data = new RequestData();
	}
	
	public static class RequestData
	{
		public String deviceId;
		public String zbDeviceId;
		public String type;
		/**
		 * A primitive boolean starts false and is serialized even when unset, so a request built
		 * without setting it still sends "enable": false.
		 */
		public boolean enable;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return this.buildCivilApi("civil.zb.SetZBDeviceEnable", gson.toJson(data));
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
				// data stays null when parsing throws, so callers should null-check it.
				e.printStackTrace();
			}
		}
	}
}

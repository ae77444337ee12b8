/*
 * Asks civil.group.CheckGroupNameUsed whether groupName is taken. The request carries only the
 * name, and Response.parseData maps the reply's isUsed value with Gson.
 */
package com.telberen.client.api.civil.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class CheckGroupNameUsed extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.CheckGroupNameUsed", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 /**
		  * When this is null, Gson drops the key, so the request body becomes {}.
		  */
		 public String groupName;
	}
	public static class ResponseData{
		 /**
		  * This is an int, not a boolean, so test isUsed == 1.
		  */
		 public int isUsed;	//	使用为1，否则为0
	}

	public static class Response extends CivilApiResponse{
		 public ResponseData data;

		public void parseData( JSONObject jsonObj ) {
			Gson gson = new Gson();
			try {
				this.data = gson.fromJson(jsonObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
	public RequestData data = new RequestData() ;
}

/*
 * Sends civil.friend.SetShareVideo, naming a stored share by shareVideoId and the phone numbers to
 * share it with. build serializes data with Gson for buildCivilApi, and the reply is mapped onto
 * an empty ResponseData.
 */
package com.telberen.client.api.civil.friend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetShareVideo extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.friend.SetShareVideo", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public long shareVideoId;	//Long	是	分享Id
		 /**
		  * The string is sent as is; the client neither splits nor checks the numbers.
		  */
		 public String phoneNumbers;	//String	是	被分享好友手机号，多个手机号以","分割
	}
	public static class ResponseData{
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

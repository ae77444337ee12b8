/*
 * Sends civil.device.SetSnapShot with deviceId, channelId and type, all serialized by Gson from
 * the data field, and reads the reply's record key into ResponseData.Id through
 * Response.parseData.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetSnapShot extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.SetSnapShot", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public String deviceId;	//String	实际设备ID
		 public String channelId;	//String	通道
		 /**
		  * An unset type is still serialized as 0 rather than omitted, so set 1 or 2 explicitly.
		  */
		 public int type;	//Integer	是	1：图片（默认）  2：视频
	}
	public static class ResponseData {
		 /**
		  * Gson fills this field only from a key spelled exactly Id; any other spelling leaves it
		  * 0.
		  */
		 public long Id;	//Long	记录主键id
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

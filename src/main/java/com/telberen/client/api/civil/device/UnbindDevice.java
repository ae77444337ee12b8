/*
 * Sends civil.device.UnbindDevice: build turns data into JSON with Gson and passes it to
 * buildCivilApi. createResponse returns a Response whose parseData fills a ResponseData that has
 * no fields to receive.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UnbindDevice extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.UnbindDevice", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public String deviceId;	//String	是	设备ID，创建者通道才需要填设备Id
		 /**
		  * As a primitive, leaving it unset still sends false instead of leaving the key out.
		  */
		 public boolean deleteCloudRecords;	//Boolean	否	是否可以删除云存储录像，true:保留；false:不保留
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

/*
 * Request for civil.TVPanel.RemoveNVDchannels. build turns the nested decoder and screen lists in
 * data into JSON with Gson and hands it to buildCivilApi. createResponse supplies a Response whose
 * data stays an empty object.
 */
package com.telberen.client.api.civil.TVPanel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoveNVDchannels extends CivilApiRequest {
	static public class RequestData {

		static public class ScreenInfoElement {

			static public class NVDInfoStructElement {
				public int screenId; // 电视屏id
				public List<Integer> NVDChannelIds = new ArrayList<Integer>(); // 解码器通道id列表
			}

			public String NVDDeviceId; // 设备id
			public List<NVDInfoStructElement> NVDInfo = new ArrayList<NVDInfoStructElement>(); // 解码器列表信息
		}

		/**
		 * The nesting maps directly to JSON. One device d1 with screen 2 and channels 1 and 4
		 * serializes as
		 * {"screenInfo":[{"NVDDeviceId":"d1","NVDInfo":[{"screenId":2,"NVDChannelIds":[1,4]}]}]}.
		 */
		public List<ScreenInfoElement> screenInfo = new ArrayList<ScreenInfoElement>(); // 解码器列表
	}
	static public class ResponseData {
	}
	static public class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject json) {
			Gson gson = new Gson();
			try {
			data = gson.fromJson(json.toString(), ResponseData.class);
			}
			catch (JsonParseException e) {
			    e.printStackTrace();
			}
		}
	}
	
	public RequestData data;
	
	/**
	 * data starts with an empty list, so build sends {"screenInfo":[]} if nothing is added.
	 */
	public RemoveNVDchannels() {
		data = new RequestData();
	}
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.TVPanel.RemoveNVDchannels",
				gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

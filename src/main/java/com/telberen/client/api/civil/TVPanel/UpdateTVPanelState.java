/*
 * Request for civil.TVPanel.UpdateTVPanelState. build serializes the list of panel and status
 * pairs in data with Gson and returns the result of buildCivilApi. createResponse supplies the
 * matching Response.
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

public class UpdateTVPanelState extends CivilApiRequest {
	static public class RequestData {

		static public class TVPanelInfosStructElement {
			public long TVPanelId; // 电视墙id
			public int status; // 轮巡状态：0上墙 1轮巡
		}

		/**
		 * Each element pairs a panel ID with a status. For panel 5 with status 1 the body is
		 * {"TVPanelInfos":[{"TVPanelId":5,"status":1}]}. status is sent as 0 when it is not set.
		 */
		public List<TVPanelInfosStructElement> TVPanelInfos = new ArrayList<TVPanelInfosStructElement>(); // 上墙电视墙列表信息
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
	
	public UpdateTVPanelState() {
		data = new RequestData();
	}
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.TVPanel.UpdateTVPanelState",
				gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

/*
 * Request for civil.TVPanel.DeleteTVPanel. data holds the panel IDs, and build serializes it with
 * Gson and passes the JSON to buildCivilApi. createResponse supplies a Response whose parseData
 * maps the reply onto an empty ResponseData.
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

public class DeleteTVPanel extends CivilApiRequest {
	static public class RequestData {
		/**
		 * Gson writes the field name as it is, so IDs 3 and 7 become {"TVPanelIds":[3,7]}. An
		 * empty list sends [].
		 */
		public List<Long> TVPanelIds = new ArrayList<Long>(); //电视墙ID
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
	
	public DeleteTVPanel() {
		data = new RequestData();
	}
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.TVPanel.DeleteTVPanel",
				gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

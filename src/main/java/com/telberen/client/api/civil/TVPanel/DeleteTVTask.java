/*
 * Request for civil.TVPanel.DeleteTVTask. build serializes the task ID list in data with Gson and
 * returns the result of buildCivilApi. createResponse supplies a Response for the reply.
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

public class DeleteTVTask extends CivilApiRequest {
	static public class RequestData {
		public List<Long> taskIds = new ArrayList<Long>(); // 上墙任务id列表
	}
	static public class ResponseData {
	}
	static public class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject json) {
			Gson gson = new Gson();
			try {
			// ResponseData has no fields, so a parsed reply only yields an empty object. On a
			// JsonParseException the trace is printed and data keeps its previous value, which is
			// null for a new Response.
			data = gson.fromJson(json.toString(), ResponseData.class);
			}
			catch (JsonParseException e) {
			    e.printStackTrace();
			}
		}
	}
	
	public RequestData data;
	
	public DeleteTVTask() {
		data = new RequestData();
	}
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.TVPanel.DeleteTVTask",
				gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

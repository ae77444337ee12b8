/*
 * Request for civil.TVPanel.UpdateTVTask. build serializes the task ID and name in data with Gson
 * and passes the JSON to buildCivilApi. createResponse supplies the matching Response.
 */
package com.telberen.client.api.civil.TVPanel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UpdateTVTask extends CivilApiRequest {
	static public class RequestData {
		/**
		 * Both fields go into the JSON: taskId as 0 if it is unset, and taskName is left out while
		 * it is null.
		 */
		public long taskId; // 上墙任务id
		public String taskName; // 任务名称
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
	
	public UpdateTVTask() {
		data = new RequestData();
	}
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.TVPanel.UpdateTVTask",
				gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

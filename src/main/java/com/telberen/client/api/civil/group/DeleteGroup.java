/*
 * Deletes groups through civil.group.DeleteGroup: Gson serializes the ids collected in groupIds.
 * Response.parseData maps the reply's status list, each entry a code with a group id and name,
 * into ResponseData.
 */
package com.telberen.client.api.civil.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteGroup extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.DeleteGroup", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 /**
		  * Several ids can go in one call; an empty list is sent as [] rather than dropped.
		  */
		 public List<Long> groupIds = new ArrayList<Long>();
	}
	public static class ResponseData{
		 /**
		  * Stays an empty list if the reply lacks status, because the field initializer runs
		  * before Gson fills fields.
		  */
		 public List<StatusElement> status = new ArrayList<StatusElement>();
		 public static class StatusElement{
			  public int code;
			  public long groupId;
			  public String groupName;
		 }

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

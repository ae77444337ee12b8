/*
 * Searches users, devices and groups by keywords and returns the matches in three lists. The
 * caller fills data, build serializes it with Gson under the method name, and the Response made by
 * createResponse parses the reply into ResponseData, one list per kind.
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

public class VagueGroup extends CivilApiRequest {
	public static class RequestData
	{
		/**
		 * Sent as given; nothing here checks it against the listed values, and a null value is
		 * left out of the JSON.
		 */
		public String type;                   //(all,group,device,user)
		public String keywords;
	}
	
	public static class ResponseData
	{
		public List<UsersElement> users;      // User collection
		public List<DevicesElement> devices;  // Device
		public List<GroupsElement> groups;    // group collection

		/**
		 * The lists start empty, so a reply without one of the keys still gives an empty list, not
		 * null.
		 */
		public ResponseData()
		{
			users = new ArrayList<>();
			devices = new ArrayList<>();
			groups = new ArrayList<>();
		}

		public static class UsersElement
		{
			/**
			 * Ids are Strings here; Gson also reads a JSON number into a String field as its text.
			 */
			public String userId;             // user id
			public String username;           // name
			public String groupId;            // user group id
			public String roleId;             // user's role id
		}

		public static class DevicesElement
		{
			public String deviceId;           // Device Id
			public String name;               // device name
			public boolean online;            // Online
			public String groupId;            // Device group id
		}

		public static class GroupsElement
		{
			public String groupId;            // Group id
			public String groupName;          // Group name
			public String groupDesc;          // Description
			public String parentGroupId;      // ParentGroup id
		}
	}

	
	public RequestData data;
	
	public VagueGroup() {
		data = new RequestData();
	}
	
	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.VagueGroup", gson.toJson(data));
	}

	public TelberenResponse createResponse()
	{
		return new Response();
	}

	public static class Response extends CivilApiResponse
	{
		public ResponseData data;

		@Override
		public void parseData(JSONObject jdata)
		{
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jdata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	};
}

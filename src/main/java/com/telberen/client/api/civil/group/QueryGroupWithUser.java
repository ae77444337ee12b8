package com.telberen.client.api.civil.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request for a group's child groups and its users. Field names are the JSON keys, and null fields
 * are not sent.
 */
public class QueryGroupWithUser extends CivilApiRequest {
	public static class RequestData {
		public long groupId;                         // group id
		public String keyword;                       // search keywords
	}

	public static class ResponseData {
		public long groupId;                         // currently group id
		public String groupName;                     // group name
		public String groupDesc;                    // description
		public List<ChildGroupInfosElement> childGroupInfos; // child group
		public List<UsersElement> users;             // user in the group

		/**
		 * Lists start empty, so a reply that omits them still leaves non-null lists.
		 */
		public ResponseData() {
			childGroupInfos = new ArrayList<>();
			users = new ArrayList<>();
		}

		// child group
		public static class ChildGroupInfosElement {
			public long groupId;                     // Group id
			public String groupName;                 // group nmae
			public String groupDesc;                 // description
			public long parentGroupId;               // parent group id
			public String parentGroupName;           // parent group name
		}

		// user info
		public static class UsersElement {
		    public long userId;                      // user id
			public String username;                  // username
			public String nickname;                  // user nickname
			public String remark;                    // remark
			public String phoneNumber;               // user mobile number
			/**
			 * Kept as int, so a non-integer mode in the reply makes the whole parse fail.
			 */
			public int mode;                         // user role
			public long groupId;                     // group id
			public String groupName;                 // group name
		}
	}

	public RequestData data;

	public QueryGroupWithUser() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.QueryGroupWithUser", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse()
	{
		return new Response();
	}

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject json) {
			Gson gson = new Gson();
			try {
				// On a parse failure the exception is only printed and data stays null.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Creates a group under parentGroupId through civil.group.AddGroup and can add members in the same
 * call. build serializes data with Gson and passes it to buildCivilApi. Response.parseData maps
 * the reply's new groupId and its status list of member codes into ResponseData.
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

public class AddGroup extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.AddGroup", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public long parentGroupId;	//Long	是	父级组Id,如果为0，表示用户的初始组id
		 public String groupName;	//String	是	组名称，同一父级下的非初始组名不能重复
		 public String groupDesc;	//String	否	描述
		 /**
		  * Stays empty unless filled and is then sent as []; each element holds only the member's
		  * user id.
		  */
		 public List<GroupMembersElement> groupMembers = new ArrayList<GroupMembersElement>();
		 public static class GroupMembersElement{
			  public long memberUserId;	//	是	被添加成员的用户id
		 }
	}
	public static class ResponseData{
		 /**
		  * Gson builds ResponseData through its no-argument constructor, so this list stays empty,
		  * not null, when the reply has no status key.
		  */
		 public List<StatusElement> status = new ArrayList<StatusElement>();
		 public static class StatusElement{
			  public int code;
			  public long memberUserId;
			  public String memberUserName;
		 }

		 public long groupId;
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

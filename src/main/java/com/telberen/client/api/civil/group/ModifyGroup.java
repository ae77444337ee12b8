/*
 * Edits a group through civil.group.ModifyGroup: Gson serializes the id, parent, name, description
 * and member list from data. Response.parseData maps the reply's addStatus list, each entry a code
 * with a member id and name, into ResponseData.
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

public class ModifyGroup extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.ModifyGroup", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 /**
		  * Every primitive here is always sent, so an unset groupId or parentGroupId goes out as
		  * 0.
		  */
		 public long groupId;	//Long	是	组id
		 public long parentGroupId;	//Long	是	父级组Id,如果为0，表示用户的初始组id
		 public String groupName;	//String	是	组名称
		 public String groupDesc;	//String	否	组描述
		 /**
		  * Starts empty, so a call that only renames the group still sends groupMembers as [].
		  */
		 public List<GroupMembersElement> groupMembers = new ArrayList<GroupMembersElement>();
		 public static class GroupMembersElement{
			  public long memberUserId;	//	是	被添加的成员的用户Id
		 }
	}
	public static class ResponseData{
		 public List<AddStatusElement> addStatus = new ArrayList<AddStatusElement>();
		 public static class AddStatusElement{
			  public int code;
			  public long memberUserId;
			  public String memberUserName;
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

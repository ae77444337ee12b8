/*
 * Reads one group through civil.group.QueryGroup: Gson serializes groupId, type and an optional
 * keyword. Response.parseData maps the reply's group id, name, description and childGroupInfos
 * list into ResponseData.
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

public class QueryGroup extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.QueryGroup", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public long groupId;	//Long	是	组id,查询指定组下的信息,如果是初始组使用0
		 /**
		  * If never set, this goes out as 0, because Gson always writes primitives.
		  */
		 public int type;	//Integer	是	0=查询某个组信息，1=查询父组信息
		 /**
		  * A null keyword omits the key; an empty string is still sent as "".
		  */
		 public String keyword;	//String	否	关键字，包括组名，组描述，组成员的nickname和phoneNumber，为空查询全部
	}
	public static class ResponseData{
		 public long groupId;
		 public String groupName;
		 public String groupDesc;
		 /**
		  * Stays an empty list when the reply has no childGroupInfos.
		  */
		 public List<ChildGroupInfosElement> childGroupInfos = new ArrayList<ChildGroupInfosElement>();
		 public static class ChildGroupInfosElement{
			  public long groupId;
			  public long parentGroupId;
			  public String parentGroupName;
			  public String groupName;
			  public String groupDesc;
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

/*
 * Pages through the child groups of groupId through civil.group.QueryGroupList: Gson serializes
 * groupId, pageNo and pageSize from data. Response.parseData maps pageCount and childGroupInfos
 * from the reply.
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

public class QueryGroupList extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.QueryGroupList", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public long groupId;	//Long	是	组id
		 /**
		  * Unset page fields are sent as 0, not omitted, so assign pageNo and pageSize before
		  * build.
		  */
		 public int pageNo;	//Integer	是	页码
		 public int pageSize;	//Integer	是	页大小
	}
	public static class ResponseData{
		 /**
		  * Stays 0 if the reply has no pageCount key.
		  */
		 public int pageCount;
		 /**
		  * Stays an empty list, not null, when the reply omits the key.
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

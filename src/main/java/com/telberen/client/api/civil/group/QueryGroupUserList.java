/*
 * Pages through the users of a group through civil.group.QueryGroupUserList: build serializes
 * groupId, pageNo and pageSize with Gson. Response.parseData maps pageCount and the users list
 * into ResponseData, where each user carries an id, names, remark, phone, mode and group.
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

public class QueryGroupUserList extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.QueryGroupUserList", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 /**
		  * As a primitive, leaving it unset also sends 0 and so targets the root group.
		  */
		 public long groupId;	//Long	是	组id，如果是根组，则为0
		 public int pageNo;	//Integer	是	页码
		 public int pageSize;	//Integer	是	页大小
	}
	public static class ResponseData{
		 public int pageCount;
		 public List<UsersElement> users = new ArrayList<UsersElement>();
		 public static class UsersElement{
			  public long userId;
			  public String nickname;
			  public String username;
			  public String remark;
			  public String phoneNumber;
			  /**
			   * Gson fills this from a JSON number; a value that is not an int makes fromJson
			   * throw, which parseData catches.
			   */
			  public int mode;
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

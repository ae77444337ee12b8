/*
 * Asks civil.group.IsGroupNameExists whether groupName is taken under parentGroupId, unlike
 * CheckGroupNameUsed, which sends the name alone. Gson serializes data for buildCivilApi and maps
 * the reply's isUsed back.
 */
package com.telberen.client.api.civil.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class IsGroupNameExists extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.IsGroupNameExists", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 /**
		  * As a primitive, an unset parent goes out as 0.
		  */
		 public long parentGroupId;	//Long	是	父组Id
		 public String groupName;	//	组名称
	}
	public static class ResponseData{
		 /**
		  * Stays 0 if the reply has no isUsed key, which reads the same as unused.
		  */
		 public int isUsed;	//	使用为1，否则为0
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

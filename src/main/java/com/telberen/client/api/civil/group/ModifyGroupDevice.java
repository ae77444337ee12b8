/*
 * Changes which devices sit in a group through civil.group.ModifyGroupDevice. build serializes
 * groupId and the devices list with Gson. The reply comes back as two lists, addStatus and
 * deleteStatus, each pairing a code with a deviceId, and Response.parseData maps both into
 * ResponseData.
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

public class ModifyGroupDevice extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.ModifyGroupDevice", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public long groupId;	//Long	是	组id
		 public List<DevicesElement> devices = new ArrayList<DevicesElement>();
		 public static class DevicesElement{
			  public String deviceId;	//	是	设备ID,zbStationId
			  /**
			   * As a String, leaving it null drops the key, while "0" and "1" go out as JSON
			   * strings, not numbers.
			   */
			  public String type;	//	否	类型，默认为0=Hsview设备，1=ZB
		 }

	}
	public static class ResponseData{
		 public List<AddStatusElement> addStatus = new ArrayList<AddStatusElement>();
		 /**
		  * Both lists start empty and stay empty when their key is missing from the reply.
		  */
		 public List<DeleteStatusElement> deleteStatus = new ArrayList<DeleteStatusElement>();
		 public static class AddStatusElement{
			  public int code;
			  public String deviceId;
		 }

		 public static class DeleteStatusElement{
			  public int code;
			  public String deviceId;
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

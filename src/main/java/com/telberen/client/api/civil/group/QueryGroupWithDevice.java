/*
 * Fetches one group's child groups and devices in a single paged call to
 * civil.group.QueryGroupWithDevice. build serializes data with Gson and passes it to
 * buildCivilApi. Response.parseData maps the reply into ResponseData, whose devices list nests a
 * channels list under each device. Unlike the other group calls, ids here are int, and the paging
 * fields and pageCount are strings.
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

public class QueryGroupWithDevice extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.group.QueryGroupWithDevice", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 /**
		  * If never set, groupId is sent as 0, which queries the root group.
		  */
		 public int groupId;	//Integer	是	组id，如果查询根组，则传0
		 public String type;	//String	否	0= 先返回组再返回设备；1=先返回设备再返回组，默认0
		 /**
		  * A null value leaves pageNo or pageSize out of the JSON entirely, while a set value such
		  * as "2" is written as the string "2".
		  */
		 public String pageNo;	//String	否	页码，默认1
		 public String pageSize;	//String	否	页面大小，默认10
	}
	public static class ResponseData{
		 public int groupId;
		 public String groupName;
		 public String groupDesc;
		 /**
		  * Held as a String, so convert it before using it in arithmetic.
		  */
		 public String pageCount;
		 public List<ChildGroupInfosElement> childGroupInfos = new ArrayList<ChildGroupInfosElement>();
		 public static class ChildGroupInfosElement{
			  public int groupId;
			  public int parentGroupId;
			  public String parentGroupName;
			  public String groupName;
			  public String groupDesc;
		 }

		 /**
		  * Stays an empty list when the reply omits devices; each device carries its own channels
		  * list, which is also empty if absent.
		  */
		 public List<DevicesElement> devices = new ArrayList<DevicesElement>();
		 public static class DevicesElement{
			  public String deviceId;
			  public String name;
			  public String deviceType;
			  public String deviceModel;
			  public String ability;
			  public String dms;
			  public boolean online;
			  public String deviceOwner;
			  public String baseline;
			  public String version;
			  public String acceptUserId;
			  public boolean beSharedFrom;
			  public boolean beSharedTo;
			  public boolean beAuthorizeFrom;
			  public boolean beAuthorizeTo;
			  public boolean canBeUpgrade;
			  public String ownerUsername;
			  public String ownerNickname;
			  public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
			  public static class ChannelsElement{
				  public String zbDeviceId;	//	 对于zigbee的设备，这是对应的设备ID
				  public String zbType;
				  public String zbStatus;
				  public String zbModel;
				  public String zbPlan;
				  /**
				   * This is an int here, while SetDeviceShare and SetSnapShot send channelId as a
				   * String, so convert it when passing it on.
				   */
				  public int channelId;
				  public String channelName;
				  public String channelPicUrl;
				  public int channelType;
				  public int alarmStatus;
				  public int sdcardState;
				  public boolean channelOnline;
				  public String channelAbility;
				  public String functions;
			  }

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

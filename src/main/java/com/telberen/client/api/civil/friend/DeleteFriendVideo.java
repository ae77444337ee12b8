/*
 * Sends civil.friend.DeleteFriendVideo with the share's channel or device, the phone list and the
 * share type, all serialized from data by Gson. Response.parseData maps the field-less reply into
 * ResponseData.
 */
package com.telberen.client.api.civil.friend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class DeleteFriendVideo extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.friend.DeleteFriendVideo", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 /**
		  * As a primitive long, this is written as 0 when only deviceCode is filled, because Gson
		  * never omits primitives.
		  */
		 public long channelId;	//Long	是	要更改的分享的ID
		 public String deviceCode;	//String	是	被分享设备的ID，channelId与deviceCode必填一个，如果两个都填的话，只使用deviceCode
		 /**
		  * A null value is left out of the JSON under Gson's default settings, while an empty
		  * string is sent as "".
		  */
		 public String phoneNumbers;	//String	否	被分享好友手机号，多个手机号以","分割。如该参数为空，则表示取消分享
		 public int shareType;	//Integer	是	分享类型 0：分享中   1：实名分享 2：在线直播
		 public long shareVideoId;	//Long	否	分享id，只为给被分享人发送mq消息使用
	}
	public static class ResponseData{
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

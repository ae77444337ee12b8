package com.telberen.client.api.civil.friend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetShareVideo extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.friend.GetShareVideo", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public long shareId;	//Long	是	分享id
		 public int shareType;	//Integer	是	分享类型，0：实名分享，1：在线分享
		 /**
		  * The values are 1 and 2, not 0 and 1. An unset field goes out as 0.
		  */
		 public int type;	//Integer	是	是否是精选视频，1：是，2：否
	}
	public static class ResponseData{
		 /**
		  * Both lists start empty, so a reply missing either key yields an empty list rather than
		  * null.
		  */
		 public List<OnlineVideoInfosElement> onlineVideoInfos = new ArrayList<OnlineVideoInfosElement>();
		 public static class OnlineVideoInfosElement{
			  public String picUrl;	//String	图片地址
			  public String title;	//String	标题
			  public String deviceCode;	//String	设备码
			  /**
			   * "$" is a regex metacharacter, so split with Pattern.quote("$$"). For example,
			   * "111$$222" gives ["111", "222"]. Request-side numbers use "," instead.
			   */
			  public String phoneNumbers;	//String	设备分享的手机号集合，多个以$$分割
			  public long channelSeq;	//Long	通道号
			  public long shareStartTime;	//Long	分享开始时间
			  public boolean online;	//Boolean	是否在线
			  /**
			   * Same 0/1 meaning as the request's shareType, unlike the request's type field.
			   */
			  public int shareType;	//Integer	分享类型，0：实名分享，1：在线分享
		 }

		 public List<SharedVideoInfosElement> sharedVideoInfos = new ArrayList<SharedVideoInfosElement>();
		 public static class SharedVideoInfosElement{
			  public String picUrl;	//String	图片地址
			  public String title;	//String	描述
			  public String description;	//String	详细描述
			  public long shareStartTime;	//Long	分享开始时间
			  public long shareVideoId;	//Long	分享Id
			  public String videoUrl;	//String	视频url
			  public String phoneNumbers;	//String	设备分享的手机号集合，多个以$$分割
			  public long shareEndTime;	//Long	分享结束时间
			  public long videoTime;	//Long	视频时长，单位秒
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

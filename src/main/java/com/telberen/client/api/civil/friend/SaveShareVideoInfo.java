package com.telberen.client.api.civil.friend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SaveShareVideoInfo extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.friend.SaveShareVideoInfo", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public long shareEndTime;	//Long	否	分享结束时间，精确到毫秒
		 public String picUrl;	//String	否	视频截图url，分享中获取
		 public String videoUrl;	//String	是	视频Url地址，分享中获取
		 public long shareStartTime;	//Long	否	分享开始时间，精确到毫秒
		 public long userId;	//Long	是	执行操作的userId
		 public String title;	//String	否	视频描述信息，分享中获取
		 /**
		  * A String, so Gson sends "0" or "1" quoted, unlike the integer shareType of the other
		  * share calls.
		  */
		 public String type;	//String	是	分享类型，分享中：0；在线：1
		 public String description;	//String	否	详细描述
		 /**
		  * Seconds, while the start and end times are milliseconds. A 90 s clip starting at
		  * 1000000 ends at 1090000.
		  */
		 public long videoTime;	//Long	是	视频时长，单位秒
	}
	public static class ResponseData{
		 public long shareVideoId;	//Long	分享ID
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

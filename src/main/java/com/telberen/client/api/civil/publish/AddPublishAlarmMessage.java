/*
 * Submits an alarm message: the caller fills data with title, content, level, type, location,
 * publish time, a shared video id and lists of audio, picture and video attachments, build()
 * serialises it all into one JSON object for buildCivilApi, and the Response binds the alarmMsgId
 * the server returns.
 */
package com.telberen.client.api.civil.publish;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddPublishAlarmMessage extends CivilApiRequest {

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jObj) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		public long alarmMsgId;
	}

	public static class RequestData {
		/**
		 * The three attachment lists start empty and go out as [] when unused, while Gson omits
		 * null String fields such as location entirely and sends unset numeric fields as 0.
		 */
		public List<AlarmAudiosElement> alarmAudios = new ArrayList<AlarmAudiosElement>();
		public List<AlarmPicsElement> alarmPics = new ArrayList<AlarmPicsElement>();
		public List<AlarmVideosElement> alarmVideos = new ArrayList<AlarmVideosElement>();
		public String alarmContent;
		public long alarmLevel;
		public long alarmMsgPublishTime;
		public String alarmMsgTitle;
		public int alarmType;
		public String location;
		public long sharedVideoId;

		public static class AlarmAudiosElement {
			public long audioLength;
			public String audioUrl;
		}

		public static class AlarmPicsElement {
			public String picUrl;
		}

		public static class AlarmVideosElement {
			public long videoLength;
			public String videoUrl;
		}
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.publish.AddPublishAlarmMessage", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

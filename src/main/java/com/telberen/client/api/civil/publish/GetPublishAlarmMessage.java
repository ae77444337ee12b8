/*
 * Reads published alarm messages: build() sends count and alarmMsgId from data, and the Response
 * binds totalAlarmMsgNum plus a list of messages. Each message carries the same text, level, type,
 * location and attachment fields that AddPublishAlarmMessage submits, along with the message id,
 * the publisher's name and a cover picture URL for each video.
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

public class GetPublishAlarmMessage extends CivilApiRequest {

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
		/**
		 * Comes from the reply as its own key and is not derived from alarmMessages, so it need
		 * not equal that list's size.
		 */
		public int totalAlarmMsgNum;
		public List<AlarmMessagesElement> alarmMessages = new ArrayList<AlarmMessagesElement>();

		public static class AlarmMessagesElement {
			/**
			 * Each nested list is created empty, so a message whose reply lacks one of these keys
			 * still gives an empty list.
			 */
			public List<AlarmAudiosElement> alarmAudios = new ArrayList<AlarmAudiosElement>();
			public List<AlarmPicsElement> alarmPics = new ArrayList<AlarmPicsElement>();
			public List<AlarmVideosElement> alarmVideos = new ArrayList<AlarmVideosElement>();
			public String alarmContent;
			public long alarmLevel;
			public long alarmMsgId;
			public long alarmMsgPublishTime;
			public String alarmMsgTitle;
			public int alarmType;
			public String location;
			public String publishUserName;
			public long sharedVideoId;

			public static class AlarmAudiosElement {
				public long audioLength;
				public String audioUrl;
			}

			public static class AlarmPicsElement {
				public String picUrl;
			}

			public static class AlarmVideosElement {
				/**
				 * Only this video type has coverPicUrl; the AlarmVideosElement that
				 * AddPublishAlarmMessage sends does not.
				 */
				public String coverPicUrl;
				public long videoLength;
				public String videoUrl;
			}
		}

	}

	public static class RequestData {
		public int count;
		public long alarmMsgId;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.publish.GetPublishAlarmMessage", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

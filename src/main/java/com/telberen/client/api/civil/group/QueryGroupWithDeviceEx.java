package com.telberen.client.api.civil.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request for one group's child groups and devices. Field names in these classes are the JSON
 * keys, so renaming any field changes what is sent or read.
 */
public class QueryGroupWithDeviceEx extends CivilApiRequest {
	/**
	 * Gson leaves out null fields, so a keyword left null is not sent at all. groupId is a
	 * primitive and is always sent, as 0 if unset.
	 */
	public static class RequestData {
		public long groupId;                         // group id
		public String keyword;                       // search keywords
	}

	/**
	 * The nested element classes must stay static, because Gson cannot create non-static inner
	 * classes.
	 */
	public static class ResponseData {
		public long groupId;                         // group id
		public String groupName;                     // group name
		public String groupDesc;                     // description
		public List<ChildGroupInfosElement> childGroupInfos;    // child group
		public List<DevicesElement> devices;         // device collection

		/**
		 * Gson uses this no-arg constructor, so a reply without childGroupInfos or devices gives
		 * empty lists rather than null.
		 */
		public ResponseData() {
			childGroupInfos = new ArrayList<>();
			devices = new ArrayList<>();
		}

		// child group
		public static class ChildGroupInfosElement {
			public long groupId;                     // group id
			public String groupName;                 // group name
			public String groupDesc;                 // description
			public long parentGroupId;               // parent group id
			public String parentGroupName;           // parent group name
		}

		// device info
		public static class DevicesElement {
			public String deviceId;                  // device id
			public String name;                      // name
			public String deviceType;                // device type
			public String deviceModel;               // device model
			public long groupId;                     // group id
			public boolean online;                   // online
			public List<VideoInputChannelsElement>videoInputChannels; // main channel list
			public List<VideoOutputChannelsElement>videoOutputChannels; // output channel list
			public List<ZbChannelsElement>zbChannels;// bypass channel list
			/**
			 * Likewise, a device entry lacking any channel list gets an empty list, not null.
			 */
			public DevicesElement() {
				videoInputChannels = new ArrayList<>();
				videoOutputChannels = new ArrayList<>();
				zbChannels = new ArrayList<>();
			}

			// Main Channel
			public static class VideoInputChannelsElement
			{
				public int channelId;                // channel id
				public String channelName;           // Channel Name
				public boolean channelOnline;        // online
			}

			// Output Channel
			public static class VideoOutputChannelsElement
			{
				public int channelId;                // channel id
				public String channelName;           // Channel Name
				public boolean channelOnline;        // online
			}

			// Bypass channel
			public static class ZbChannelsElement
			{
				public int channelId;                // channel id
				public String channelName;           // Channel Name
				public boolean channelOnline;        // online
			}
		}
	}

	public RequestData data;

	public QueryGroupWithDeviceEx() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		// data is serialized at this moment, so fields set after build are not sent. build returns
		// buildCivilApi's result unchanged.
		return buildCivilApi("civil.group.QueryGroupWithDeviceEx", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject json) {
			Gson gson = new Gson();
			try {
				// A reply that does not fit these types throws JsonParseException, which is only
				// printed. data then stays null, so callers must check it first.
				data = gson.fromJson(json.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}

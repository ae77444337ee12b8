package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmMessage extends CivilApiRequest
{
	/**
	 * The primitives here are always sent, so an unset readFlag, beginTime, endTime, count or
	 * alarmId goes out as 0.
	 */
	public static class RequestData
	{
		public String deviceId;          // device id
		/**
		 * Sent as a String, although AlarmsElement.channelId is an int.
		 */
		public String channelId;         // logic channel id
		public String channelSort;       // Channel type(record:video,alarm:alarm,move:detection that moves the lens )
		public int readFlag;             // Read or not( Value 0：Unread 1：Read)
		public long beginTime;           // Starting time(Initialization value 0)
		public long endTime;             // End time(Initialize value is the server current time)
		public int count;                // Number
		public long alarmId;             // As a result of the first query, server describes to this request maximum alarm message ID(The first time the query is 0)
	}

	public static class ResponseData
	{
		public int unread;
		public List<AlarmsElement> alarms;

		/**
		 * alarms stays empty when the reply omits it.
		 */
		public ResponseData()
		{
			alarms = new ArrayList<>();
		}

		public static class AlarmsElement
		{
			public long alarmId;             // Alarm message ID
			public String localDate;         // Alarm time in local time
			public long time;                // Alarm time
			public String channelDeviceId;   // main channel device id
			public String deviceId;          // device id
			/**
			 * A non-numeric channelId in any alarm fails the whole parse and leaves data null.
			 */
			public int channelId;            // logic channel
			public String channelSort;       // Channel type(record:video,alarm:alarm,move:detection that moves the lens )
			public String name;              // alarm title
			public String ability;           // description
			public String functions;         // capability information
			public String remark;            // description
			public int readFlag;             // read or not Value 0：Unread 1：Already read
			public int type;                 // alarm types
			public String thumbUrl;          // Thumbnail Address
			public String recordPath;        // video address
			public List<String> picurlArray;      // Picture file

			/**
			 * Same for each alarm's picture list: empty, not null, when absent.
			 */
			public AlarmsElement()
			{
				picurlArray = new ArrayList<>();
			}
		}
	}

	public RequestData data;

	public GetAlarmMessage()
	{
		data = new RequestData();
	}

	@Override
	public boolean build()
	{
		Gson gson = new Gson();
		return buildCivilApi("civil.message.GetAlarmMessage", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse()
	{
		return new Response();
	}

	public static class Response extends CivilApiResponse
	{
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject jdata)
		{
			Gson gson = new Gson();
			try {
				// On JsonParseException, data stays null and the error is only printed.
				data = gson.fromJson(jdata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}

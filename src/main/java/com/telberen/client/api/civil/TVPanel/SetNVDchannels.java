/*
 * Request for civil.TVPanel.SetNVDchannels. data is a tree of decoder, channel and IPC entries,
 * which build serializes with Gson and passes to buildCivilApi. createResponse supplies a Response
 * that parses the reply into an empty ResponseData.
 */
package com.telberen.client.api.civil.TVPanel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetNVDchannels extends CivilApiRequest {
	static public class RequestData {

		static public class NVDStructElement {

			static public class ChannelInfosElement {

				/**
				 * Gson omits null fields, so unset strings such as videoKey or requestURI are left
				 * out of the JSON. Primitive fields such as OSDCover, sort and encrypt are always
				 * sent, as 0 or false when not set.
				 */
				static public class IPCStructElement {
					public String IPCDeviceId; // IPC设备id
					public int IPCChannelId; // 视频源id
					public long taskId; // 上墙任务id
					public String videoKey; // 云存储情况下，视频唯一标识
					public String requestURI; // 直连ipc的情况下，视频的requesturi
					public int streamType; // 视频流类型：0主码流 1辅码流
					public boolean encrypt;
					public String OSDCaptions; // osd字段，多个以逗号分隔
					public int OSDCover; // osd要添加到的截屏编号
					public int sort; // 排序码，从0开始
					public int interval; // 轮询间隔
				}

				public int NVDChannelId; // 解码器通道ID
				public List<IPCStructElement> IPC = new ArrayList<IPCStructElement>(); // IPC信息列表
			}

			public String NVDDeviceId; // NVD设备ID
			public int screenId; //电视屏id
			public List<ChannelInfosElement> channelInfos = new ArrayList<ChannelInfosElement>(); // IPC信息列表
		}

		/**
		 * Defaults to 0 when it is not assigned, and that 0 is still sent.
		 */
		public int operate; // 操作：0 - 添加资源 1 - 替换资源
		public List<NVDStructElement> NVD = new ArrayList<NVDStructElement>(); // 上墙电视墙列表信息
	}
	static public class ResponseData {
	}
	static public class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject json) {
			Gson gson = new Gson();
			try {
			data = gson.fromJson(json.toString(), ResponseData.class);
			}
			catch (JsonParseException e) {
			    e.printStackTrace();
			}
		}
	}
	
	public RequestData data;
	
	/**
	 * Only the top level is created here. Each nested element must be created and added to its
	 * list before build is called.
	 */
	public SetNVDchannels() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.TVPanel.SetNVDchannels",
				gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}

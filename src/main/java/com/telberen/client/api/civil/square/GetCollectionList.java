/*
 * Requests a page of collected shared videos through civil.square.GetCollectionList. The caller
 * fills the filter lists and paging numbers in data. build() serializes them with Gson and
 * forwards the JSON, with the method name, to buildCivilApi. The Response parses the reply into a
 * total plus one SharedVideoInfosElement per returned entry.
 */
package com.telberen.client.api.civil.square;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A wrapper to <tt>civil.square.GetCollectionList</tt>
 */
public class GetCollectionList extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		/**
		 * Because these start as empty lists, they serialize as [] rather than being left out when
		 * the caller adds nothing.
		 */
		public List<Integer>	types = new ArrayList<Integer>();
		public List<Integer>	queryCondition = new ArrayList<Integer>();
		public int			pageNo;
		public int			pageCount;
		public int			category;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetCollectionList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetCollectionList</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Json object for <tt>data</tt> field in response message
	 */
	public static class ResponseData {
		public int							totalSharedVideoInfo;
		/**
		 * Gson builds ResponseData through its no-argument constructor, so a reply without
		 * sharedVideoInfos leaves this empty list in place instead of null.
		 */
		public List<SharedVideoInfosElement>	sharedVideoInfos = new ArrayList<SharedVideoInfosElement>();

		/**
		 * Json object for <tt>sharedVideoInfos</tt> array
		 */
		public static class SharedVideoInfosElement {
			public long	shareVideoId;
			public String	picUrl;
			public int		type;
			public long	videoLength;
			public int		category;
			public int		browseCount;
			public int		commentCount;
			public int		prizeCount;
			/**
			 * This is declared as int, so a createTime that is not a whole number within int range
			 * makes Gson throw. The parse is then abandoned and data stays unset.
			 */
			public int		createTime;
			public String	title;
			public String	description;
			public String	deviceCode;
			public String	channelName;
			public String	channelSeq;
			public String	videoTime;
			public boolean	isCollected;
		}
	}
}

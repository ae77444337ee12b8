/*
 * Queries a page of shared videos through civil.square.GetVideoShareInfos. The results are
 * filtered by the type and condition lists, user, state, category and titleKey in data. build()
 * serializes data with Gson and forwards it, with the method name, to buildCivilApi. The Response
 * parses the reply into a list of SharedVideoInfosElement.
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
 * A wrapper to <tt>civil.square.GetVideoShareInfos</tt>
 */
public class GetVideoShareInfos extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		/**
		 * Both filter lists start empty and are sent as [] when nothing is added.
		 */
		public List<Integer>	types = new ArrayList<Integer>();
		public long			userId;
		public int			state;
		public List<Integer>	queryCondition = new ArrayList<Integer>();
		public int			pageNo;
		public int			pageCount;
		public int			category;
		/**
		 * This is the only nullable request field that is not a list. If left null, Gson's
		 * defaults omit it from the JSON.
		 */
		public String			titleKey;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetVideoShareInfos", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetVideoShareInfos</tt>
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
		/**
		 * No total count is parsed, only the entries themselves. A missing array leaves this empty
		 * list in place.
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
			 * This is an int, so a value outside int range or with a fraction makes Gson throw,
			 * and the whole reply is dropped.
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

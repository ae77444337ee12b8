/*
 * Loads full details for one or more shared videos through civil.square.GetVideoShareDetail. The
 * caller adds ids to shareVideoIds and sets comment paging. build() serializes data with Gson for
 * buildCivilApi. The Response maps the reply onto ResponseData, where each
 * SharedVideoDetailsElement carries its own comments list.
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
 * A wrapper to <tt>civil.square.GetVideoShareDetail</tt>
 */
public class GetVideoShareDetail extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		/**
		 * Every id added here goes into one JSON array, so several videos are requested in a
		 * single call. An empty list is still sent as [].
		 */
		public List<Long>	shareVideoIds = new ArrayList<Long>();
		public int		commentPageNo;
		public int		commentPageSize;
		public String	userName;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetVideoShareDetail", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetVideoShareDetail</tt>
	 */
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				// The whole nested tree, details and their comments, is parsed in one pass. A
				// JsonParseException anywhere in it leaves data unset.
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
		public List<SharedVideoDetailsElement>	sharedVideoDetails = new ArrayList<SharedVideoDetailsElement>();

		/**
		 * Json object for <tt>sharedVideoDetails</tt> array
		 */
		public static class SharedVideoDetailsElement {
			public long				shareVideoId;
			public String				shareUserName;
			public String				title;
			public String				description;
			public int					type;
			public int					category;
			public int					browseCount;
			public int					createTime;
			public String				channelName;
			public int					prizeCount;
			public int					commentCount;
			public boolean				isCollected;
			public boolean				isPrized;
			public boolean				prizedEnable;
			public String				address;
			public String				deviceCode;
			public String				picUrl;
			/**
			 * This is an int, so a value Gson cannot read as an int fails the whole parse.
			 */
			public int					channelSeq;
			/**
			 * Starts empty, so a detail entry with no comments field gives an empty list, not
			 * null.
			 */
			public List<CommentsElement>	comments = new ArrayList<CommentsElement>();

			/**
			 * Json object for <tt>comments</tt> array
			 */
			public static class CommentsElement {
				public long	commentId;
				public long	replayCommentId;
				public String	commentUser;
				public String	userHeadPic;
				public String	replayUserName;
				public String	createTime;
				public String	content;
			}
		}
	}
}

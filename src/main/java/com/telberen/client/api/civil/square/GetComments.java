/*
 * Fetches a page of comments on one shared video through civil.square.GetComments. build()
 * serializes shareVideoId, commentId and the comment paging values with Gson for buildCivilApi.
 * The Response turns the reply into totalComment plus a list of CommentsElement entries.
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
 * A wrapper to <tt>civil.square.GetComments</tt>
 */
public class GetComments extends CivilApiRequest {
	public RequestData data = new RequestData();

	/**
	 * Json object for <tt>data</tt> field in request message
	 */
	public static class RequestData {
		public long	shareVideoId;
		/**
		 * All four request fields are primitives, so any left unset are sent as 0 rather than
		 * omitted.
		 */
		public long	commentId;
		public int		commentPageNo;
		public int		commentPageSize;
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.square.GetComments", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/**
	 * Response message of <tt>civil.square.GetComments</tt>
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
		public int						totalComment;
		/**
		 * Keeps its empty initial value when the reply has no comments field, because Gson runs
		 * the field initializers through the default constructor.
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

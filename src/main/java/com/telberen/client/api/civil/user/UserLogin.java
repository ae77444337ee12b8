/*
 * Sends civil.user.UserLogin with validCode, clientName and appId, and reads back the account and
 * session details. build serializes data with Gson for buildCivilApi. The Response from
 * createResponse binds the whole reply in parseData. A JsonParseException there is printed and
 * leaves data null, so callers must check data before reading fields such as userId or groupId.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UserLogin extends CivilApiRequest {
	public static class RequestData {
		/**
		 * String fields left null are omitted from the request JSON.
		 */
		public String validCode;
		public String clientName;
		public String appId;
	}
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson g = new Gson();
		return buildCivilApi("civil.user.UserLogin", g.toJson(this.data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject response) {
			Gson g = new Gson();
			try {
				this.data = g.fromJson(response.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		public static class LastLoginInfo {
			public long timestamp;
			public String clientType;
			public String clientName;
			public String ip;
			public String refLocation;
		}
		public static class ArsAddress {
			public String ip;
			public int port;
		}
		public long userId;
		public String nickname;
		public String username;
		/**
		 * Built ahead of time, so if the reply has no lastLoginInfo key this stays a LastLoginInfo
		 * with null strings and a timestamp of 0.
		 */
		public LastLoginInfo lastLoginInfo = new LastLoginInfo();
		public long groupId;
		public boolean showVideoSquare;
		/**
		 * Like lastLoginInfo and p2pServer, this stays a default instance with a null ip and port
		 * 0 when the reply lacks the key.
		 */
		public ArsAddress arsAddress = new ArsAddress();
		public String cloudType;
		/**
		 * pushStatus, role and isPurchaseStratege read 0, and enterpriseType reads false, when the
		 * reply lacks them.
		 */
		public int pushStatus;
		public int role;
		public boolean enterpriseType;
		public int isPurchaseStratege;
		public P2pServer p2pServer = new P2pServer();
		public String phoneNumber;
		public String userIcon;
		public static class P2pServer {
			public String ip;
			public int port;
		}
	}
}

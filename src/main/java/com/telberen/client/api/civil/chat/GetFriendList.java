/*
 * Fetches the caller's friend list. build() forwards an empty JSON object as
 * civil.chat.GetFriendList through buildCivilApi and returns its boolean. createResponse()
 * supplies the nested Response. Its parseData() lets Gson turn the reply's friends array into
 * FriendsElement objects, matching each JSON key to a field name.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 获取好友列表
public class GetFriendList extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.chat.GetFriendList", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
        // 返回的数据
    	public List<FriendsElement> friends = new ArrayList<FriendsElement>();
    	
    	/**
    	 * There is one entry per friend. Keys in the reply must match these field names exactly,
    	 * because the Gson instance is created with no naming policy.
    	 */
    	public static class FriendsElement {
    		public String  username;      //用户名
    		public String  nickname;      //昵称
    		public String  alias;         //好友备注名
    		public String  userId;        //用户ID
    		public String  userIcon;      //用户头像图片
    		public String  phoneNumber;   //缺省手机号码
    		/**
    		 * Stays false when an entry has no isOnline key.
    		 */
    		public boolean isOnline;      //是否在线
    	}
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        //解析返回，把JSON转为数据
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // Gson builds ResponseData through its no-argument constructor. The friends field
                // initializer therefore runs, and friends is an empty list when the reply has no
                // friends key.
                data = gson.fromJson(dataJson.toString(), ResponseData.class);

            } catch (JsonParseException e) {
                e.printStackTrace();

            }
        }
    }
}

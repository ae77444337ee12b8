/*
 * Builds the civil.device.SetDeviceShare call: build serializes the public data field with Gson,
 * passes the method name and that JSON text to buildCivilApi and returns its result.
 * createResponse supplies the Response whose parseData maps the reply onto an empty ResponseData.
 * Each share change travels as one element of shareInfos.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetDeviceShare extends CivilApiRequest {

	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.SetDeviceShare", gson.toJson(data));
	}
	public TelberenResponse createResponse() {
		return new Response();
	}
	public static class RequestData {
		 public String deviceId;	//String	是	设备ID，包括zbgw的设备ID
		 public String channelId;	//String	是	通道号
		 /**
		  * Starts as an empty list, so if no element is added Gson still writes shareInfos as [].
		  */
		 public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();
		 public static class ShareInfosElement{
			  /**
			   * Gson writes primitives even when they are never assigned, so an untouched element
			   * goes out with operation 0, sendSMS false, type 0 and activeTime 0.
			   */
			  public int operation;	//Integer	是	操作，0=添加分享客户；1=更改分享权限；2=删除客户；3=显示已分享的客户列表；4=显示收藏中分享列表
			  public String username;	//String	否	用户名，只有firstshare/changesharemode才需要填该参数
			  public String functions;	//String	否	权限： RS,PS,VB,VE，firstshare/changesharemode才需要填该参数，由小写字母按先后次序从左至右组合起来，解释如下：R-regist，云手机P-givePower，授权D-deletePower，取消授权M-http，直播A-androiduid
			  public boolean sendSMS;	//Boolean	否	是否发送短信，firstshare才需要填该参数
			  public int type;	//Integer	否	用户类型：0-普通账号；1-待注册的手机号码（若为1，username需填手机号码），firstshare才需要填该参数
			  public long activeTime;	//Long	否	激活时间，firstshare才需要填该参数
		 }

	}
	public static class ResponseData{
	}

	public static class Response extends CivilApiResponse{
		 public ResponseData data;

		public void parseData( JSONObject jsonObj ) {
			Gson gson = new Gson();
			try {
				// A JsonParseException is printed and swallowed, so data keeps its earlier value,
				// which is null on a fresh Response.
				this.data = gson.fromJson(jsonObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
	public RequestData data = new RequestData() ;
}

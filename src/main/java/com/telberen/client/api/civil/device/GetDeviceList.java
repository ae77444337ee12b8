/*
 * Lists devices page by page. build() serializes the paging, filter and type options in data with
 * Gson and passes them to buildCivilApi as civil.device.GetDeviceList. createResponse() returns
 * the nested Response. Its parseData() turns the reply into a page count plus a devices list, and
 * each DevicesElement holds its own channels list. Gson maps the nested objects purely by field
 * name.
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

// 获取设备列表
public class GetDeviceList extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String  userId; //用户ID，可取from_id，用于辨别授权、共享设备的通道
    	public String  type;   //枚举: owner, share, auth, owner_auth, 只返回用户自己的设备用 owner
    	public String  mode;  //枚举: simple, status, detail, 只返回通道id用 simple, 返回通道状态用 status
    	/**
    	 * A long, so it is always serialized. Leaving it untouched sends 0.
    	 */
    	public long    groupId; //分组ID，groupId = 0			不指定
    	/**
    	 * pageNo and pageSize are strings. Page 1 with 10 rows goes out as
    	 * "pageNo":"1","pageSize":"10", not as numbers.
    	 */
    	public String  pageNo; //例子: 1,         第几页
    	public String  pageSize; //例子: 10,        每页条数
    	/**
    	 * Starts as an empty list, which Gson writes as []. Assigning null instead drops the
    	 * filter key from the JSON, because Gson skips null fields by default.
    	 */
    	public List<String> filter = new ArrayList<String>(); //NVR,IPCamera详细列表传：null，否则为空
    	/**
    	 * One comma-separated string such as "NVR,IPCamera". GetDeviceListEx takes a list for the
    	 * same key.
    	 */
    	public String  deviceType; //"NVR,IPCamera,ZBDevice", 只要nvr,camera项传:"NVR,IPCamera", 用于区分camera和nvr
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.device.GetDeviceList", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
    	/**
    	 * Left at 0 if the reply has no pageCount.
    	 */
    	public int pageCount; //页数
        // 返回的数据
    	public List<DevicesElement> devices = new ArrayList<DevicesElement>();
    	
    	/**
    	 * One element per entry in the reply's devices array. Each entry's channels array is
    	 * parsed into ChannelsElement objects in the same pass.
    	 */
    	public static class DevicesElement {
    		public String  deviceType;    //设备类型
    		public String  ability;
    		public String  version;
    		public String  splitCap;     //能力集, 待完善
    		public String  deviceId;
    		public String  deviceModel;
    		public String  deviceOwner;
    		public String  ownerUsername;
    		public String  logoUrl;     //域名标志，用于区分不同运营商
    		public String  name;
    		public String  baseline;
    		public String  dms;
    		public String  protocol;
    		/**
    		 * An int that stays 0 when the key is missing. A 0 can therefore mean either a
    		 * reported 0 or no status at all.
    		 */
    		public int     status;
    		public int     videoInputChannelsCount;
    		public int     videoOutputChannelsCount; //进出IO数量
    		public String  ownerNickname;     //拥有者昵称
    		public boolean online;            //是否在线
    		public boolean canBeUpgrade;      //是否能升级
    		public boolean beAuthorizeFrom;   //我的设备授权给其他用户
    		public boolean beAuthorizeTo;     //别人授权的设备给我
    		public boolean beSharedFrom;      //我的设备是否被其他用户共享
    		public boolean beSharedTo;        //我是否是其他用户的共享用户
    		
    		/**
    		 * Empty rather than null when a device entry has no channels key, because Gson runs
    		 * this field initializer.
    		 */
    		public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
            public static class ChannelsElement {
        		public int     channelId;         //通道ID, 相机为1,2,3...; 人体感应器j/f的ID由 "ZBDevice"来区分
        		public String  channelName;       //通道名
        		public String  functions;         //已开启的功能
        		public String  channelAbility;    //通道分辨率/帧率类型
        		public boolean channelOnline;     //设备是否在线
        		public int     sdcardState;       //硬盘状态 0: 未安装  1: 可读 2: 只读
        		public boolean isShared;          //是否共享
        		public String  channelPicUrl;     //通道的图片URL
        		/**
        		 * Any value above 0 signals an alarm, so test with > 0, not == 1.
        		 */
        		public int     alarmStatus;       //通道报警, 0表示无报警，数值大于0, 表示有报警
        		public int     channelType;       //-1代表nvr，0,1,2...代表camera 
        		public String  zbPlan;
        		public String  zbStatus;
        		public String  zbModel;
        		public String  zbType;
        		public String  zbDeviceId;         //区分nvr, aaa|camera, bbb|彩虹门bob6shr3dq,ccc|红外门bob6rtk3dq,ddd|电池门bob6ygk1dq,eee
            }
    		
    	}
    }

    /**
     * If parsing throws JsonParseException, the stack trace is printed and data stays null on a
     * new Response. Callers should check data before walking devices.
     */
    public static class Response extends CivilApiResponse {
        public ResponseData data;

        //解析返回，把JSON转为数据
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataJson.toString(), ResponseData.class);

            } catch (JsonParseException e) {
                e.printStackTrace();

            }
        }
    }
}

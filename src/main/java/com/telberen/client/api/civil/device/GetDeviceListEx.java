/*
 * Lists devices with their channels split by kind. build() serializes the paging, filter and type
 * options with Gson and sends them as civil.device.GetDeviceListEx through buildCivilApi.
 * createResponse() supplies the nested Response. Its parseData() fills ResponseData with a page
 * count and devices, and each device holds separate lists of video input, video output and zb
 * channels. Every key is matched to a field name exactly as spelled.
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
public class GetDeviceListEx extends CivilApiRequest {

    ///////////////////////////////////////// request /////////////////////////////////////////////////
    public static class RequestData {
    	public String  userId; //用户ID，可取from_id，用于辨别授权、共享设备的通道
    	public String  type;   //枚举: owner, share, owner_auth, 只返回用户自己的设备用 owner
    	public String  mode;  //枚举: simple, status, detail, 只返回通道id用 simple, 返回通道状态用 status
    	/**
    	 * Primitive long. It is always serialized, and it is 0 if never set.
    	 */
    	public long    groupId; //分组ID，groupId = 0			不指定
    	/**
    	 * pageNo and pageSize are strings, so page 2 of 20 is sent as
    	 * "pageNo":"2","pageSize":"20".
    	 */
    	public String  pageNo; //例子: 1,         第几页
    	public String  pageSize; //例子: 10,        每页条数
    	/**
    	 * Serialized as [] while empty. Adding entries sends them as a JSON array of strings.
    	 * Setting the field to null removes the key, because Gson omits nulls.
    	 */
    	public List<String>  filter = new ArrayList<String>(); //列表为空时, 设备信息详细返回, 通道信息精简列表返回
    	/**
    	 * A list, unlike the string in GetDeviceList. Adding "NVR" and "IORDevice" yields
    	 * "deviceType":["NVR","IORDevice"].
    	 */
    	public List<String>  deviceType = new ArrayList<String>(); //只要nvr,iordevice项传:"NVR,IORDevice", 用于区分camera和nvr
    }

    public RequestData data = new RequestData();

    //生成请求
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.device.GetDeviceListEx", gson.toJson(data));
    }

    //生成相应的Response对象
    public TelberenResponse createResponse() {
        return new Response();
    }

    ///////////////////////////////////////// response /////////////////////////////////////////////////
    public static class ResponseData {
    	/**
    	 * 0 when the reply omits pageCount.
    	 */
    	public int pageCount; //页数
        // 返回的数据
    	public List<DevicesElement> devices = new ArrayList<DevicesElement>();
    	
    	/**
    	 * One element per device in the reply's devices array. It combines device-level flags with
    	 * three channel lists that are filled independently.
    	 */
    	public static class DevicesElement {
    		public String  deviceType;    //设备类型
    		public String  ability;       //设备能力, 待完善
    		public String  version;       //程序版本号
    		public String  splitCap;      //能力集, 待完善
    		public String  deviceId;      //设备ID
    		public String  deviceModel;   //设备型号
    		public String  deviceOwner;   //设备所属用户
    		public String  ownerUsername; //所有者用户帐号
    		public String  logoUrl;       //域名标志，用于区分不同运营商
    		public String  name;          //设备名
    		/**
    		 * Read from the reply key goupName, spelled exactly as here, because Gson matches on
    		 * the field name.
    		 */
    		public String  goupName;      //分组名
    		public long    groupId;       //分组ID
    		public String  dms;           //设备型号，鉴定是无线枪机还是无线球机
    		public String  protocol;      //传输协议
    		public int     status;        //设备状态, 待完善
    		public int     videoInputChannelsCount;  //视频输入通道数量
    		public int     videoOutputChannelsCount; //视频输出通道数量, 进出IO数量
    		/**
    		 * Parsed separately from the zbChannels list, so these counts agree with the list
    		 * sizes only as far as the reply does.
    		 */
    		public int     zbChannelsCount;          //人体感应通道数量
    		public boolean online;                   //是否在线
    		public boolean canBeDeleted;             //是否能删除
    		public boolean canBeUpgrade;             //是否可升级
    		public boolean beAuthorizeFrom;          //是否给别人授权设备
    		public boolean beAuthorizeTo;            //是否是别人授权的设备
    		public boolean beSharedFrom;             //是否过给别人共享设备
    		public boolean beSharedTo;               //是否是别人共享的设备
    		
    		/**
    		 * These three lists start empty. A device whose reply has no entries of a kind yields
    		 * an empty list, not null.
    		 */
    		public List<VideoInputChannelsElement>  videoInputChannels  = new ArrayList<VideoInputChannelsElement>();
    		public List<VideoOutputChannelsElement> videoOutputChannels = new ArrayList<VideoOutputChannelsElement>();
    		public List<ZbChannelsElement>          zbChannels          = new ArrayList<ZbChannelsElement>();
    		
            /**
             * Input channels carry their own share and authorize flags, separate from the
             * device-level ones above.
             */
            public static class VideoInputChannelsElement {
            	public int     channelId;         //通道ID, 相机为1,2,3...; 人体感应器j/f的ID由 "ZBDevice"来区分
            	public String  channelName;       //通道名
            	public String  channelAbility;    //通道分辨率/帧率类型, example: 10@1280*720
            	public String  functions;         //已开启的功能, 待完善
            	public boolean channelOnline;     //设备是否在线
            	public int     sdcardState;       //硬盘状态 0: 未安装  1: 可读 2: 只读
            	public boolean isShared;          //是否共享
            	public String  channelPicUrl;     //通道的图片URL
            	/**
            	 * Here 1 marks an alarm, whereas GetDeviceList documents any value above 0.
            	 */
            	public int     alarmStatus;       //通道报警, 0: 表示无报警，1: 有报警
                
        	    public boolean beAuthorizeFrom;   //我的设备授权给其他用户
        	    public boolean beAuthorizeTo;     //别人授权的设备给我
        	    public boolean beSharedFrom;      //我的设备是否被其他用户共享
        	    public boolean beSharedTo;        //我是否是其他用户的共享用户
            }
            
            /**
             * Has no sdcardState, alarm or share fields. Such keys in a reply entry are ignored by
             * Gson.
             */
            public static class VideoOutputChannelsElement {
            	public int     channelId;         //通道ID
            	public String  channelName;       //通道名
            	public String  channelAbility;    //通道分辨率/帧率类型
            	public String  functions;         //已开启的功能
            	public boolean channelOnline;     //设备是否在线
            	public String  channelPicUrl;     //通道的图片URL
            }
            
            /**
             * Entries come from the device's zbChannels array. The zb fields are plain strings,
             * kept exactly as the reply sends them.
             */
            public static class ZbChannelsElement {
            	public int     channelId;         //通道ID
            	public String  channelName;       //通道名
            	public boolean channelOnline;     //设备是否在线
            	public String  zbPlan;
            	public String  zbStatus;
            	public String  zbModel;
            	public String  zbType;       //区分aaa|camera, bbb|彩虹门bob6shr3dq,ccc|红外门bob6rtk3dq,ddd|电池门bob6ygk1dq,eee
            	public String  zbDeviceId;
            }
    		
    	}
    }

    /**
     * A JsonParseException is only printed, so data is null after a failed parse of a fresh
     * Response.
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

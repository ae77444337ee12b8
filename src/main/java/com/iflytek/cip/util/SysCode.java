/*
 * Gathers the fixed values the rest of the app refers to by name: date patterns, file names, HTTP
 * method numbers, server interface codes, result and message codes, intent extra keys, preference
 * keys and user-facing Chinese text. Related values sit in nested interfaces whose fields are
 * implicitly public, static and final, so callers read them as SysCode.GROUP.NAME with no instance
 * and no setup order. Numbers only need to differ within the set a receiver compares them against,
 * and several groups reuse the same numbers. The three gesture key strings declared without final
 * are the only fields that code can reassign.
 */
package com.iflytek.cip.util;

public class SysCode {

	public static final int DEGREE = 10;
	
	public static final int TOAST_TIME = 2000;
	public static final int MAX_PICTURE = 5;
	public static final String TL_AREA = "340700000000000000";
	
	/**
	 * Bare names with no path separator, unlike DOWN_APK_PATH, so joining one of them to a
	 * directory needs a separator added by the caller.
	 */
	public static final String HEAD_DIR = "headImg";
	public static final String HEAD_IMAGE = "userHead.jpg";
	/**
	 * Already ends in the ".jpg" that IMAGE_FORMAT holds, so appending IMAGE_FORMAT to this name
	 * would give "image.jpg.jpg".
	 */
	public static final String IMAGE_FILE = "image.jpg";
	public static final String CUT_HEAD_IMAGE = "cutUserHead.jpg";
	public static final String QUESTIONTYPE = "question";
	public static final String FEEDBACKTYPE = "feedback";
	/**
	 * DOWN_APK_PATH repeats this folder name as its own literal instead of building on this
	 * constant, so renaming the root here leaves downloads under the old folder.
	 */
	public static final String ROOT_FILE = "iFlytek_TLIP";
	/**
	 * As a date pattern this gives a four-digit year, the character 年, a two-digit zero-padded
	 * month and 月; MM is the month, whereas lowercase mm would be minutes.
	 */
	public static final String TASK_FORMAT = "yyyy年MM月";
	/**
	 * Fixed width of 23 characters: 10 for the date, a space, 8 for the 24-hour time (HH, not hh),
	 * then a dot and the three millisecond digits from SSS.
	 */
	public static final String WORK_SCHEDULE = "yyyy-MM-dd HH:mm:ss.SSS";
	/**
	 * Six digits, year then month, equal to the first six characters DEFAULTFORMAT yields for the
	 * same moment, so a month key can be compared with or cut from a full timestamp string.
	 */
	public static final String TASK_MONTH = "yyyyMM";
	
	/**
	 * One number per HTTP method, running 0 to 3 with no gaps; only their being distinct matters
	 * when code branches on them.
	 */
	public static final int REQUEST_GET = 0;
	public static final int REQUEST_POST = 1;
	public static final int REQUEST_PUT = 2;
	public static final int REQUEST_DELETE = 3;
	
	/**
	 * 14 digits with the most significant field first, so string order matches time order.
	 * DEFAULTFORMATDATE is its 8-digit prefix.
	 */
	public static final String DEFAULTFORMAT = "yyyyMMddHHmmss";
	public static final String DEFAULTFORMATDATE = "yyyyMMdd";
	/**
	 * Carries its leading dot, so a base name plus IMAGE_FORMAT, such as "a" + ".jpg", gives
	 * "a.jpg" with no extra separator.
	 */
	public static final String IMAGE_FORMAT = ".jpg";
	public static final String LOGIN_TOKEN = "token";
	public static final String DE_AREA_CODE = "4";
	/**
	 * This text differs from the Java package that holds SysCode, so it cannot be replaced by
	 * reading this class's own package name.
	 */
	public static final String PACKAGE_NAME = "com.iflytek.tlip";
	/**
	 * REQUEST_CODE and HANDLE_MSG each declare their own HTML_VERSION; unqualified
	 * SysCode.HTML_VERSION resolves to this string, while the qualified forms give an interface
	 * code string and an int.
	 */
	public static final String HTML_VERSION = "html_version";
	
	public static final String DEFAULT_EMPTY = "";
	/**
	 * Match what Boolean.toString returns for true and false; Boolean.parseBoolean also accepts
	 * other letter cases, so a plain equals check against these is stricter than parsing.
	 */
	public static final String DEFAULT_TRUE = "true";
	public static final String DEFAULT_FALSE = "false";
	/**
	 * The four-letter text, not a null reference; "null".equals(x) is false when x is null, so
	 * testing for stored "null" text and testing for null are two separate checks.
	 */
	public static final String DEFAULT_NULL = "null";
	
	public static final String BUS_CANCEL_ATTENTION = "cancel_attention";
	public static final String BUS_EXIT_LOGIN = "exit_login";
	
	public static final String DOWN_APK_PATH = "iFlytek_TLIP/download/";
	public static final String BHAREACODE = "340111030001";
	
	/**
	 * 手势密码
	 */
	public static final int GESTURES_MAX_ERROR_LENGTH = 5;
	public static final int GESTURES_MIN_LENGTH = 4;
	/**
	 * These three are static but not final, so an assignment anywhere changes the key for every
	 * later reader in the process. GESTURES_STATUS holds "gestures_status", a different text from
	 * SHAREDPREFERENCES.GESTURE_STATUS ("gesture_status"), so lookups by the two names never match
	 * each other.
	 */
	public static String GESTURES_STATUS = "gestures_status";
	public static String GESTURES_SETTING = "gestures_setting";
	public static String GESTURES_OBJECTID = "gestures_objectid";
	
	/**
	 * 手势密码状态
	 */
	public interface GESTURES_STATUS_TYPE {
		/**
		 * Held as strings, so comparisons go through equals; parsed as integers they would be 1,
		 * -1 and 0, all distinct either way.
		 */
		public static final String TYPE_FREEZE = "1";
		public static final String TYPE_NOT_SET = "-1";
		public static final String TYPE_SET = "0";
	}
	
	/**
	 * 网络错误
	 */
	public interface ERROR_CODE{
		/**
		 * Strings rather than ints, running "100000" to "100004" with no gaps; each has a message
		 * under the same field name in ERROR_NAME, so adding a code here calls for a matching
		 * entry there.
		 */
		public static final String UNKNOWN_ERROR = "100000";
		public static final String CONNECT_ERROR = "100001";
		public static final String SOCKET_ERROR = "100002";
		public static final String TIMEOUT_ERROR = "100003";
		public static final String NET_NOT_CONNECT = "100004";
		
		/**
		 * Two-digit values outside the 1000xx run above, so they cannot be mistaken for a network
		 * error code; ERROR_NAME has no message under these two names.
		 */
		public static final String GESTUREVERIFY_ERROR = "68";
		public static final String GESTUREVERIFY_CHANCE = "69";
	}
	
	/**
	 * 错误描述
	 */
	public interface ERROR_NAME {
		/**
		 * Pairing with ERROR_CODE is only by identical field names, not by any lookup table, so a
		 * caller choosing a message for a code has to map one to the other itself.
		 */
		public static final String UNKNOWN_ERROR = "未知的错误，请联系管理员！";
		public static final String CONNECT_ERROR = "服务端连接错误！";
		public static final String SOCKET_ERROR = "服务器地址无法访问！";
		public static final String TIMEOUT_ERROR = "服务器连接超时，请检查网络！";
		public static final String NET_NOT_CONNECT = "网络未连接，请先连接网络！";
	}

	/**
	 * code
	 */
	public interface REQUEST_CODE {
		/**
		 * Opaque identifiers sent as strings; two names with equal strings select the same server
		 * interface, and several pairs in this group are equal.
		 */
		public static final String CAPTCHA = "698ac47c920944ecad342428ccd3e40e";
		public static final String CERTIFY_SFZH = "080d6ff90d4745968a9881899f4187bd";
		public static final String IS_SFZH = "9492652c553e475791b72c36eb3c5578";
		public static final String LEGAL_CERTIFY = "35445c7298c04a5a8a508b9d874b72c9";
		public static final String LEGAL_REGISTER = "47232ba3c67e4206b2bcccabe6d46cd3";
		public static final String LOGIN = "739be3fb0dcb4e64b54c2878c6fc9090";
		public static final String MODIFY_PSW = "b585e8c568c64328800659a6a5fc0e79";
		/**
		 * Same string as MESSAGE_CAPTCHA on the next line, so either name produces an identical
		 * request code.
		 */
		public static final String LOGIN_CODE = "d13e6e922bef44a884104d1352727f75";
		public static final String MESSAGE_CAPTCHA = "d13e6e922bef44a884104d1352727f75";// 发送手机验证码接口
		public static final String NICK_NAME = "9c6d70331ff3451c8f160cf082cba5ee";
		public static final String REGISTER = "4eed61d17ea54bfa8d7e34fd0ac8747f";
		
		public static final String CHANGE_USER_HEAD = "adf0c672784e41048d510002533e3845"; // 修改头像
		public static final String USER_HEAD = "ae3f4d4cd7144f08b5513a5249802966"; // 获取头像
		public static final String CHANGE_MOBILE = "47b33e9b60074d0186f576d6195c2319"; // 修改手机号
		public static final String CHANGE_ADDRESS = "77c36e08f0614a3eba9fcf1d3bc24312";// 修改地址
		public static final String CHANGE_SEX = "1fe7b024fb4346f8bb16598a3084c277";// 修改性别
		public static final String GET_CERTIFY_INFO = "89fc7d87964b440282ee99cfeb73b67c";// 实名认证状态
		public static final String CHECK_PSW = "3cbfc5b346fd40cc848fc8d1d007888f";// 验证密码
		public static final String CERTIFY = "d179dd9e2da94b83a99f58577c817a3d";//实名认证

		public static final String FORGETPASSWORD = "586f70826477e90f85417e23a430e74a";//改变密碼
		public static final String THIRD_LOGIN = "68d972d1830644d5a340e95e2af0584a";//第三方登录 
		public static final String THIRD_BIND = "b64c801f027f48028b7618f04183b943";//第三方绑定
		public static final String FAST_LOGIN = "6857af75ae484e4f967be0bbeb65d7be";//验证码快捷登录
		public static final String EXIT_LOGIN = "8f948266714d4f91953e571bc613760c";//退出登录
		
		public static final String GET_ALIPAY_AUTH_INFO = "5aae4bba911f47678dbcacf20a0f2551";//获取alipay_auth_info
		public static final String GET_ALIPAY_USER_CERTIFY = "a8ea2d34bc5a4ee6aed000423ef737ef"; // 获取实名认证token
		public static final String FIND_USER_CERTIFY = "5eaaef1ea4dd48258e28910ab8b42ae6"; // 获取个人实名认证
		public static final String CERTIFY_BY_ALIPAY_USER = "82f2a4c6fece49e19b159c5877dcde25"; // 获取支付宝实名认证信息

		public static final String GET_CACHE = "8d8878fa8fad42f3b49cece1847056b1"; // 加载缓存

		public static final String HOME_WEATHER = "9bb6ddce800d492ab2f727b8db5422d5";// 首页获取天气

		/**
		 * Equal to ATTENTBUTTON, and HOME_ATTENTIONAREALIST below equals ATTENTION_AREA_LIST, so
		 * changing one of a pair and not the other splits requests that currently go to the same
		 * interface.
		 */
		public static final String HOME_ATTENTION = "06a4fa6e4a0345848e4cf237e414b26a";// 关注对象
		public static final String HOME_ATTENTIONAREALIST = "37c5fe0bf8d646b4bbe3b4a267c95275";// 关注对象

		/**
		 * Equal to DEL_AREA, so HOME_AREA and DEL_AREA send the same interface code.
		 */
		public static final String HOME_AREA = "3149ec3257a04a6c9be0c46cdd32abb3";// 区域对象-关注

		public static final String ATTENTION_AREA_LIST = "37c5fe0bf8d646b4bbe3b4a267c95275"; // 区域获取已经关注的区域列表
		public static final String ATTENTION_AREA = "3f4e8498a1f8435d907fa191606090b3"; // 关注区域
		public static final String SEARCH_AREA = "cd237a886eda4fa39a881910641bd937"; // 区域查询	
		public static final String LOAD_COUNTY = "04957090137b427fba244b475a95d88d"; // 加载区县		
		public static final String LOAD_COMMUNITY = "89a757594f5443518b39b4b30e34894d"; // 加载社区
		public static final String SELECT_AREA = "f0c11bdfa39142048981f186bb9c4036"; // 区域选择
		public static final String DEL_AREA = "3149ec3257a04a6c9be0c46cdd32abb3"; // 取消关注
		public static final String ATTENTBUTTON = "06a4fa6e4a0345848e4cf237e414b26a"; // 关注

		public static final String HOMEINFO = "ea805af4f07742fa863a4a0e8add9433";// 事件信息接口
		public static final String HOMEINFO_CHECK = "d60b6283486d4904ae81172cee0a1a65";// 事件信息接口
		public static final String GAIN_LABEL = "ef6315409026477ca5d382781b6330ff";//获取标签信息
		public static final String STORAGE_LABEL = "eac784bd427f4fb889938a74c7403da3";//储存标签信息
		public static final String GET_READ = "822ce04590ba4a70a0cab65eb685f29d";//查询已读信息		
		public static final String ALL_SERVICE = "0a1d48306bba45a8b237d0db5586dcb7";//查询所有业务
		public static final String RECOMMEND_SERVICE = "56f59e4d95d940faa2a7f2a112d166d6";//查询推荐业务
									
		public static final String JOON_CODE = "2c86bba67a3c422d8af57fa01ff01e14";// 相关招聘
		public static final String SERVICE_DETAIL = "b981d53963b947ba80343e33ab0ebf5b";// 业务明细

		public static final String SERVICE_CLICK = "973ab0a540f444a5aa5754ed49e9d723";// 业务点击量

		/**
		 * Equal to CHECK_UPDATE, so the HTML version query and the update check reach one
		 * interface; SysCode.HTML_VERSION outside this group is an unrelated string.
		 */
		public static final String HTML_VERSION = "7ee87ff61dcf418caeca4fa8ff750ccf";// html版本号

		public static final String SET_MSG_STATUS = "6800f1fb6c7941b8bc938dc8d01322a1";//设置消息状态
		public static final String GET_MSG_STATUS = "1f7abc88b0084c68a646623b1fc7882e";//获取消息状态
		public static final String QUERY_TITLE = "efabd7ed0406421983c41e5da6218129";//查询消息标题
		public static final String PERSONAL_MSG_CONTENT_LIST = "6bb7338ea3e44c72853b1415853ac1f0";//当前人绑定的所有账号的短信
		public static final String SYSTEM_MSG_LIST = "69ea625c77b042e68e648ee39df9d6f1";//系统通知列表

		public static final String CHECK_UPDATE = "7ee87ff61dcf418caeca4fa8ff750ccf";//检查更新
		public static final String FEED_BACK = "558a17545e11473a879f8e42d9306532";//意见反馈
		public static final String HANDCLAP_BACK = "1c639bc71c4644eab90741beffb75357";//吐槽
		
		public static final String SETTING_DEFAULT = "a82cb13cd26b44d0a0dbf86305cb1df3";//缺省配置
		public static final String SUBMIT_HANDCLAP_IMAGE = "7c05cfc89c4c48f29144ced5c2b322dd";//视频/照片上传
		public static final String  SUBMIT_COMMENT = "b91d4ec5f8234e449c983e105a7f6082"; //更新评论数

		public static final String SUBMIT_FEEDBACK_IMAGE = "5799520ff62e43dd85128a7ace740e16";

		public static final String REALTIMETRAFFIC_GETVIDEO = "148cd7ccdb4b4c57ba7bb53b4b766495";// 获取视频URL
		public static final String REALTIMETRAFFIC_GETVIDEOURI = "41f8b7175cf940bf9e01c35c303de70e";// 获取视频路径

		public static final String SPEECH_HELP = "b2147b88e09e443ab57578c9da80b67f";// 文字合成语音
		public static final String SPEECH_SEARCH = "e06bc9c7ced94c9f8f644b24c096c1fa";// 上传语音搜索	

		public static final String CHECK_GESTURE_SETTING = "aecd9dc314ce422cb323f324de768cc0";// 查询手势密码设置
		public static final String CREATE_GESTURE = "a28e74a677934eb2972ebe9103d37b5c";// 创建手势密码
	}

	/**
	 * intent code
	 */
	public interface INTENT_CODE {

		/**
		 * Hex request codes; for example 0x3015 is 0x3000 (12288) plus 21, which is 12309. Only
		 * distinctness within this group matters to code that compares against them.
		 */
		public static final int INTENT_MINE_TO_LOGIN = 0x3015;

		public static final int INTENT_SEARCH_ZONE = 0x3011;// 选择区域码
		public static final int INTENT_SHOW_DETAIL = 0x3012;

		/**
		 * 0x5002 is 20482; SETTING_GESTURE at the end of this group is 0x5001 (20481), the
		 * neighbouring value.
		 */
		public static final int CHECK_GESTURE = 0x5002;// 修改手势码

		public static final int INTENT_FIRST = 0x10001;// intent 请求码
		/**
		 * INTENT_SECOND to INTENT_FORGET_PASSWORD cover 0x1002 to 0x1005, that is 4098 to 4101,
		 * with INTENT_FOURTH (0x1004) declared after INTENT_FORGET_PASSWORD.
		 */
		public static final int INTENT_SECOND = 0x1002;
		public static final int INTENT_THIRD = 0x1003;
		public static final int INTENT_FORGET_PASSWORD = 0x1005;
		public static final int INTENT_FOURTH = 0x1004;

		public static final int INTENT_NICKNAME = 0x3001;// 昵称修改码
		public static final int INTENT_GENDER = 0x3002;// 性别
		public static final int INTENT_MODIFY_TELEPHONE = 0x3003;// 手机号码
		/**
		 * PICTURE_PICK is 0x3006 and CAMERA 0x3005, declared in reverse order; CAMERA_CROP follows
		 * at 0x3007, so the three photo codes are 12293 to 12295.
		 */
		public static final int PICTURE_PICK = 0x3006;// 照片选择码
		public static final int CAMERA = 0x3005;// 拍照码
		public static final int HOME_GUIDE = 0x4004;

		public static final int CAMERA_CROP = 0x3007;// 拍照剪切码
		/**
		 * Holds 0x1004, the same value as INTENT_FOURTH, so code comparing a request code cannot
		 * tell the two apart.
		 */
		public static final int INTENT_REGISTER = 0x1004;
		public static final int CHOOSE_ZONE = 0x3004;// 用户当前位置选择

		public static final int INTENT_MODIFY_ADDRESS = 0x3010;// 地址选择

		/**
		 * 0x4001 is 16385 and GET_TRANS_AREA is 0x4000 (16384); HOME_GUIDE above is 0x4004
		 * (16388).
		 */
		public static final int UPDATA = 0x4001;
		public static final int CERTIFY = 0x3009;
		public static final int CERTIFY_BEGIN = 0x3008;
		public static final int GET_TRANS_AREA = 0x4000;//获取区域
		public static final int INTENT_ADD_AREA = 0x3017;
		public static final int INTENT_EXITLOGIN = 0x3014;
		public static final int INTENT_LOGIN = 0x3013;
		public static final int INTENT_SELECT_LOCATION = 0x3016;//定位请求

		//设置手势密码
		public static final int SETTING_GESTURE = 0x5001;

	}

	/**
	 * intent params
	 */
	public interface INTENT_PARAM {
		/**
		 * Keys for values handed from one screen to another; the sender and the reader must use
		 * the same text for a value to be found.
		 */
		public static final String NAME = "name";
		/**
		 * Same text as SHAREDPREFERENCES.AREA_CODE, yet a separate constant, so changing one
		 * leaves the other as it was.
		 */
		public static final String AREACODE = "area_code";
		public static final String ACTIVITY = "activity";
		public static final String STATE = "state";
		public static final String URL = "url";
		public static final String CODE = "code";
		public static final String TITLE = "title";
		public static final String INDEX = "index";
		public static final String CONTENT = "content";
		public static final String TYPE = "type";
		public static final String SFZH = "sfzh";
		public static final String ID = "id";
		public static final String FRAGMENT_TYPE_1 = "fragment_type_1";
		public static final String FRAGMENT_TYPE_2 = "fragment_type_2";
		public static final String EXTRA_ACTION = "extra_action";//跳转重定向Intent key


		public static final String NOTIFY_DETAIL_TYPE = "type_notify";//详情类型
		public static final String SPECIAL_DETAIL_TYPE = "type_special";//详情类型
		public static final String BROKE_DETAIL_TYPE = "type_broke";//详情类型
		public static final String USER_INFO = "user_info";//用户信息
		public static final String GESTURE_PASSWORD = "gesture_password";//手势密码
	}

	/**
	 * handle msg
	 */
	public interface HANDLE_MSG {
		/**
		 * 8192 is 0x2000, so HANDLER_HOME, HOME_EXIT, HANDLER_TELEPHONE and HOME_DIALOG_END are
		 * 0x2000 to 0x2003, and the codes 8198 to 8202 below continue as 0x2006 to 0x200A.
		 */
		public static final int HANDLER_HOME = 8192;
		public static final int HOME_EXIT = 8193;
		public static final int HANDLER_TELEPHONE = 8194;
		/**
		 * Small decimals 80 and 81, below every other code in this group, so they overlap none of
		 * them.
		 */
		public static final int HANDLER_SETTING_GESTURES = 80;
		public static final int HANDLER_VERIFY_GESTURES = 81;
		
		/**
		 * HANDLER_FIRST to HANDLER_FOURTH are 4097 to 4100; SET_MSG_STATUS further down is 0x1005
		 * (4101) and continues the run.
		 */
		public static final int HANDLER_FIRST = 0x1001;
		public static final int HANDLER_SECOND = 0x1002;
		public static final int HANDLER_THIRD = 0x1003;
		public static final int HANDLER_FOURTH = 0x1004;
		public static final int HANDLER_REGISTER = 8200;
		public static final int HANDLER_RESET_PSW = 8201;
		public static final int HANDLER_APP_CONFIG = 8202;
		
		/**
		 * 12374 sits between TJFW (12373) and HTML_VERSION (12375); a Java switch rejects two case
		 * labels with equal values, so a new code must be checked against every code the same
		 * handler tests.
		 */
		public static final int ALL_SERVICE = 12374;
		public static final int HANDLER_THIRD_LOGIN = 8199;
		public static final int HANDLER_LOGIN = 8198;
		public static final int HOME_DIALOG_END = 8195;
		public static final int HTML_VERSION = 12375;
		/**
		 * 社区
		 */
		public static final int HANDLER_COMMUNITY = 12294;
		/**
		 * 活动
		 */
		public static final int HANDLER_ACTIVITY = 12294;
		/**
		 * 关注社区
		 */
		public static final int HANDLER_ADD_COMMUNITY = 12295;
		/**
		 * 修改手机号
		 */
		public static final int HANDLER_CHANGE_MOBILE = 12296;
		
		/**
		 * 12309 also equals INTENT_CODE.INTENT_MINE_TO_LOGIN (0x3015); the groups are separate, so
		 * this matters only where one value is compared against both.
		 */
		public static final int HANDLER_FANS_FOLLOW_COUNT = 12309;
		
		/**
		 * 12358 is also HOME_WEATHER.
		 */
		public static final int HANDLER_CHECK_UPDATE = 12358;

		public static final int SUBMIT_FEEDBACK = 12328;  //意见反馈
		public static final int FEEDBACK_DETAIL = 12336;
		public static final int SUBMIT_FEEDBACK_IMAGE = 12339;
		public static final int HANDCLAP_BACK = 12329;
		
		public static final int CHOOSE_RELATIONSHIP = 16389;// 关系选择

		public static final int HOME_PICTURE = 12293;

		public static final int SEARCH_ISSUE = 12324;// 话题搜索
		public static final int ISSUE_SETBYTYPE = 12323;// 话题类型查询
		
		public static final int ISSUE_DETAIL = 12327; // 话题详情
		public static final int HOT_ISSUES = 12321;// 热门话题
		public static final int POPULAR_COMMUNITY = 12320;// 热门社区
		public static final int ISSUE_TYPE = 12322;// 话题分类查询
		public static final int ATTENTION_COMMUNITY = 12313;// 关注社区
		public static final int HANDLER_WORKSEARCH = 12325;

		public static final int HANDLER_DELETE_CHAT = 12357;  //聊天界面删除一条聊天记录
		/**
		 * Written in hex unlike its neighbours: 0x3026 is 12288 + 38 = 12326, between
		 * HANDLER_WORKSEARCH (12325) and ISSUE_DETAIL (12327).
		 */
		public static final int HANDLER_SEND_MSG = 0x3026;

		public static final int ADD_PERSONAL_ACCOUNT = 16388;//添加个人账号
		public static final int DELETE_PERSONAL_ACCOUNT = 16390;//删除个人账号
		public static final int CHANGE_PERSONAL_ACCOUNT = 16392;//修改个人账号
		public static final int PERSONAL_ACCOUNT_LIST = 16387;//个人账号列表		
		/**
		 * Same value as ALTERCAR (16393) below.
		 */
		public static final int CHECK_ACCOUNT_COUNT = 16393;

		/**
		 * The vehicle codes reuse the 16385 to 16393 span of the account codes: MYCARLIST,
		 * DELETECAR and ALTERCAR equal DELETE_PERSONAL_ACCOUNT, CHANGE_PERSONAL_ACCOUNT and
		 * CHECK_ACCOUNT_COUNT, and VIOLATION_LIST and VIOLATION_TOTAL equal SEARCH_SELF_SCORE and
		 * SEARCH_SAME_NAME, so one switch cannot hold both sets.
		 */
		public static final int MYCARLIST = 16390;//我绑定的车辆
		public static final int DELETECAR = 16392;
		public static final int ALTERCAR = 16393;//车辆信息修改普通车辆，新能源车辆
		public static final int VIOLATION_LIST = 16386;//违法记录
		public static final int VIOLATION_CAR = 16400;//我的绑定车辆
		public static final int VIOLATION_TOTAL = 16385;//违法统计

		/**
		 * INSUREDINFO, PAYINFO and MEDICALINFO equal PERSONAL_ACCOUNT_LIST (16387),
		 * ADD_PERSONAL_ACCOUNT (16388) and CHOOSE_RELATIONSHIP (16389), which matters wherever one
		 * receiver compares against both sets.
		 */
		public static final int INSUREDINFO = 16387;//获取参保信息
		public static final int MEDICALINFO = 16389;//获取就诊信息
		public static final int PAYINFO = 16388;//获取缴费信息
		public static final int SEARCH_SAME_NAME = 16385;//查询同名信息
		public static final int SEARCH_SELF_SCORE = 16386;//查询我的配分记录
		public static final int TESTSOCIAL = 16401;//测试短连接
		public static final int SOCIAL_SECURITY_CARD = 16403;//社保卡
		public static final int LOAN_DETAIL = 16405;//贷款明细
		public static final int GET_ALIPAY_USER_INFO = 16391;//获取支付宝用户信息
		public static final int GET_ALIPAY_AUTH_INFO = 16406;
		public static final int GET_ALIPAY_USER_CERTIFY = 16407;// 获取支付宝用户实名认证信息
		public static final int CERTIFY_BY_ALIPAY_USER = 16408; // 根据支付宝实名认证信息进行实名认证

		/**
		 * 16391 is also GET_ALIPAY_USER_INFO above and DELETE_QUERY_ITEM below, whose 0x4007 is
		 * 16384 + 7.
		 */
		public static final int ADDCAR = 16391;

		/**
		 * 20484 is 0x5004; with CHECK_GESTURE_SETTING (0x5001), CLEAR_GESTURE (0x5002),
		 * CREATE_GESTURE (0x5003), REALTIMETRAFFIC_GETVIDEOURI (0x5005) and LOADUP_CODE (0x5006)
		 * this fills 0x5001 to 0x5006 without repeats.
		 */
		public static final int REALTIMETRAFFIC_GETVIDEO = 20484;
		public static final int REALTIMETRAFFIC_GETVIDEOURI = 20485;

		/**
		 * 24577 and 24578 are 0x6001 and 0x6002; CHECK_GESTURE_SETTING_1 further down is 24616,
		 * that is 0x6028.
		 */
		public static final int HOMEINFO = 24577;
		public static final int HOMEINFODIALOG = 24578;

		public static final int DISCOVER_CODE = 12387;

		public static final int LODEHOME_CODE = 12389;
		public static final int LODEPLUSMD_CODE = 12388;
		public static final int LODEHFA_CODE = 12390;
		public static final int LODEHFA_CODE1 = 12408;
		public static final int LODEHFA_CODE2 = 12416;
		public static final int LODEHFA_CODE3 = 12417;
		public static final int LODEHFA_CODE4 = 12418;
		public static final int LODEHFA_CODE5 = 12421;

		public static final int LODESF_CODE = 12392;
		public static final int LODEHF_CODE = 12407;
		/**
		 * Equal to LODEHFA_CODE1 (12408), so the two arrive as one value.
		 */
		public static final int LODEHF_CODE1 = 12408;
		/**
		 * 0x30676 is 3 × 65536 + 0x676 (1654), which is 198262.
		 */
		public static final int LODEISWDA_CODE00 = 0x30676;
		public static final int LODEISWDA_CODE01 = 12393;
		public static final int LODEISWDA_CODE02 = 12400;

		public static final int TJFW = 12373;

		public static final int SERVICE_CLICK = 12385;

		/**
		 * 0x1005 is 4101, one past HANDLER_FOURTH (0x1004).
		 */
		public static final int SET_MSG_STATUS = 0x1005;//设置消息状态
		/**
		 * HANDLER_GET_MSG_STATUS and HANDLER_CANCEL_MSG_STATUS are both 0x3031 (12337), so both
		 * arrive with the same what.
		 */
		public static final int HANDLER_GET_MSG_STATUS = 0x3031;//获取消息状态
		public static final int HANDLER_CANCEL_MSG_STATUS = 0x3031;//取消消息状态

		public static final int MY_FEEDBACK_REDDOT = 0x3034;//红点提醒


		/**
		 * 0x3333 is 12288 + 819 = 13107.
		 */
		public static final int SUBMIT_HANDCLAP_IMAGE = 0x3333;

		/**
		 * 0x3062 is 12288 + 98 = 12386, between SERVICE_CLICK (12385) and DISCOVER_CODE (12387).
		 */
		public static final int SUBMIT_FORM = 0x3062;    //业务提交
		public static final int SUBMIT_COMMENT = 12384;


		public static final int GET_TRANSACTION_ALL = 40961;//获取服务公共配置
		public static final int GET_TRANSACTION_LIST = 40962;//获取服务列表
		
		/**
		 * 0xA003 follows GET_TRANSACTION_ALL (40961, 0xA001) and GET_TRANSACTION_LIST (40962,
		 * 0xA002). GET_AREA takes 0xA000, which is 40960.
		 */
		public static final int GET_CONSULT = 0xA003; //咨询信息
		/**
		 * 0xA013 is 40960 + 19 = 40979, one above RENEW_BOOK (0xA012, 40978).
		 */
		public static final int FAST_LOGIN = 0xA013; //验证码登录
		public static final int GET_AREA = 0xA000; //获取区域
		public static final int SERVICE_DETAIL = 12372;
		
		public static final int DELETE_QUERY_ITEM = 0x4007;;// 查询界面右滑删除体征信息

		public static final int LODEMCA_CODE1 = 12402;
		public static final int LODEMCA_CODE2 = 12403;

		public static final int LODESSA_CODE = 12404;
		public static final int LODESMDA_CODE = 12405;

		public static final int LODEWVP_CODE = 12406;

		public static final int LODEUP_CODE = 12401;
		public static final int LODECA_CODE = 12420;
		public static final int LODECP_CODE = 12419;
		// 喇叭界面
		public static final int COPY_DONE = 20560;// 复制完成
		// loadup界面
		public static final int LOADUP_CODE = 20486;

		public static final int ZONE_COUNT = 12310;// 用户所属地区数量

		public static final int CHECK_GESTURE_SETTING = 20481;

		public static final int CHECK_GESTURE_SETTING_1 = 24616;

		public static final int CLEAR_GESTURE = 20482;

		public static final int CREATE_GESTURE = 20483;

		public static final int GET_OTHER_USER_INFO = 12289;// 查看用户信息

		public static final int FORGETPASSWORD = 12370;
		public static final int JOON_CODE = 12371;
		public static final int LOGIN_CODE = 12377;

		public static final int SEARCH_AREA = 12369;
		public static final int GET_PARTY_INFO = 12344;
		public static final int SELECT_AREA = 12368;
		public static final int DEL_AREA =  12376;
		public static final int HOME_ATTENTION = 12361;
		public static final int HOME_ATTENTIONAREALIST = 12360;
		
		public static final int  HOME_AREA =  12359;

		/**
		 * Equal to LOGIN_CODE (12377) above, so a receiver sees one value for both.
		 */
		public static final int GET_READ = 12377;//获取区域已读信息
		public static final int HOME_WEATHER = 12358;

		public static final int GET_MY_READER_CARD = 0xA007;// 获取读者卡
		public static final int UNBIND_READER_CARD = 0xA006;// 解绑读者卡
		public static final int BIND_READER_CARD = 0xA005;// 绑定读者卡
		/**
		 * 0xA010 is 40976, seven above GET_LIBRARY_SEARCH_TYPE's 0xA009 (40969); 0xA00A to 0xA00F
		 * are not used in this group.
		 */
		public static final int SEARCH_BOOK = 0xA010;// 馆藏查询
		public static final int GET_MY_BORROW_RECORD = 0xA008;// 获取个人借阅记录
		public static final int MODIFY_LIB_PSW= 0xA004;//修改图书馆密码

		/**
		 * 0x9097 is 36864 + 151 = 37015; with GET_SPECIAL_LIST (0x9096) and the next two codes
		 * this covers 37014 to 37017.
		 */
		public static final int GET_NOTICE_LIST = 0x9097;//获取政务公告列表
		public static final int GET_BREAK_NEWS_LIST = 0x9098; //获取爆料新闻列表
		public static final int GET_BREAK_NEWS_TYPE = 0x9099; //获取爆料新闻类型
		
		/**
		 * 16400 also equals VIOLATION_CAR, and SPEECH_HELP's 16401 equals TESTSOCIAL.
		 */
		public static final int SPEECH_SEARCH = 16400;
		
		public static final int SPEECH_HELP = 16401;
		public static final int GET_SPECIAL_LIST = 0x9096; //头条
		/**
		 * 16404 lies between SOCIAL_SECURITY_CARD (16403) and LOAN_DETAIL (16405).
		 */
		public static final int CARD_INFO = 16404;
		public static final int RENEW_BOOK = 0xA012;//续借
		
		public static final int GET_LIBRARY_SEARCH_TYPE = 0xA009; //获取图书馆搜索类型
		public static final int SEARCH_BOOK_DETAIL = 0xA011;//图书馆搜索详情
		/**
		 * 0x3032 is 12338, one above the shared HANDLER_GET_MSG_STATUS value 0x3031 (12337).
		 */
		public static final int WEATHER_INFO = 0x3032;
		
		/**
		 * Declared out of numeric order: GET_SX_AREAID is 0xA015, WORK_LIST_AREA 0xA014 and
		 * SERVICE_CONFIG 0xA016, that is 40981, 40980 and 40982.
		 */
		public static final int GET_SX_AREAID = 0xA015; // 区域明细
		public static final int WORK_LIST_AREA = 0xA014; // 工作列表区域范围
		public static final int SERVICE_CONFIG = 0xA016; // 服务配置
	}

	/**
	 * SHARE PREFERENCES KEY
	 */
	public interface SHAREDPREFERENCES {
		/**
		 * Each value is the literal key under which a setting is saved, so editing the text leaves
		 * data stored under the old key unreachable through the new one.
		 */
		public static final String IS_NEED_UPDATE = "is_need_update";
		public static final String REMEMBER_PSD_VALUE = "remember_psd";
		public static final String AUTO_LOGIN_VALUE = "auto_login";
		public static final String PASSWORD = "password_value";
		public static final String USERNAME = "login_name_value";
		public static final String IS_NEED_CERTIFY = "isNeedCertify";
		public static final String IS_REFRESH = "isRefresh";
		public static final String IS_REFRESH_USER = "isRefreshUser" ;
		public static final String IS_REFRESH_COMPLETEINFO = "isRefreshCompleteInfo" ;
		public static final String IS_FORCED_UPDATE = "is_forced_update" ;
		public static final String IS_CHANGED_DATABASE = "is_changed_database" ;
		public static final String COMMUNITY_CODE = "community_code" ;
		public static final String COMMUNITY_NAME = "community_name" ;
		
		//邀请码
		public static final String INVITE_CODE = "invite_code" ;
		/**
		 * Stored as "refresh", a different key from IS_REFRESH ("isRefresh").
		 */
		public static final String INVITE_MINE = "refresh" ;
		public static final String DID = "did" ;
		public static final String IS_REFRESH_MSG = "isRefreshMsg" ;
		public static final String AREA_BEAN = "area_bean";
		public static final String USER_ID = "userId";
		public static final String LOGIN_NAME = "loginName";//登陆时的用户名
		public static final String IS_VOLUNTEER = "is_volunteer"; //是否志愿者
		
		public static final String FIRST_NOVICE_TRAFFIC = "first_traffic";  //首次使用简易问交通
		public static final String VOLUNTEER_ID = "volunteer_id";//志愿者ID
		public static final String USER_PHONE = "userPhone";  //获得用户手机号
		public static final String USER_CERTIFY = "user_certify";//是否实名认证		
		public static final String USER_CERTIFY_TYPE = "user_certify_type";//获取实名认证方式
		public static final String GESTURE_VERIFY = "gesture_vertify";//手势密码验证状态
		public static final String GESTURE_PWD = "gesture_pwd";//手势密码
		public static final String GESTURE_STATUS = "gesture_status";  //手势密码设置状态
		public static final String GESTURE_FIRST = "gesture_first"; //是否是第一次打开应用
		/**
		 * Same key text as AREA_BEAN, so reads and writes through either name reach one stored
		 * entry.
		 */
		public static final String TOKEN_COUPON = "area_bean";

		public static final String POSITIONX = "positionX";
		public static final String POSITIONY = "positionY";
		
		/**
		 * AREA_CODE and AREA_ENCODE differ in text, so they are two separate stored values despite
		 * their identical trailing comments.
		 */
		public static final String AREA_CODE = "area_code"; //获取当前的区域编码信息
		public static final String AREA_ENCODE = "area_encode"; //获取当前的区域编码信息

		
	}

	/**
	 * 第三方登录
	 */
	public static interface THIRD_LOGIN {

		/**
		 * Channel codes as strings "1" to "4", declared out of numeric order; compare them with
		 * equals.
		 */
		public static final String ALIPAY = "4";
		public static final String QQ = "1";
		public static final String WEIBO = "2";
		public static final String WECHAT = "3";

	}

	public static interface STRING {
		/**
		 * Messages shown to users, kept as literal Java strings, so changing a wording means
		 * editing this interface.
		 */
		public static final String STH_WRONG = "出错了";
		public static final String PLEASE_CERTIFY = "请先进行实名认证";
		public static final String PLEASE_LOGIN = "请先进行登录";
		public static final String PLEASE_INPUT_CORRECT = "请输入正确的格式";
		public static final String CERTIFY_FAIL = "认证信息获取失败";
		public static final String CITY_TIP = "请选择城市";
		public static final String COUNTY_TIP = "请选择地区";
		public static final String NO_INTERNET = "世界上最遥远的距离就是没有网络~";
		public static final String NO_DATA = "暂无数据";
		public static final String RELOAD = "轻点屏幕重试";
		public static final String NO_SEARCH_DATA = "没有相关内容，换个试试~";
		public static final String NO_SEARCH_DATA_1="未找到搜索区域";
		/**
		 * Unlike the messages around it, this value is an ASCII token, not display text.
		 */
		public static final String SYSTEM_NOTICE_TYPE = "_SYS_NOTICE";
		public static final String LOADING = "正在加载，请稍后...";
		public static final String LOADING_ALL = "已全部加载";
		public static final String LOADING_FALSE = "获取信息失败";
		public static final String HOME_EXIT = "再按一次退出程序";
		
		public static final String HEAD_LOADING = "修改头像中，请稍后...";
		public static final String HEAD_CHANGE_SUCCESS = "修改头像成功";
		public static final String HEAD_CHANGE_FAIL = "修改头像失败";
		
		/**
		 * Same text as LOADING above; being two names, either can be reworded without touching the
		 * other.
		 */
		public static final String MY_INFO_LOADING = "正在加载，请稍后...";
		public static final String MY_INFO_CERTIFY_FAIL = "获取认证信息失败";
		public static final String HEAD_IMAGE_FAIL = "头像获取失败";
		
		public static final String NAME_LOADING = "修改昵称中，请稍后...";
		public static final String NAME_FAIL = "修改昵称失败";
		public static final String NAME_SUCCESS = "修改昵称成功";
		public static final String NAME_NO_EMPTY = "昵称不能为空";
		
		public static final String GENDER_LOADING = "修改性别中，请稍后...";
		public static final String GENDER_FAIL = "修改性别失败";
		public static final String GENDER_SUCCESS = "修改性别成功";
		
		public static final String TELEPHONE_EMPTY ="请输入手机号"; 
		
		public static final String ADDRESS_LOADING = "修改住址中，请稍后...";
		public static final String ADDRESS_FAIL = "修改住址失败";
		public static final String ADDRESS_SUCCESS = "修改住址成功";
		
		public static final String PSW_LOADING = "修改密码中，请稍后...";
		public static final String PSW_MATCH_FAIL = "密码只能输入数字、字母、符号";
		public static final String PSW_NOT_MATCH_ERROR = "密码不符合要求";
		/**
		 * States a range of 6 to 20 characters; the length check that shows this message has to
		 * use the same bounds, and LIB_PSW_LENGTH_ERROR states 4 to 20 for the library password.
		 */
		public static final String PSW_LENGTH_ERROR = "密码长度需在6-20位之间";
		public static final String PSW_NO_SAME = "两次密码不一致，请重新输入";
		public static final String PSW_FAIL = "修改密码失败";
		public static final String PSW_SUCCESS = "密码修改成功";
		public static final String PSW_ERROR = "密码错误，请重新输入";
		public static final String PSW_NEW = "请输入新密码";
		public static final String PSW_OLD = "请输入原密码";
		public static final String PSW_OLD_NEW_SAME = "新密码不能与原密码相同";
		public static final String PSW_CERTIFY = "确认密码中，请稍后...";
		public static final String PSW_CHECKING = "验证密码中，请稍后...";
		
		/**
		 * Same text as TELEPHONE_EMPTY above.
		 */
		public static final String PHONE_EMPTY = "请输入手机号";
		public static final String PHONE_CORRECT="请输入正确的手机号"; 
		public static final String PHONE_SAME = "已经是当前手机号";
		public static final String PHONE_OLD_NEWPSW ="原密码和新密码不能一样";
		
		public static final String CHECK_UPDATE_ING = "正在检查更新...";
		public static final String CHECK_UPDATE_NEW = "已是最新版本";
		
		public static final String SUBMITTING = "正在提交信息，请稍后...";
		
		public static final String UPLOADING = "正在上传信息，请稍后...";
		
		public static final String STORAGE_LABEL = "正在保存信息，请稍后...";
		
		public static final String GAIN_LABEL = "获取标签信息中...";
		
		public static final String GET_LIBRARY_SEARCH_TYPE = "获取搜索类型中,请稍候";
		
		public static final String GET_READER_CARD = "获取读书卡中,请稍候";
		
		public static final String BIND_READER_CARD = "绑定中,请稍候";
		
		public static final String UNBIND_READER_CARD = "解除绑定中,请稍候";
		
		public static final String GET_MY_BORROW_RECORD = "获取借阅记录中,请稍候";
		
		public static final String SEARCH_BOOK = "馆藏查询中,请稍候";
		
		public static final String SEARCH_BOOK_DETAIL = "馆藏明细查询中,请稍候";
		
		public static final String RENEW_BOOK = "请稍候";
		
		public static final String LIB_PSW_LENGTH_ERROR = "密码长度需在4-20位之间";
		
		public static final String INSTALLING = "正在安装，请稍后...";
		
		public static final String CERTIFY_IMG_SUCCESS = "提交成功";
		public static final String CERTIFY_IMG_FAIL = "认证失败";
		public static final String CERTIFY_IMG_ILLEGAL = "图片不符合规范，请重新拍照";
		public static final String CERTIFY_IMG_LOADING = "正在上传认证信息，请稍后...";
		
		public static final String CERTIFY_NO_NAME = "请输入真实姓名";
		public static final String CERTIFY_NO_NO = "请输入证件号码";
		public static final String CERTIFY_NO_IMG = "图片地址为空";
		
		public static final String CERTIFYING = "实名认证正在进行中,请稍后";
		
		public static final String CERTIFY_AGREE = "您需要同意《蚌埠一家实名认证服务协议》才能进行实名认证";
		
		public static final String CERTIFY_TIP1 = "图片没有人脸信息";
		public static final String CERTIFY_TIP2 = "图片大小错误";
		public static final String CERTIFY_TIP3 = "图片格式错误";
		
		public static final String CERTIFY_NO_CARD="请上传证件照片";
		public static final String CERTIFY_TIP4 = "该身份证已被绑定，无法认证";
		public static final String CERTIFY_TIP5 = "该身份证已被实名认证,不能重复认证";
		public static final String CERTIFY_NO_ERROR="请输入正确的证件号码";
		
		public static final String CERTIFY_ALIPAY_SUCCESS = "您已通过支付宝实名账户认证";
		
		public static final String EXIT_SUCCESS ="退出成功";
		public static final String EXIT_FAIL ="退出登录失败";
		
		public static final String SUREGIVEUPEDIT ="是否放弃当前编辑？";
		
		public static final String LOAD_PERSONAL_MSG = "加载私信列表";
		
		public static final String LOAD_COMMUNITY = "加载社区";
		public static final String LOAD_COUNTY = "加载地区";
		public static final String LOAD_COUNTY_FAIL = "加载地区失败";
		public static final String LOAD_COMMUNITY_FAIL = "加载社区失败";
		
		public static final String ADD_COMMUNITY = "关注社区";
		public static final String ADD_COMMUNITY_SUCCESS = "关注社区成功";
		public static final String SUBMIT_SUCCESS = "提交信息成功";
		public static final String SUBMIT_FAIL = "提交信息失败";
		
		public static final String UPDATE_FAIL = "修改信息失败";
		public static final String UPDATE_SUCCESS = "修改信息成功";
		
		public static final String LOAD_ATTENTION_FAIL = "加载关注区域失败";
			
		public static final String SEARCH_FAIL = "查询失败";
		public static final String ADD_AREA_SUCCESS = "关注成功";
		public static final String ADD_LOAD_ATTENTION_AREA = "加载关注区域中";
		public static final String ADDED_AREA = "该区域已经关注";
		public static final String COUNTY_NO_DATA = "当前区县无街道";
		public static final String STREET_NO_DATA = "当前街道无社区";
		public static final String STREET_TIP = "请选择街道";
		public static final String PROVINCE_TIP = "请选择省份";
		
		//第三方登录
		public static final String USERNAME_EMPTY ="请输入用户名"; 
		public static final String PASSWORD_EMPTY="请输入密码"; 
		public static final String SAME_PASSWORD_EMPTY="请输入确认密码"; 
		public static final String CODE_EMPTY="验证码为空"; 
		public static final String VERIFY_EMPTY="请输入验证码"; 
		
		/**
		 * Written as public final static, which in an interface means the same as the implicit
		 * public static final of the fields above.
		 */
		public final static String LOAD_SYSTEM_MSG = "加载系统通知";
		public final static String LOAD_SYSTEM_MSG_DETAIL = "加载详情中..";
		public final static String LOAD_SYSTEM_MSG_DETAIL_FAIL = "加载详情失败";
		public final static String INPUT_READER_NUMBER = "请输入读者卡号";
		public final static String INPUT_READER_PWD = "请输入读者卡密码";
		public final static String PSW="请输入账户密码";
		public final static String PSW_SURE="请再次输入新密码";
	}
    
}

package com.telberen.client;

/**
 * Telberen API 运行环境.
 * @description
 * 设置、存储API的上下文变量
 */
public abstract class TelberenClientEnvironment {
    /**
     * All settings are static, so one value is shared by every request in the JVM. They start as
     * empty strings, so the getters return "" rather than null until a setter runs.
     */
    private static String clientType = "";             // 客户端类型，1代表PC，2代表Androi，3代表ios，4代表web
    private static String clientMac = "";              // mac地址
    private static String clientPushId = "";           // 推送ID
    private static String appToken = "";
    private static String project = "";

    private static BaseLogger logger = new BaseLogger();
    
    /**
     * 获取log记录句柄
     * @return {@link BaseLogger}
     */
    public static BaseLogger getLogger() {
    	return logger;
    }
    
    /**
     * 修改log记录句柄
     */
    public static void setLogger(BaseLogger newLogger) {
    	// PmmsApiRequest and PmmsApiResponse copy the logger into a field when they are
    	// constructed. A logger set here only reaches objects created afterwards.
    	logger = newLogger;
    }
    
    /**
     * 设置客户端信息
     * @param type 客户端类型
     * @param mac  客户端mac地址
     */
    public static void setClient(String type, String mac) {
    	clientType = type;
    	clientMac = mac;
    }

    /**
     * 设置客户端推送Id信息
     * @param pushId 客户端推送id
     */
    public static void setClientPushId(String pushId) {
    	clientPushId = pushId;
    }

    /**
     * 设置AppToken
     * @param appToken AppToken
     */
    public static void setAppToken(String appToken) {
        TelberenClientEnvironment.appToken = appToken;
    }

    public static void setProject(String project) {
        TelberenClientEnvironment.project = project;
    }
    /**
     * 获取客户端类型
     * @return 传入的客户端类型
     */
    public static String getClientType() {
    	return clientType;
    }
    
    /**
     * 获取客户端mac
     * @return 客户端mac
     */
    public static String getClientMac() {
    	return clientMac;
    }
    /**
     * 获取客户端推送ID
     * @return 客户端推送Id
     */
    public static String getClientPushId() {
        return clientPushId;
    }

    /**
     * 获取项目名称
     * @return 项目名称
     */
    public static String getProject() {
        return project;
    }
    /**
     * 获取AppToken
     * @return AppToken
     */
    public static String getAppToken() {
        return appToken;
    }

}

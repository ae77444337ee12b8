/*
 * Holds the seven values given to the constructor. Every field except host is exposed only through
 * a getter, while host is public and can be reassigned.
 */
package com.iflytek.cip.domain;

/**
 * 云接口客户端(CivilClient)的环境配置.
 */
public class EnvironmentInfo {
    public String host;
    private String clientType;
    private String clientMac;
    private String clientPushId;
    private String project;
    private String appKey;
    private String appSecret;

    /**
     * The arguments are all Strings and are stored in the order given, so swapping two of them
     * still compiles.
     */
    public EnvironmentInfo(String host, String clientType, String clientMac, String clientPushId, String project,
            String appKey, String appSecret) {
        this.host = host;
        this.clientType = clientType;
        this.clientMac = clientMac;
        this.clientPushId = clientPushId;
        this.project = project;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getClientType() {
        return clientType;
    }

    public String getClientMac() {
        return clientMac;
    }

    public String getClientPushId() {
        return clientPushId;
    }

    public String getProject() {
        return project;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}

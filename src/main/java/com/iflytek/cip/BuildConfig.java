package com.iflytek.cip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.iflytek.bbipsp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String ROUTE_URL = "http://203.0.113.10:8800/mserver";
  public static final int VERSION_CODE = 1032;
  public static final String VERSION_NAME = "V2.0.7";
  public static final boolean ERROR_OPEN = false;
  public static final boolean ERROR_LOG = false;
  public static final boolean CROSS_LOG = false;
  public static final String ROOT_FILE = "iFlytek_CIP";
  public static final String HTML_VERSION = "1015"; // 后台对应版本号
  public static final int HTML_VERSION_DEL = 23;   //前台本地版本标示变量
  public static final String AreaId=" ";
  public static final boolean ROUTE_ENC=true;
  public static final int DATABASE_VERSION = 20;//数据库版本号
  public static final int DEV_MODE = 0;
}

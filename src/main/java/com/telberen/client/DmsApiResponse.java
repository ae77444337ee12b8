package com.telberen.client;

/**
 * 设备(dms) XML 指令回复：子类自行从 getBody() 中读取 &lt;body&gt;，apiRetCode 为HTTP状态码.
 */
public abstract class DmsApiResponse extends TelberenResponse {
}

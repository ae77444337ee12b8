package com.iflytek.cip.domain;

import java.io.Serializable;

/**
 * A system notice, read with Gson from the message list. readStatus "1" means read. extend is
 * JSON text naming what a tap opens (keys goPath, type, url).
 */
public class MsgSysContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mid;
	private String title;
	private String content;
	private String createTime;
	private String readStatus;
	private String extend;

	public String getMid() {
		return mid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getExtend() {
		return extend;
	}
}

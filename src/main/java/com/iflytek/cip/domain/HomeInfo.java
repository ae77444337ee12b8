package com.iflytek.cip.domain;

/**
 * The home notice, read with Gson. flag true means the user asked not to see it again.
 */
public class HomeInfo {
	private boolean flag;
	private String id;
	private String title;// HTML
	private String content;// HTML

	public boolean isFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}

package com.iflytek.cip.domain;

/**
 * A service of the home list, read with Gson from the server and handed to the pages as JSON.
 * id is what the user's added and removed lists hold; recommend is "1" for the area's
 * recommended services and "0" for the others.
 */
public class ServiceBean {
	private String id;
	private String name;
	private String icon;
	private String url;// route url the page opens
	private String recommend;

	public String getId() {
		return id;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
}

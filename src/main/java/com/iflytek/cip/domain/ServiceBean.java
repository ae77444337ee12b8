package com.iflytek.cip.domain;

/**
 * A service of the home list, read with Gson from the server and handed to the pages as JSON.
 * id is what the user's added and removed lists hold; recommend marks the area's recommended
 * services.
 */
public class ServiceBean {
	private String id;
	private String name;
	private String url;// route url the page opens
	private boolean recommend;

	public String getId() {
		return id;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}
}

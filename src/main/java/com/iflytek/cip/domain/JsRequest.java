package com.iflytek.cip.domain;

import java.util.Map;

/**
 * The arguments a page passes to a native plugin, read with Gson from JSON such as
 * {"isAuth":"true","requestCode":"...","params":{...},"type":"1","jumpUrl":"...","pageType":"..."}.
 */
public class JsRequest {
	private Map<String, String> params;
	private String isAuth;// "true": send with the user's token
	private String type;// "1": jump inside the app
	private String jumpUrl;
	private String pageType;
	private String requestCode;// service code of a form request

	public Map<String, String> getParams() {
		return params;
	}

	public String getIsAuth() {
		return isAuth;
	}

	public String getType() {
		return type;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getPageType() {
		return pageType;
	}

	public String getRequestCode() {
		return requestCode;
	}
}

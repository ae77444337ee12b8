package com.iflytek.cip.domain;

import java.util.Map;

/**
 * A route target, filled by RootManager from a route url "ct://service@type@url@params" and by
 * CIPRoutePlugin from a page's jump request. requestCode stays null for a plain start and names
 * the request code of startActivityForResult otherwise.
 */
public class AppInfo {
	private String app;
	private String service;
	private String type;
	private String url;
	private String params;// k=v&k=v, put as extras
	private String pageName;// local page, put as extra_url
	private String callbackMethod;// page callback id
	private Integer requestCode;
	private Map<String, String> intentParams;// the page's params, put as extras

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getCallbackMethod() {
		return callbackMethod;
	}

	public void setCallbackMethod(String callbackMethod) {
		this.callbackMethod = callbackMethod;
	}

	public Integer getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(Integer requestCode) {
		this.requestCode = requestCode;
	}

	public Map<String, String> getIntentParams() {
		return intentParams;
	}

	public void setIntentParams(Map<String, String> intentParams) {
		this.intentParams = intentParams;
	}
}

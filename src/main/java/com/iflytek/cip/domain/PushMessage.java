package com.iflytek.cip.domain;

import java.util.Map;

/**
 * A push payload, read with Gson. isAction "1" means a tap opens the target that actionParam
 * names (keys goPath, type, url).
 */
public class PushMessage {
	private String title;
	private String content;
	private String businessType;
	private String isAction;
	private Map<String, Object> actionParam;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getIsAction() {
		return isAction;
	}

	public Map<String, Object> getActionParam() {
		return actionParam;
	}
}

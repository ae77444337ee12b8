package com.iflytek.cip.domain;

/**
 * The user's area. Read with Gson from the server and written as JSON to the pages
 * (HomeRefresh) and to the preference area_bean, so the field names are the JSON keys.
 */
public class AreaBean {
	private String areaName;
	private String areaId;
	private String areaCode;
	private String areaAlias;
	private String countyName;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaAlias(String areaAlias) {
		this.areaAlias = areaAlias;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}
}

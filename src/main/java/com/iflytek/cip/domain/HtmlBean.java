package com.iflytek.cip.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * The version of the page package installed for one area, stored in table CIP_HTML.
 */
@Entity(table = "CIP_HTML")
public class HtmlBean {
	@Column(pk = true)
	private String areaCode;
	@Column
	private String version;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

package com.iflytek.cip.domain;

import java.io.Serializable;

/**
 * A county or town picked on the map screen: dm is its code, dmmc3 the county name and dmmc4 the
 * town name.
 */
public class Region implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dm;
	private String dmmc3;
	private String dmmc4;

	public String getDm() {
		return dm;
	}

	public String getDmmc3() {
		return dmmc3;
	}

	public String getDmmc4() {
		return dmmc4;
	}
}

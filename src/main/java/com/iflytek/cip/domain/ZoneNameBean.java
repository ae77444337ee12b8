package com.iflytek.cip.domain;

import java.io.Serializable;

/**
 * A residence community with its county (id3, mc3) and town (id4, mc4). id is the community's
 * id, dm its code and mc its name.
 */
public class ZoneNameBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String dm;
	private String mc;
	private String id3;
	private String mc3;
	private String id4;
	private String mc4;

	public String getId() {
		return id;
	}

	public String getDm() {
		return dm;
	}

	public String getMc() {
		return mc;
	}

	public String getId3() {
		return id3;
	}

	public String getMc3() {
		return mc3;
	}

	public String getId4() {
		return id4;
	}

	public String getMc4() {
		return mc4;
	}
}

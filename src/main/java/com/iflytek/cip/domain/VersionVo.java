package com.iflytek.cip.domain;

import java.io.Serializable;

/**
 * A version check reply, read with Gson: whether a newer app (or page package) exists, whether
 * the update is forced, and where to get it. upkDescripton holds the notes separated by ";".
 */
public class VersionVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean update;
	private boolean updateForce;
	private String upkVersion;
	private String upkName;
	private String upkDescripton;
	private String downloadUrl;

	public boolean isUpdate() {
		return update;
	}

	public boolean isUpdateForce() {
		return updateForce;
	}

	public String getUpkVersion() {
		return upkVersion;
	}

	public String getUpkName() {
		return upkName;
	}

	public String getUpkDescripton() {
		return upkDescripton;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}

package com.iflytek.cip.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * A camera the user looked at, stored in table RANGE_VIDEO_INFO one row per deviceId. id is the
 * row key (the rowid given on insert); updatetime is the time of the last look. indexnow is the
 * camera's place in the list it came from.
 */
@Entity(table = "RANGE_VIDEO_INFO")
public class RangeVideoInfo {
	@Column(pk = true)
	private String id;
	@Column
	private String deviceId;
	@Column
	private long updatetime;
	@Column
	private int indexnow;
	@Column
	private String title;
	@Column
	private String distancedes;// 距离描述

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public int getIndexnow() {
		return indexnow;
	}

	public String getTitle() {
		return title;
	}

	public String getDistancedes() {
		return distancedes;
	}
}

package com.iflytek.cip.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * Stored in table TRAFFIC_AREA. id is the row key (the rowid given on insert); areaId is the
 * area's own code. Top-level areas have an empty pareaid.
 */
@Entity(table = "TRAFFIC_AREA")
public class TrafficArea {
	@Column(pk = true)
	private String id;
	@Column
	private String areaId;
	@Column
	private String pareaid;// 上级区域Id
	@Column
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getPareaid() {
		return pareaid;
	}

	public String getName() {
		return name;
	}
}

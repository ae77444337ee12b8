package com.iflytek.cip.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * The services a user added to and removed from the home list of one area, stored in table
 * CIP_LOCAL_SERVICE. addList and deleteList are JSON arrays of service ids. id is the row key
 * (the rowid given on insert).
 */
@Entity(table = "CIP_LOCAL_SERVICE")
public class LocalServiceBean {
	@Column(pk = true)
	private String id;
	@Column
	private String userId;
	@Column
	private String areaId;
	@Column
	private String addList;
	@Column
	private String deleteList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAddList() {
		return addList;
	}

	public void setAddList(String addList) {
		this.addList = addList;
	}

	public String getDeleteList() {
		return deleteList;
	}

	public void setDeleteList(String deleteList) {
		this.deleteList = deleteList;
	}
}

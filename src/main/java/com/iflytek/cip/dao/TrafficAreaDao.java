/*
 * Stores traffic areas keyed by areaId and reads them back as two levels: top-level rows with an
 * empty pareaid, and the children of a given parent. The list save runs each item through the
 * single upsert.
 */
package com.iflytek.cip.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.TrafficArea;

import java.util.List;

public class TrafficAreaDao {

	DbHelper db;
	CIPApplication application;

	public TrafficAreaDao(Context context) {
		application = (CIPApplication) context.getApplicationContext();
		db = ((CIPApplication) context.getApplicationContext()).db;
		db.checkOrCreateTable(TrafficArea.class);
	}

	public String saveOrUpdateTrafficArea(TrafficArea vo) {
		// The stored id is copied onto vo so the update targets that row. A new row is saved with
		// a null id, and the key generated for TRAFFIC_AREA is then written back onto vo.
		TrafficArea area = getTrafficAreaByAreaId(vo.getAreaId());
		if (area != null) {
			vo.setId(area.getId());
			db.update(vo);
		} else {
			vo.setId(null);
			db.save(vo);
			vo.setId(db.getLastInsertId("TRAFFIC_AREA"));
		}
		return vo.getAreaId();
	}

	public void saveTrafficAreaList(List<TrafficArea> list) {
		for (TrafficArea area : list) {
			saveOrUpdateTrafficArea(area);
		}
	}

	public TrafficArea getTrafficAreaByAreaId(String id) {
		return db.queryFrist(TrafficArea.class, ":areaId = ?", id);
	}

	public List<TrafficArea> getFirstAreaList() {
		return db.queryList(TrafficArea.class,
				"pareaid=''");
	}
	
	public List<TrafficArea> getSecondAreaList(String pId) {
		// Returns the rows whose parent is pId, ordered by areaId ascending.
		return db.queryList(TrafficArea.class,
				":pareaid=? order by areaId asc",pId);
	}	

}

package com.iflytek.cip.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.LocalServiceBean;

/**
 * The user's own changes to the home service list, one row per user and area.
 */
public class LocalServiceDao {

	DbHelper db;

	public LocalServiceDao(Context context) {
		db = ((CIPApplication) context.getApplicationContext()).db;
		db.checkOrCreateTable(LocalServiceBean.class);
	}

	/**
	 * Returns null when the user has no row for this area.
	 */
	public LocalServiceBean getLocalService(String userId, String areaId) {
		return db.queryFrist(LocalServiceBean.class, ":userId = ? and :areaId = ?", userId, areaId);
	}

	/**
	 * Upsert keyed on userId and areaId. On update the stored row's id is copied onto vo; on
	 * insert vo gets the new row's id.
	 */
	public void saveOrUpdateLocalService(LocalServiceBean vo) {
		LocalServiceBean old = getLocalService(vo.getUserId(), vo.getAreaId());
		if (old != null) {
			vo.setId(old.getId());
			db.update(vo);
		} else {
			vo.setId(null);
			db.save(vo);
			vo.setId(db.getLastInsertId("CIP_LOCAL_SERVICE"));
		}
	}
}

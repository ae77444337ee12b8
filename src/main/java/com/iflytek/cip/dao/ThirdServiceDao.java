package com.iflytek.cip.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.AndroidDetail;

/**
 * The third-party services downloaded so far, one row per serviceId.
 */
public class ThirdServiceDao {

	DbHelper db;

	public ThirdServiceDao(Context context) {
		db = ((CIPApplication) context.getApplicationContext()).db;
		db.checkOrCreateTable(AndroidDetail.class);
	}

	/**
	 * Returns null when no row has this serviceId.
	 */
	public AndroidDetail getThirdService(String serviceId) {
		return db.queryFrist(AndroidDetail.class, ":serviceId = ?", serviceId);
	}

	public void saveOrUpdateService(AndroidDetail vo) {
		if (getThirdService(vo.getServiceId()) == null) {
			db.save(vo);
		} else {
			db.update(vo);
		}
	}

	public void deleteService(AndroidDetail vo) {
		db.delete(vo);
	}
}

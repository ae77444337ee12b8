package com.iflytek.cip.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.HtmlBean;

/**
 * The page package version installed per area code.
 */
public class HtmlDao {

	DbHelper db;

	public HtmlDao(Context context) {
		db = ((CIPApplication) context.getApplicationContext()).db;
		db.checkOrCreateTable(HtmlBean.class);
	}

	/**
	 * Returns null when no package of this area is installed.
	 */
	public HtmlBean getByAreaCode(String areaCode) {
		return db.queryFrist(HtmlBean.class, ":areaCode = ?", areaCode);
	}

	public void saveOrUpdateHtml(HtmlBean vo) {
		if (getByAreaCode(vo.getAreaCode()) == null) {
			db.save(vo);
		} else {
			db.update(vo);
		}
	}
}

/*
 * Persists CIPAccount rows through the application's shared DbHelper. Accounts are encoded before
 * they are written and decoded after they are read by id or as the full list. saveOrUpdateAccount
 * reuses getAccountByUserId to choose between insert and update, and getUserInfo goes through the
 * same lookup.
 */
package com.iflytek.cip.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.CIPAccount;

import java.util.List;

public class CIPAccountDao {
	DbHelper db;
	CIPApplication application;

	public CIPAccountDao(Context context) {
		application = (CIPApplication) context.getApplicationContext();
		db = application.db;
		// The table is checked or created in the constructor, so every instance can query at once.
		db.checkOrCreateTable(CIPAccount.class);
	}

	public void saveOrUpdateAccount(CIPAccount vo) {
		// 存信息前加密
		if (null != vo) {
			vo.enCode();
		}
		// Existence is keyed on the account id: no stored row means save, any stored row means
		// update.
		if (getAccountByUserId(vo.getId()) == null) {
			db.save(vo);
		} else {
			db.update(vo);
		}
	}

	public CIPAccount getAccountByUserId(String id) {
		CIPAccount vo = db.queryFrist(CIPAccount.class, "id = ?", id);
		// 获取信息后解密
		if (null != vo) {
			vo.deCode();
		}
		return vo;
	}
	
	public CIPAccount getAccountByLoginName(String loginName) {
		// The row is returned as stored, without the deCode call the id lookup makes.
		return db.queryFrist(CIPAccount.class, ":loginName = ?", loginName);
	}

	public List<CIPAccount> getAccountList() {
		List<CIPAccount> list = db.queryList(CIPAccount.class, "1=1 ");
		for (CIPAccount a : list) {
			if (a != null) {
				a.deCode();
			}
		}
		return list;
	}
	
	public CIPAccount getUserInfo(){
		// The id is whatever the application returns for the "userId" key.
		return getAccountByUserId(application.getString("userId"));
	}
	
}

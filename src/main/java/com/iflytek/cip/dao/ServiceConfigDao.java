/*
 * Reads service categories from the application's shared database and creates the ServiceConfig
 * table if it is absent.
 */
package com.iflytek.cip.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.ServiceConfig;

import java.util.List;

/**
 * The stored service categories.
 */
public class ServiceConfigDao {

	DbHelper db;

	public ServiceConfigDao(Context context) {
		db = ((CIPApplication) context.getApplicationContext()).db;
		db.checkOrCreateTable(ServiceConfig.class);
	}

	/**
	 * The top-level categories: those with no parent.
	 */
	public List<ServiceConfig> getALLFatherServiceConfig() {
		// Treats both a null and an empty parentId as top level; any other value marks a child.
		return db.queryList(ServiceConfig.class, ":parentId is null or :parentId = ''");
	}
}

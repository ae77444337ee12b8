/*
 * Caches camera entries (RangeVideoInfo) keyed by deviceId, stamping each save with the current
 * time. That stamp lets the paged scan list return the most recently saved cameras first. The list
 * save upserts item by item, and the unpaged list returns every row.
 */
package com.iflytek.cip.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.domain.RangeVideoInfo;

import java.util.List;

public class TrafficCameraDao {

	DbHelper db;
	CIPApplication application;

	public TrafficCameraDao(Context context) {
		application = (CIPApplication) context.getApplicationContext();
		db = ((CIPApplication) context.getApplicationContext()).db;
		db.checkOrCreateTable(RangeVideoInfo.class);
	}

	public String saveOrUpdateRangeVideoInfo(RangeVideoInfo vo) {
		RangeVideoInfo stored = getRangeVideoInfoByDeviceId(vo.getDeviceId());
		// The time is stamped on both the insert and the update path, so re-saving a known device
		// moves it to the front of the paged list.
		vo.setUpdatetime(System.currentTimeMillis());
		if (stored != null) {
			vo.setId(stored.getId());
			db.update(vo);
		} else {
			vo.setId(null);
			// Unlike the traffic area save, no generated id is read back onto vo here.
			db.save(vo);
		}
		return vo.getDeviceId();
	}

	public void saveRangeVideoInfoList(List<RangeVideoInfo> list) {
		for (RangeVideoInfo info : list) {
			saveOrUpdateRangeVideoInfo(info);
		}
	}

	public RangeVideoInfo getRangeVideoInfoByDeviceId(String id) {
		return db.queryFrist(RangeVideoInfo.class, ":deviceId = ?", id);
	}

	public List<RangeVideoInfo> getCameraScanList(int pageNum,int pageSize) {
		// pageNum counts from 1. For example, pageNum 3 with pageSize 10 builds "limit 20,10",
		// which skips 20 rows and returns up to 10.
		return db.queryList(RangeVideoInfo.class,
				"1=1 order by updatetime desc limit "+(pageNum -1) * pageSize  +"," 
						+ pageSize);
	}
	
	public List<RangeVideoInfo> getCameraScanList(){
		return db.queryList(RangeVideoInfo.class,
				"1=1");
	}

}

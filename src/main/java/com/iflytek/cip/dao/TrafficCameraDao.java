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

	/**
	 * Upsert keyed on deviceId. updatetime is set on every save, which decides the order of the
	 * paged list.
	 */
	public String saveOrUpdateRangeVideoInfo(RangeVideoInfo vo) {
		RangeVideoInfo area = getRangeVideoInfoByUserId(vo.getDeviceId());
		vo.setUpdatetime(System.currentTimeMillis());
		if (area != null) {
			vo.setId(area.getId());
			db.update(vo);
		} else {
			vo.setId(null);
			db.save(vo);
		}
		return vo.getDeviceId();
	}

	public void saveRangeVideoInfoList(List<RangeVideoInfo> list) {
		for (RangeVideoInfo area : list) {
			saveOrUpdateRangeVideoInfo(area);
		}
	}

	public RangeVideoInfo getRangeVideoInfoByUserId(String id) {
		RangeVideoInfo vo = db.queryFrist(RangeVideoInfo.class, ":deviceId = ?", id);
		return vo;
	}

	/**
	 * pageNum starts at 1. With pageNum 3 and pageSize 10 the clause becomes "limit 20,10", giving
	 * rows 21 to 30, newest first.
	 */
	public List<RangeVideoInfo> getCameraScanList(int pageNum,int pageSize) {
		List<RangeVideoInfo> list = db.queryList(RangeVideoInfo.class,
				"1=1 order by updatetime desc limit "+(pageNum -1) * pageSize  +"," 
						+ pageSize);
		return list;
	}
	
	/**
	 * Returns every row in no set order.
	 */
	public List<RangeVideoInfo> getCameraScanList(){
		List<RangeVideoInfo> list = db.queryList(RangeVideoInfo.class,
				"1=1");
		return list;
	}

}

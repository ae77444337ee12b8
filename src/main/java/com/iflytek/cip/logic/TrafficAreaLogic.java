/*
 * Passes area queries to TrafficAreaDao, for the top level or for children of a parent id, and
 * saves area lists through it, skipping null or empty lists.
 */
package com.iflytek.cip.logic;

import android.content.Context;

import com.iflytek.cip.dao.TrafficAreaDao;
import com.iflytek.cip.domain.TrafficArea;

import java.util.List;

public class TrafficAreaLogic {


    private TrafficAreaDao mDao;

    public TrafficAreaLogic(Context context) {
        mDao = new TrafficAreaDao(context);
    }

    public List<TrafficArea> getFirstAreaList() {
        return mDao.getFirstAreaList();
    }

    public List<TrafficArea> getSecondAreaList(String pId) {
        return mDao.getSecondAreaList(pId);
    }

    public void saveList(List<TrafficArea> list) {
        if (null != list && !list.isEmpty()) {
            mDao.saveTrafficAreaList(list);
        }
    }
}

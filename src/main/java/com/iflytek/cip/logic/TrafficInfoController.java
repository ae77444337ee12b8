/*
 * Splits a full RangeVideoInfo list into pages of 10 and keeps a window, mCurrentInfos, that grows
 * by a page when scrolling reaches a page edge. setmAllInfos loads the list and resets to page 0.
 * hasMore and hasPrevious test the first visible position, then addNextPageData or
 * addPreviousPageData extend the window and move mCurrentPage. getInfosFromWeb slices the same
 * full list by any page number and size without touching that state.
 */
package com.iflytek.cip.logic;

import com.iflytek.cip.domain.RangeVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 每页展示数，当前页等数据控制器
 */
public class TrafficInfoController {

    /**
     * Zero-based page index; page p covers mAllInfos indexes p*10 to p*10+9.
     */
    private int mCurrentPage = 0;
    private List<RangeVideoInfo> mCurrentInfos;
    private List<RangeVideoInfo> mAllInfos;

    public TrafficInfoController() {
        super();
        mCurrentInfos = new ArrayList<RangeVideoInfo>();
        mAllInfos = new ArrayList<RangeVideoInfo>();
    }

    /**
     * 由nodeView知道确定实际页
     *
     * @param videoInfo
     */
    public void resetCurrentPage(RangeVideoInfo videoInfo) {
        int indexnow = videoInfo.getIndexnow();
        // indexnow is 1-based, so with integer division indexes 1 to 10 give page 0 and 11 to 20
        // give page 1.
        mCurrentPage = (indexnow - 1) / 10;
    }

    /**
     * 根据当前页获取数据
     */
    public List<RangeVideoInfo> getCurrentInfos() {

        if (null != mAllInfos && mAllInfos.isEmpty()) {
            // data error
        }
        // Example: 25 items on page 2 gives indexes 20 to 24, a final page of five.
        int end = Math.min((mCurrentPage + 1) * 10, mAllInfos.size());
        return mAllInfos.subList(mCurrentPage * 10, end);
    }

    /**
     *
     * @param position
     *            item 列表滑动时第一个显示的item
     */
    public boolean hasMore(int position) {
        // True only when the first visible item is on a page boundary (10, 20…) and the full list
        // goes on past the current page.
        if (position != 0 && position % 10 == 0 && mAllInfos.size() > (mCurrentPage + 1) * 10) {
            return true;
        }
        return false;
    }

    /**
     *
     * @param position
     *            item 列表滑动时第一个显示的item
     */
    public boolean hasPrevious(int position) {
        // True only when the window starts past page 0 and the first visible item is at the top.
        if (mCurrentPage > 0 && position == 0) {
            return true;
        }
        return false;
    }

    /**
     * 添加下一页数据
     */
    public void addNextPageData() {
        // Example: on page 1 with 35 items the next page is indexes 20 to 29.
        int end = Math.min((mCurrentPage + 2) * 10, mAllInfos.size());
        List<RangeVideoInfo> nextInfos = mAllInfos.subList((mCurrentPage + 1) * 10, end);
        // 避免数据重复
        int csize = mCurrentInfos.size();
        if (csize > 10) {
            // With more than one page in the window only its last page stays, e.g. size 20 keeps
            // items 10 to 19, so the window holds two pages after the next is added.
            mCurrentInfos = mCurrentInfos.subList((csize - 1) / 10 * 10, csize);
        }
        mCurrentInfos.addAll(nextInfos);
        // The page only advances when the next page actually had items.
        if (null != nextInfos && !nextInfos.isEmpty()) {
            mCurrentPage++;
        }
    }

    /**
     * 添加前一页数据
     */
    public void addPreviousPageData() {
        int end = Math.min(mCurrentPage * 10, mAllInfos.size());
        // Example: on page 2 the previous page is indexes 10 to 19.
        List<RangeVideoInfo> previousInfos = mAllInfos.subList((mCurrentPage - 1) * 10, end);
        // 避免数据重复
        int csize = mCurrentInfos.size();
        if (csize > 10) {
            // Keeps only the first page, e.g. size 20 keeps items 0–9, before the previous page is
            // added in front of it.
            mCurrentInfos = mCurrentInfos.subList(0, (csize - 1) / 10 * 10);
        }
        mCurrentInfos.addAll(0, previousInfos);
        if (null != previousInfos && !previousInfos.isEmpty()) {
            mCurrentPage--;
        }
    }

    public int getmCurrentPage() {
        return mCurrentPage;
    }

    public void setmCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    public List<RangeVideoInfo> getmCurrentInfos() {
        return mCurrentInfos;
    }

    public void setmCurrentInfos(List<RangeVideoInfo> mCurrentInfos) {
        this.mCurrentInfos = mCurrentInfos;
    }

    public List<RangeVideoInfo> getmAllInfos() {
        return mAllInfos;
    }

    public void setmAllInfos(List<RangeVideoInfo> mAllInfos) {
        // A null list is ignored, keeping the old data and page.
        if (null != mAllInfos) {
            mCurrentPage = 0;
            this.mAllInfos = mAllInfos;
            mCurrentInfos.clear();
            // The first page is copied into the window as its starting content.
            mCurrentInfos.addAll(getCurrentInfos());
        }

    }

    /**
     * 按页码和每页条数截取数据
     *
     * @param pageNum
     * @param pageSize
     */
    public List<RangeVideoInfo> getInfosFromWeb(int pageNum, int pageSize) {
        List<RangeVideoInfo> returnInfos;
        int size = mAllInfos.size();
        // Example: pageNum 3 and pageSize 4 over 10 items return indexes 8 and 9; an empty list or
        // a page starting at or past the end gives a new empty list.
        if (size != 0 && (pageNum - 1) * pageSize < size) {
            int end = Math.min(pageNum * pageSize, size);
            // The result is a subList view of mAllInfos, not a copy.
            returnInfos = mAllInfos.subList((pageNum - 1) * pageSize, end);
        } else {
            returnInfos = new ArrayList<RangeVideoInfo>();
        }
        return returnInfos;
    }

}

/*
 * Subclasses write only convert. getView asks ViewHoldUtil for the row's holder, passing the
 * recycled view and mLayoutId, lets convert fill it with the item, and returns the holder's view.
 */
package com.iflytek.cip.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 布局，由子类在 convert 中填充；list 为 null 时没有行
 */
public abstract class AdapterUtil<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected int mLayoutId;

    public AdapterUtil(Context mContext, List<T> list, int layoutId) {
        this.mContext = mContext;
        this.mList = list;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called for any position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldUtil viewHold = ViewHoldUtil.get(mContext, convertView, parent, mLayoutId);
        convert(getItem(position), viewHold, position);
        return viewHold.getConvertView();
    }

    /**
     * 填充一行
     */
    public abstract void convert(T data, ViewHoldUtil viewHold, int position);
}

/*
 * Holds one list row and its child views: get either inflates a new row tagged with its holder, or
 * returns the holder tagged on a recycled row. getView then searches the row once per id and
 * caches the result.
 */
package com.iflytek.cip.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用 ViewHolder：一行布局及其中按 id 缓存的子控件
 */
public class ViewHoldUtil {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHoldUtil(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 的 ViewHolder，没有时新建
     */
    public static ViewHoldUtil get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHoldUtil(context, parent, layoutId);
        }
        // The recycled view must come from this class, because the cast reads the holder that the
        // constructor stored as its tag.
        return (ViewHoldUtil) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 按 id 取行内的控件
     */
    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}

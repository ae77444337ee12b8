package com.iflytek.cip.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are all inflated from one layout; subclasses fill a row in convert.
 * A null list shows no rows.
 */
public abstract class AdapterUtil<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    private final int layoutId;

    public AdapterUtil(Context context, List<T> list, int layoutId) {
        this.mContext = context;
        this.mList = list == null ? new ArrayList<T>() : list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldUtil viewHold;
        if (convertView == null) {
            viewHold = new ViewHoldUtil(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        } else {
            viewHold = (ViewHoldUtil) convertView.getTag();
        }
        convert(getItem(position), viewHold, position);
        return viewHold.getConvertView();
    }

    public abstract void convert(T data, ViewHoldUtil viewHold, int position);
}

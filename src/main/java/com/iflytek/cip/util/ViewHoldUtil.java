package com.iflytek.cip.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds a list row's view and the child views already looked up in it.
 */
public class ViewHoldUtil {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    ViewHoldUtil(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    View getConvertView() {
        return convertView;
    }

    /**
     * The row's child view with this id.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}

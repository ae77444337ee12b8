/*
 * Fills each row of a TrafficArea list, with its layout handled by AdapterUtil, by writing the
 * area's name into the row's item_area_tv text view.
 */
package com.iflytek.cip.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.cip.domain.TrafficArea;
import com.iflytek.cip.util.AdapterUtil;
import com.iflytek.cip.util.ViewHoldUtil;

import java.util.List;

/**
 * 路况区域适配器
 */
public class TrafficAreaAdapter extends AdapterUtil<TrafficArea> {

    public TrafficAreaAdapter(Context mContext, List<TrafficArea> list,  int layoutId) {
        super(mContext, list, layoutId);
    }

    @Override
    public void convert(TrafficArea data, ViewHoldUtil viewHold, int position) {
        TextView name = (TextView) viewHold.getView(R.id.item_area_tv);
        name.setText(data.getName());
    }
}

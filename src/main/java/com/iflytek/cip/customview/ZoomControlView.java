/*
 * Builds a vertical pair of buttons in code, "+" above "-". Each click animates the map passed to
 * setMapView by one zoom step in or out. Clicks before setMapView are ignored.
 */
package com.iflytek.cip.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

/**
 * 地图缩放控件：放大、缩小两个按钮，作用于 setMapView 给定的地图。
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {
    private Button mZoomInButton;
    private Button mZoomOutButton;
    private BaiduMap mBaiduMap;

    /**
     * Delegates to the two-argument constructor, so views built in code and views inflated from
     * layouts get the same buttons.
     */
    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mZoomInButton = new Button(context);
        mZoomInButton.setText("+");
        mZoomOutButton = new Button(context);
        mZoomOutButton.setText("-");
        addView(mZoomInButton);
        addView(mZoomOutButton);
        mZoomInButton.setOnClickListener(this);
        mZoomOutButton.setOnClickListener(this);
    }

    /**
     * 设置控件作用的地图
     */
    public void setMapView(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    @Override
    public void onClick(View v) {
        // Until setMapView gives a map, both buttons do nothing.
        if (mBaiduMap == null) {
            return;
        }
        // This view is the listener for both buttons, so it compares the view against each button
        // to choose the direction.
        if (v == mZoomInButton) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        } else if (v == mZoomOutButton) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }
}

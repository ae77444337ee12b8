/*
 * Holds the three text views of one camera list row for a RecyclerView adapter, looking each one
 * up once when the holder is built.
 */
package com.iflytek.cip.domain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cip.R;

public class CameraInfoVH extends RecyclerView.ViewHolder{

    public TextView mCameraIndexTV;
    public TextView mDistanceTV;
    public TextView mScanTV;

    public CameraInfoVH(View itemView) {
        super(itemView);

        // If a view ID is missing from the inflated layout, that field is left null.
        mCameraIndexTV = itemView.findViewById(R.id.camera_info_road_tv);
        mDistanceTV = itemView.findViewById(R.id.camera_info_distance_tv);
        mScanTV = itemView.findViewById(R.id.traffic_info_scan_tv);

    }
}

/*
 * Adapts a list of RangeVideoInfo entries to RecyclerView rows. Each row shows a numbered camera
 * title and its distance, and a scan view reports the camera's own index to the ItemClickListener
 * given at construction.
 */
package com.iflytek.cip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.cip.R;
import com.iflytek.cip.domain.CameraInfoVH;
import com.iflytek.cip.domain.RangeVideoInfo;

import java.util.List;

public class CameraInfoAdapter extends RecyclerView.Adapter<CameraInfoVH> {

    private Context mContext;
    private List<RangeVideoInfo> mList;
    private ItemClickListener mItemClickListener;

    public CameraInfoAdapter(Context context, List<RangeVideoInfo> rangeVideoInfos, ItemClickListener listener) {
        mContext = context;
        mList = rangeVideoInfos;
        mItemClickListener = listener;
    }

    /**
     * Swaps in the new list reference and redraws every row. Passing null shows an empty list,
     * because getItemCount treats null as zero.
     */
    public void setData(List<RangeVideoInfo> rangeVideoInfos) {
        mList = rangeVideoInfos;
        notifyDataSetChanged();
    }

    @Override
    public CameraInfoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CameraInfoVH(LayoutInflater.from(mContext).inflate(R.layout.item_real_time_camera_page, parent, false));
    }

    @Override
    public void onBindViewHolder(CameraInfoVH holder, int position) {
        RangeVideoInfo info = mList.get(position);
        // The index comes from the item, not the adapter position, so the listener gets
        // getIndexnow() even after the list is reordered.
        final int index = info.getIndexnow();
        holder.mScanTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onClickScan(index);
            }
        });
        // The shown number is one-based: an item with getIndexnow() 0 is labelled with 1 alongside
        // its title.
        holder.mCameraIndexTV.setText(mContext.getString(R.string.camera_location_tv, info.getIndexnow()+1 ,info.getTitle()));
        holder.mDistanceTV.setText(info.getDistancedes());
        // The bound item is kept as the index view's tag so click handlers can get back to it.
        holder.mCameraIndexTV.setTag(info);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface ItemClickListener{
        public void onClickScan(int index);
    }
}

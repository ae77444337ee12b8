/*
 * Popup that lists areas in two levels, loaded from a logic helper and chosen by the TrafficArea
 * stored as the anchor view's tag. Data is loaded first, then the two ListViews are sized and
 * given adapters over those lists. An empty second level is hidden.
 */
package com.iflytek.cip.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.adapter.TrafficAreaAdapter;
import com.iflytek.cip.domain.TrafficArea;
import com.iflytek.cip.logic.TrafficAreaLogic;
import com.iflytek.cip.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TrafficAreaPPW extends BasePPW {
    /**
     * Read once in the constructor. Only a TrafficArea value leads to any data being loaded.
     */
    private Object mViewTag;
    private TrafficAreaLogic mLogic;
    /**
     * Starts empty, so when the tag is not a TrafficArea both lists show nothing.
     */
    private List<TrafficArea> mFirstLists = new ArrayList<TrafficArea>();
    private List<TrafficArea> mSecondLists = new ArrayList<TrafficArea>();
    private View mMenuView;
    private Context mContext;

    public TrafficAreaPPW(Context context, View view) {
        super(context);
        this.mContext = context;
        this.mViewTag = view.getTag();
        mLogic = new TrafficAreaLogic(context);
        // getData must run before initViews, because list heights and adapters are based on the
        // lists as they are at that point.
        getData();
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.ppw_traffic_area, null);
        ListView fListView = (ListView) mMenuView.findViewById(R.id.area_first_lv);
        ListView sListView = (ListView) mMenuView.findViewById(R.id.area_secend_lv);
        // Heights are set before the adapters, from the size of each list.
        setListViewHeight(fListView,mFirstLists);
        setListViewHeight(sListView,mSecondLists);
        // Both adapters use the same row layout. They get the list objects that exist at this
        // point.
        TrafficAreaAdapter fAdapter = new TrafficAreaAdapter(mContext,mFirstLists,R.layout.item_ppw_traffic_area);
        TrafficAreaAdapter sAdapter = new TrafficAreaAdapter(mContext,mSecondLists,R.layout.item_ppw_traffic_area);
        fListView.setAdapter(fAdapter);
        sListView.setAdapter(sAdapter);
        // Hides the second list when it has no items.
        visibleSecondList(sListView);
        // The content view is set only after both lists are ready.
        setContentView(mMenuView);
    }
    /**
     * 控制二级列表是否显示
     * @param sListView
     */
    private void visibleSecondList(ListView sListView) {
        if(mSecondLists == null || mSecondLists.isEmpty()){
            sListView.setVisibility(View.GONE);
        }else{
            sListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置列表 listview 高度
     *
     * @param listView
     * @param lists
     */
    private void setListViewHeight(ListView listView, List lists){
        // A null list counts as zero items.
        int totalItemCount = lists == null? 0 : lists.size();
        android.view.ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // More than five items caps the height at five and a half rows. With 40dp rows at density
        // 2, that is 80 × 5 + 40 = 440 px, so part of a sixth row shows.
        if(totalItemCount > 5){
            int cellHeight = DensityUtil.dip2px(mContext,40);
            layoutParams.height = cellHeight * 5 + cellHeight /2;
        }else{
            // Five items or fewer: the list wraps its content.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(layoutParams);
    }


    /**
     * 加载一级和二级地区列表
     */
    public void getData() {
        // Any other tag type leaves both lists as they were.
        if (mViewTag instanceof TrafficArea) {
            TrafficArea area = (TrafficArea) mViewTag;
            String areaId = area.getPareaid();
            // Both lists are replaced with new objects, not filled, so only a call made before
            // initViews changes what the adapters show.
            mFirstLists = mLogic.getFirstAreaList();
            // The second level is loaded only when the tag has a non-blank parent area id, and it
            // is looked up by that id.
            if (StringUtils.isNotBlank(areaId)) {
                mSecondLists = mLogic.getSecondAreaList(areaId);
            }
        }
    }
}

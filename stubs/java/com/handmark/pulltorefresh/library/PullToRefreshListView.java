// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): a
// PullToRefreshBase around a ListView (id android.R.id.list). Like the original, the list carries
// a header row (and a footer row) for the "Loading..." text, so item positions handed to the item
// click listener count the header as position 0.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerLabel;
    private TextView footerLabel;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        headerLabel = new TextView(context);
        footerLabel = new TextView(context);
        listView.addHeaderView(wrap(context, headerLabel), null, false);
        listView.addFooterView(wrap(context, footerLabel), null, false);
        return listView;
    }

    private static View wrap(Context context, TextView label) {
        // The row in this stub is only a plain "Loading..." text that is shown or hidden, unlike
        // the library, whose rows are loading layouts with an indicator image and labels that
        // change while pulling, on release and during the refresh.
        label.setText("Loading...");
        label.setVisibility(View.GONE);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int childCount = listView.getChildCount();
        if (childCount == 0) {
            return true;
        }
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    protected void showRefreshing(boolean fromStart, boolean show) {
        TextView label = fromStart ? headerLabel : footerLabel;
        label.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}

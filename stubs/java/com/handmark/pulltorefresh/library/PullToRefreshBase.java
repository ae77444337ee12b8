// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): a vertical
// LinearLayout around a refreshable view. A drag of at least 48dp that starts with the view at its
// top (pull down) or bottom (pull up) starts a refresh when the mode allows that end: the listener
// hears it and the subclass shows its "Loading..." row until onRefreshComplete(). Views added from
// outside go after the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float PULL_DISTANCE_DP = 48;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final float pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;
    private float downY;
    private boolean readyForStartAtDown;
    private boolean readyForEndAtDown;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides the subclass's refreshing row at the start (true) or end (false). */
    protected abstract void showRefreshing(boolean fromStart, boolean show);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        showRefreshing(true, false);
        showRefreshing(false, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                readyForStartAtDown = isReadyForPullStart();
                readyForEndAtDown = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (!refreshing && refreshListener != null) {
                    if (dy >= pullDistance && readyForStartAtDown && mode.permitsPullFromStart()) {
                        startRefresh(true);
                    } else if (-dy >= pullDistance && readyForEndAtDown && mode.permitsPullFromEnd()) {
                        startRefresh(false);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        showRefreshing(fromStart, true);
        if (fromStart) {
            refreshListener.onPullDownToRefresh(this);
        } else {
            refreshListener.onPullUpToRefresh(this);
        }
    }
}

/*
 * An ImageView that can be dragged within its parent or tapped. onTouchEvent works in raw screen
 * coordinates. Once the finger has moved more than the touch slop away from the down point, the
 * gesture becomes a drag, and each move shifts the view through moveBy by the change since the
 * previous event. moveBy clamps the view inside the parent. A lift that never became a drag calls
 * OnClickListenerPlus.
 */
package com.iflytek.cip.customview.slideScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮：拖动时跟随手指（不超出父布局），没有拖动的点击回调 OnClickListenerPlus。
 */
public class XCMoveView extends ImageView {
    /**
     * The system's touch slop in pixels, the distance a touch must travel before it counts as a
     * drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean isMoved;
    private OnClickListenerPlus mClickListenerPlus;

    public XCMoveView(Context context) {
        this(context, null);
    }

    public XCMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListenerPlus(OnClickListenerPlus listener) {
        this.mClickListenerPlus = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses raw screen coordinates because view-relative ones would shift as the view itself
        // moves, which would spoil the deltas.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, isMoved stays set for the rest of the gesture, so a drag that returns
                // to its start is still not a click.
                if (!isMoved && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    isMoved = true;
                }
                if (isMoved) {
                    // The delta is taken from the previous event, not from the down point; mLastX
                    // and mLastY are set after every event, so the first step is measured from
                    // ACTION_DOWN.
                    moveBy(x - mLastX, y - mLastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoved && mClickListenerPlus != null) {
                    mClickListenerPlus.onClickListenerPlus(this);
                }
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        // Consumes every event without calling super, so a standard OnClickListener never fires;
        // taps reach only OnClickListenerPlus.
        return true;
    }

    /**
     * 平移，限制在父布局内
     */
    private void moveBy(float dx, float dy) {
        float newX = getX() + dx;
        float newY = getY() + dy;
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            // Example: with a parent 1080 wide and this view 120 wide, x stays within [0, 960]; if
            // the view is wider than the parent, the minimum goes negative and the max pins x to
            // 0.
            newX = Math.max(0, Math.min(newX, parent.getWidth() - getWidth()));
            newY = Math.max(0, Math.min(newY, parent.getHeight() - getHeight()));
        }
        setX(newX);
        setY(newY);
    }

    /**
     * 点击（未拖动）回调
     */
    public interface OnClickListenerPlus {
        void onClickListenerPlus(View v);
    }
}

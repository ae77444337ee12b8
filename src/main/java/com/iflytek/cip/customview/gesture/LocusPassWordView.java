/*
 * Draws a 3x3 grid of points and records the points a finger passes over as a pattern password.
 * onSizeChanged places the points in a centred square. onTouchEvent joins points through
 * addPointAt and hands the joined indexes to the listener when the finger lifts. onDraw renders
 * mSelected as lines and dots. The host responds through isShort(), error() and clearPassword(),
 * whose Timer posts the reset back to the UI thread.
 */
package com.iflytek.cip.customview.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.cip.util.SysCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手势密码九宫格：3x3 的点阵，手指划过的点依次连成密码。
 * The password is the indexes (0-8, row by row) of the points in the order they were joined,
 * e.g. "0124". Lifting the finger hands it to the OnCompleteListener; the pattern stays drawn
 * until clearPassword() clears it.
 */
public class LocusPassWordView extends View {

    /**
     * ARGB colours: untouched points use NORMAL_COLOR, joined points and lines use SELECTED_COLOR,
     * and ERROR_COLOR replaces SELECTED_COLOR while isError is set.
     */
    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int SELECTED_COLOR = 0xFF3FA9F5;
    private static final int ERROR_COLOR = 0xFFFF4A4A;

    /**
     * 九个点的圆心 (x, y)，按行排列
     */
    private final float[][] mPoints = new float[9][2];
    /**
     * Serves both as the drawn circle radius and as the hit radius in addPointAt.
     */
    private float mRadius;
    /**
     * 已连上的点（下标）
     */
    private final List<Integer> mSelected = new ArrayList<Integer>();
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set, onDraw adds a
     * trailing line to the finger.
     */
    private boolean isDrawing = false;
    private boolean isError = false;
    /**
     * Last touch position, used only for the trailing line.
     */
    private float mMoveX;
    private float mMoveY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Timer mTimer;
    private TimerTask mClearTask;
    private OnCompleteListener mCompleteListener;

    public LocusPassWordView(Context context) {
        super(context);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocusPassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.mCompleteListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 点阵取宽高中较小的正方形并居中
        float side = Math.min(w, h);
        // Example: a 900x600 view gives side 600, cell 200, left 150 and top 0, so point 4 sits at
        // (150+200*1.5, 0+200*1.5) = (450, 300) with radius 60.
        float cell = side / 3;
        float left = (w - side) / 2;
        float top = (h - side) / 2;
        for (int i = 0; i < 9; i++) {
            // i % 3 is the column and i / 3 the row, so indexes run row by row: 0-2 on top, 6-8 at
            // the bottom.
            mPoints[i][0] = left + cell * (i % 3 + 0.5f);
            mPoints[i][1] = top + cell * (i / 3 + 0.5f);
        }
        // At 0.3 of a cell, neighbouring circles leave a gap of 0.4 cell, so one touch can fall
        // inside at most one point.
        mRadius = cell * 0.3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 新的一笔：取消待执行的清除，从头开始
                cancelTimer();
                reset();
                isDrawing = true;
                addPointAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrawing) {
                    addPointAt(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrawing) {
                    // Tests the lift position too, so a point under the finger at release is
                    // joined.
                    addPointAt(x, y);
                    isDrawing = false;
                    // A stroke that joined no point reports nothing.
                    if (!mSelected.isEmpty() && mCompleteListener != null) {
                        mCompleteListener.onComplete(getPassword());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without calling the listener.
                isDrawing = false;
                reset();
                break;
            default:
                break;
        }
        // Stored after every event; onDraw uses it only while isDrawing is set.
        mMoveX = x;
        mMoveY = y;
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving here.
        return true;
    }

    /**
     * 手指落在某个尚未连接的点上时把它连上
     */
    private void addPointAt(float x, float y) {
        // Only the current sample position is tested, so a point the finger skips over between two
        // samples is not joined. At most one point is added per event.
        for (int i = 0; i < 9; i++) {
            float dx = x - mPoints[i][0];
            float dy = y - mPoints[i][1];
            // The contains check keeps each index at most once, so a password has no repeated
            // digit and at most 9 characters.
            if (dx * dx + dy * dy <= mRadius * mRadius && !mSelected.contains(i)) {
                mSelected.add(i);
                return;
            }
        }
    }

    private String getPassword() {
        StringBuilder sb = new StringBuilder();
        for (Integer index : mSelected) {
            // Each index is one digit; for example, a selection of [0, 1, 2, 4] gives "0124".
            sb.append(index);
        }
        return sb.toString();
    }

    private void reset() {
        mSelected.clear();
        isError = false;
    }

    /**
     * 连接的点数是否少于最少点数（SysCode.GESTURES_MIN_LENGTH）
     */
    public boolean isShort() {
        // Counts the current selection, which stays until the next ACTION_DOWN or a run of
        // clearPassword.
        return mSelected.size() < SysCode.GESTURES_MIN_LENGTH;
    }

    /**
     * 以错误样式显示当前手势
     */
    public void error() {
        isError = true;
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 服务端校验失败时标记错误，样式同 error()
     */
    public void markError() {
        // Same effect as error().
        error();
    }

    /**
     * 延迟 delayMs 毫秒后清除已画的手势
     */
    public void clearPassword(long delayMs) {
        // Drops any earlier pending clear, so only the latest delay takes effect; each call starts
        // a new Timer.
        cancelTimer();
        mTimer = new Timer();
        mClearTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread; post moves the reset onto the UI
                // thread, where touch handling and drawing also use mSelected.
                post(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                        invalidate();
                    }
                });
            }
        };
        mTimer.schedule(mClearTask, delayMs);
    }

    /**
     * 取消尚未执行的清除
     */
    public void cancelTimer() {
        if (mClearTask != null) {
            mClearTask.cancel();
            mClearTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One colour for both the lines and the joined dots, so error() recolours the whole
        // pattern.
        int lineColor = isError ? ERROR_COLOR : SELECTED_COLOR;
        // 连线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRadius / 5);
        mPaint.setColor(lineColor);
        // Draws one segment per consecutive pair; a single joined point draws no segment.
        for (int i = 1; i < mSelected.size(); i++) {
            float[] from = mPoints[mSelected.get(i - 1)];
            float[] to = mPoints[mSelected.get(i)];
            canvas.drawLine(from[0], from[1], to[0], to[1], mPaint);
        }
        // Draws a rubber-band line from the last joined point to the finger, only during a stroke.
        if (isDrawing && !mSelected.isEmpty()) {
            float[] last = mPoints[mSelected.get(mSelected.size() - 1)];
            canvas.drawLine(last[0], last[1], mMoveX, mMoveY, mPaint);
        }
        // 圆点
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mPaint.setColor(selected ? lineColor : NORMAL_COLOR);
            // Resets the style on every pass, because the FILL set for a joined dot would
            // otherwise carry over to the next ring.
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(mPoints[i][0], mPoints[i][1], mRadius, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mPoints[i][0], mPoints[i][1], mRadius / 3, mPaint);
            }
        }
    }

    /**
     * 手势绘制完成的回调
     */
    public interface OnCompleteListener {
        /**
         * Called on lift with a non-empty string of index digits.
         */
        public void onComplete(String password);
    }
}

/*
 * Stacks a matrix-scaled ImageView under a mask drawn over it. setImageBitmap stores the bitmap,
 * and initMatrix fits it to cover the square once the view has a width; if the width is still 0,
 * onLayout does the fit later. Touches feed both the scale detector and a pan that follows the
 * pointers' mean position, and both change the one shared mMatrix. dispatchDraw paints the mask
 * and frame over the child. clip renders only the ImageView and cuts out the same square that
 * getClipSide and the padding define.
 */
package com.iflytek.cip.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 头像裁剪布局：图片可拖动、双指缩放，中间一个正方形裁剪框（左右各留边距），框外变暗；
 * clip() 返回框内的图像。
 */
public class ClipImageLayout extends RelativeLayout {
    /**
     * 裁剪框左右边距（dp）
     */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private ImageView mImageView;
    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector mScaleDetector;
    private int mHorizontalPadding;
    /**
     * Set when a bitmap arrives before layout, so onLayout can still fit it once the size is
     * known.
     */
    private boolean isMatrixPending;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp padding to pixels; at a display density of 3, 20 dp becomes 60 px.
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HORIZONTAL_PADDING_DP, getResources().getDisplayMetrics());
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the pinch's focus point, so the spot under the fingers stays put.
                // Each factor is relative to the previous event, so successive scales compound.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
        setWillNotDraw(false);
    }

    /**
     * 设置要裁剪的图片，初始时缩放到铺满裁剪框并居中
     */
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        isMatrixPending = true;
        // Before the first layout getWidth is 0 and the clip side would be negative, so the fit
        // waits for onLayout.
        if (getWidth() > 0) {
            initMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isMatrixPending && getWidth() > 0) {
            initMatrix();
        }
    }

    private void initMatrix() {
        // The flag is cleared first so each pending fit runs once, and later layouts keep the
        // user's pan and zoom.
        isMatrixPending = false;
        mMatrix.reset();
        if (mBitmap != null) {
            int side = getClipSide();
            // The larger ratio is taken so the bitmap covers the square in both directions.
            // Example: a 1000x500 bitmap and a 400 px square give max(0.4, 0.8) = 0.8, which
            // scales the bitmap to 800x400.
            float scale = Math.max((float) side / mBitmap.getWidth(), (float) side / mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            // Centres the scaled bitmap in the view. In a 440x800 view with 20 px padding, an
            // 800x400 image moves by (-180, 200), and the square then spans x 20..420 and y
            // 200..600.
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                    (getHeight() - mBitmap.getHeight() * scale) / 2);
        }
        mImageView.setImageMatrix(mMatrix);
    }

    private int getClipSide() {
        // The square's side is the width less both paddings, so it is positive only once the width
        // exceeds twice the padding.
        return getWidth() - 2 * mHorizontalPadding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, and the same event then drives the pan, so a pinch
        // also pans by the fingers' mean movement.
        mScaleDetector.onTouchEvent(event);
        // 手指数变化时以新的中心点为起点，避免跳动
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Every touch event has at least one pointer, so this division always has a nonzero count.
        x /= count;
        y /= count;
        // A pointer going down or up only records the new mean, so the pan starts again from
        // there.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == mLastPointerCount) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            mImageView.setImageMatrix(mMatrix);
        }
        mLastX = x;
        mLastY = y;
        mLastPointerCount = count;
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int side = getClipSide();
        int top = (getHeight() - side) / 2;
        int left = mHorizontalPadding;
        // 框外半透明遮罩
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), top, mPaint);
        canvas.drawRect(0, top + side, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, top, left, top + side, mPaint);
        canvas.drawRect(left + side, top, getWidth(), top + side, mPaint);
        // 框线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(2);
        canvas.drawRect(left, top, left + side, top + side, mPaint);
    }

    /**
     * 裁剪：返回裁剪框内的图像
     */
    public Bitmap clip() {
        // Only the ImageView is drawn into this bitmap, so the mask and frame from dispatchDraw
        // are left out of the result.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mImageView.draw(canvas);
        int side = getClipSide();
        // Cuts the same square that dispatchDraw frames; in the 440x800 example that is x 20, y
        // 200, side 400. Parts of the square the image does not cover stay transparent.
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, (getHeight() - side) / 2, side, side);
    }
}

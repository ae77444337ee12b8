/*
 * Keeps the crop rectangle in drawable coordinates and maps it to view coordinates, through the
 * image matrix plus padding, each time it draws or hit-tests. A drag that starts inside the mapped
 * frame moves the rectangle by the finger's motion divided by the image scale, clamped to the
 * drawable's bounds. onDraw then dims the four bands around the frame and outlines it. CropImage
 * sets and reads the same RectF object.
 */
package com.iflytek.cip.customview.CropImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪用的图片控件：图片按比例居中显示，上面一个可拖动的裁剪框（图片坐标），框外变暗。
 */
public class CropImageView extends ImageView {
    /**
     * 裁剪框（图片坐标），null 时不显示
     */
    private RectF mCropRect;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True only while a gesture that began inside the frame is still in progress.
     */
    private boolean isDragging;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER scales uniformly, so the x scale alone is enough to convert drags into
        // drawable coordinates.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * 显示图片；resetSupp 为 true 时同时去掉裁剪框
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageBitmap(bitmap);
        if (resetSupp) {
            setCropRect(null);
        }
    }

    /**
     * Stores the given object itself and redraws. Null hides the frame and hands touches back to
     * the ImageView.
     */
    void setCropRect(RectF rect) {
        mCropRect = rect;
        invalidate();
    }

    RectF getCropRect() {
        return mCropRect;
    }

    /**
     * 裁剪框在控件上的位置
     */
    private RectF getCropRectOnView() {
        // The rectangle is copied so mapping leaves the stored drawable coordinates unchanged.
        // Padding is added because the image matrix works inside the padding.
        RectF rect = new RectF(mCropRect);
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropRect == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the finger lands inside the frame; a touch elsewhere
                // moves nothing for the rest of that gesture.
                isDragging = getCropRectOnView().contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    moveCropRect(x - mLastX, y - mLastY);
                }
                break;
            default:
                // Up, cancel and every other action end the drag.
                isDragging = false;
                break;
        }
        // The position is recorded on every event, so each move uses the distance since the
        // previous event.
        mLastX = x;
        mLastY = y;
        return true;
    }

    /**
     * 按控件上的位移拖动裁剪框，不超出图片
     */
    private void moveCropRect(float dx, float dy) {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // Example: a 1000 px wide drawable fitted to a 500 px view gives a scale of 0.5, so a 10
        // px finger move shifts the frame 20 px in the image.
        float scale = values[Matrix.MSCALE_X];
        float width = getDrawable().getIntrinsicWidth();
        float height = getDrawable().getIntrinsicHeight();
        // Clamps the offset so the frame stays inside the drawable. With left 100 and right 740 on
        // a 1000 px drawable, the x offset can range from -100 to 260.
        float offsetX = Math.max(-mCropRect.left, Math.min(dx / scale, width - mCropRect.right));
        float offsetY = Math.max(-mCropRect.top, Math.min(dy / scale, height - mCropRect.bottom));
        mCropRect.offset(offsetX, offsetY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no frame or no image, only the picture is drawn.
        if (mCropRect == null || getDrawable() == null) {
            return;
        }
        RectF rect = getCropRectOnView();
        // 框外半透明遮罩
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), rect.top, mPaint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, mPaint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, mPaint);
        // 框线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(2);
        canvas.drawRect(rect, mPaint);
    }
}

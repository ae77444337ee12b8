/*
 * Drives a CropImageView through its package-private crop rectangle, which is kept in bitmap
 * coordinates. crop places a centred square, cropCancel removes it, and cropAndSave cuts the
 * framed area out of a bitmap. saveToLocal then writes the result as JPEG.
 */
package com.iflytek.cip.customview.CropImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：在 CropImageView 上放一个居中的正方形裁剪框，取出框内图像并保存。
 */
public class CropImage {
    private CropImageView mImageView;

    public CropImage(Context context, CropImageView imageView) {
        this.mImageView = imageView;
    }

    /**
     * 开始裁剪：裁剪框为图片中间、边长为短边 4/5 的正方形
     */
    public void crop(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 1000x800 bitmap gives a side of 640, a left of 180 and a top of 80.
        float side = Math.min(width, height) * 4 / 5f;
        float left = (width - side) / 2;
        float top = (height - side) / 2;
        mImageView.setCropRect(new RectF(left, top, left + side, top + side));
    }

    /**
     * 取消裁剪：去掉裁剪框
     */
    public void cropCancel() {
        mImageView.setCropRect(null);
    }

    /**
     * 取出裁剪框内的图像；没有裁剪框时返回原图
     */
    public Bitmap cropAndSave(Bitmap bitmap) {
        RectF rect = mImageView.getCropRect();
        if (rect == null) {
            return bitmap;
        }
        // Rounds the rectangle and clamps its origin at 0, so the region starts inside the bitmap.
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        // The width shrinks to what remains right of left. For example, left 380 with width 640 on
        // a 1000 px bitmap gives 620.
        int width = Math.min(bitmap.getWidth() - left, Math.round(rect.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(rect.height()));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * 以 JPEG 保存到 path
     *
     * @return 保存的路径，失败时为空串
     */
    public String saveToLocal(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates any missing parent directories; a bare file name has no parent and skips this
        // step.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the least lossy JPEG setting. The path is returned whenever no
            // IOException is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

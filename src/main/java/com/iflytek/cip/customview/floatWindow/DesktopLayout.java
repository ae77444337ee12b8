/*
 * A bare LinearLayout that has only a Context constructor, so it cannot be inflated from XML.
 */
package com.iflytek.cip.customview.floatWindow;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 悬浮窗的布局；触摸由调用方 setOnTouchListener 处理。
 */
public class DesktopLayout extends LinearLayout {

    public DesktopLayout(Context context) {
        super(context);
    }
}

/*
 * Base popup that covers the whole screen, takes focus, closes on outside touches and draws a
 * half-transparent black backdrop behind its content.
 */
package com.iflytek.cip.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 基础的弹层等高宽设置
 */
public class BasePPW extends PopupWindow {

    public BasePPW(Context context) {
        super(context);
        init();
    }


    void init(){
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // ARGB colour: alpha 0x80, about 50% opaque, over black.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);
    }

}

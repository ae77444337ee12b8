/*
 * Button that shows a count of selected items out of five, for example "完成(3/5)", or plain "完成".
 * It can switch between a clickable style with a selector background and an unclickable state with
 * no background.
 */
package com.iflytek.cip.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.iflytek.cip.R;

public class IndiTextView extends Button {
    /**
     * %1$s is filled with the first format argument, so setTitle(3) gives "完成(3/5)".
     */
    private String mStr = "完成(%1$s/5)";

    public IndiTextView(Context context) {
        this(context,null);
    }

    public IndiTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IndiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so new instances start clickable with the selector
        // background.
        setClickable();
    }



    public void setUnClickable(){
        this.setClickable(false);
        // Removing the background also removes the pressed-state look of the selector.
        this.setBackgroundDrawable(null);
    }
    public void setClickable(){
        this.setClickable(true);
        this.setFocusable(true);
        this.setBackgroundResource(R.drawable.btn_com_selector);
    }

    public void setTitle(int size) {
        String str = String.format(mStr, size);
        this.setText(str);
    }


    public void setComplete(){
        this.setText("完成");
    }
}

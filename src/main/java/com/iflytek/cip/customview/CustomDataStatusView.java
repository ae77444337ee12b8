/*
 * Placeholder view for empty, error or offline states: an image above up to two lines of text. The
 * texts and image come from XML attributes or from the setters at run time, and an empty text
 * always hides its line.
 */
package com.iflytek.cip.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cip.R;

/**
 * The constants below are drawable ids meant for setImageViewResource, one per state.
 */
public class CustomDataStatusView extends RelativeLayout{
    private ImageView mImg;
    private TextView mTv_01;
    private TextView mTv_02;

    //没数据
    public static final int NO_DATA = R.drawable.no_data ;
    //没关注
    public static final int NO_FOLLOW = R.drawable.no_follow ;
    //无网络
    public static final int NET_NOT_CONNECT = R.drawable.no_network ;
    //区域无数据
    public static final int AREA_NO_DATA = R.drawable.area_no_data ;
    //请求数据错误
    public static final int DATA_ERROR = R.drawable.search_data_error ;

    public CustomDataStatusView(Context context) {
        this(context,null);
    }

    public CustomDataStatusView(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Inflates into this layout with attachToRoot true, so the three children live directly
        // inside this RelativeLayout.
        View view  = LayoutInflater.from(context).inflate(R.layout.view_custom_loading_data, this,true);
        mTv_01 = (TextView) view.findViewById(R.id.tv_text_01);
        mTv_02 = (TextView) view.findViewById(R.id.tv_text_02);
        mImg = (ImageView) view.findViewById(R.id.iv_img);
        // The indexes read below follow the order of the CustomDataStatusView styleable: 0 is the
        // image, 1 and 2 are the two texts.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomDataStatusView);
        CharSequence text_one = typedArray.getText(1);
        CharSequence text_two = typedArray.getText(2);
        // A missing or empty attribute hides the line with GONE, so it takes no space in the
        // layout.
        if(!TextUtils.isEmpty(text_one)){
            mTv_01.setText(text_one);
            mTv_01.setVisibility(VISIBLE);
        }else{
            mTv_01.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(text_two)){
            mTv_02.setText(text_two);
            mTv_02.setVisibility(VISIBLE);
        }else{
            mTv_02.setVisibility(GONE);
        }
        Drawable drawable = typedArray.getDrawable(0);
        // With no image attribute, the image from the inflated layout is kept.
        if(drawable != null){
            mImg.setImageDrawable(drawable);
        }
        // The TypedArray is recycled only after all three values have been read.
        typedArray.recycle();
    }




    /**
     * Takes a drawable resource id, for example NET_NOT_CONNECT for the no-network state.
     */
    public void setImageViewResource(int resId){
        mImg.setImageResource(resId);
    }


    /**
     * Null or empty text hides the first line. Otherwise it sets the text and shows the line
     * again.
     */
    public void setTextViewText(String text_one){
        if(!TextUtils.isEmpty(text_one)){
            mTv_01.setText(text_one);
            mTv_01.setVisibility(VISIBLE);
        }else{
            mTv_01.setVisibility(GONE);
        }
    }
    /**
     * Works like setTextViewText, but for the second line.
     */
    public void setTextViewTextTwo(String text_two){
        if(!TextUtils.isEmpty(text_two)){
            mTv_02.setText(text_two);
            mTv_02.setVisibility(VISIBLE);
        }else{
            mTv_02.setVisibility(GONE);
        }
    }

}

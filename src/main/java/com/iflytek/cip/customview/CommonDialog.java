/*
 * Builds a full-screen, dimmed popup from dialog_common, with one message line and two buttons
 * whose clicks go straight to the caller's listeners. A touch listener on the root view dismisses
 * the popup on each release it receives. showInCenter anchors the popup to the activity's decor
 * view.
 */
package com.iflytek.cip.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cip.R;

/**
 * 两个按钮的提示框：一行提示文字，左边取消、右边确定，各自回调调用方的监听。
 * Neither button dismisses by itself; the callers' listeners do. A release on a spot no button
 * handles dismisses it.
 */
public class CommonDialog extends PopupWindow {
    private Context mContext;
    private View mMenuView;

    /**
     * @param titleText         提示文字
     * @param leftText          左按钮（取消）文字
     * @param rightText         右按钮（确定）文字
     * @param context           界面
     * @param onLeftClickListener  左按钮监听
     * @param onRightClickListener 右按钮监听
     */
    public CommonDialog(String titleText, String leftText, String rightText, Context context,
                        View.OnClickListener onLeftClickListener, View.OnClickListener onRightClickListener) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent, so the root's XML layout params are ignored and
        // the popup's width and height apply instead.
        mMenuView = inflater.inflate(R.layout.dialog_common, null);
        TextView dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
        TextView btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
        TextView btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
        dialog_title.setText(titleText);
        btn_cancel.setText(leftText);
        btn_confirm.setText(rightText);
        // 取消按钮
        btn_cancel.setOnClickListener(onLeftClickListener);
        // 确定按钮
        btn_confirm.setOnClickListener(onRightClickListener);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable, with the background drawable set below, lets the back key dismiss the
        // popup.
        this.setFocusable(true);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        // 触屏抬起时销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Returning true for every action claims the whole gesture at DOWN, which lets the
            // root then receive the matching UP.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /**
     * 在界面中间显示
     */
    public void showInCenter() {
        // The constructor's context must be an Activity, or this cast fails.
        View parent = ((Activity) mContext).getWindow().getDecorView();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}

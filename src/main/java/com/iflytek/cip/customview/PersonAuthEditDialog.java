/*
 * One PopupWindow that takes one of five forms, depending on the constructor: custom content with
 * two buttons, a plain tip, a single confirm button, a two-button prompt, or a centred text input.
 * Only the input form keeps the Activity. It uses the Activity to dim the screen in showInCenter
 * and to restore it in dismiss. The overridden dismiss also clears the input, so every way of
 * closing this form resets its state.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.util.SysCode;

public class PersonAuthEditDialog extends PopupWindow {
    private TextView dialog_title;
    private TextView btn_confirm;
    private TextView btn_cancel;

    private LinearLayout dialog_content;
    private View mMenuView;
    /**
     * Set back to false in clearEdit and not read anywhere in this class.
     */
    private boolean isVerify = false;
    /**
     * Only the input constructor sets this.
     */
    private OnClickConfirmListener onClickListener;

    /**
     * Only the input constructor sets this. When it is null, resetWindowAlpha does nothing.
     */
    private Activity mContext;
    private EditText dialog_edit;
    /**
     * Runs after the input form's cancel button has dismissed the popup.
     */
    private View.OnClickListener mCancelCallback;

    /**
     * 自定义内容视图、两个按钮的提示框
     *
     * @param content
     * @param cancelText
     * @param confirmtext
     * @param context
     * @param onClickListener
     */
    public PersonAuthEditDialog(TextView content, String cancelText, String confirmtext,
                                Context context, View.OnClickListener onClickListener) {
        // Form with custom content: the given view is placed into the layout's container. A view
        // that already has a parent makes addView throw IllegalStateException.
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_content, null);
        dialog_content = (LinearLayout) mMenuView.findViewById(R.id.ll_update_content);
        btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
        dialog_content.addView(content);
        btn_cancel.setText(cancelText);
        btn_confirm.setText(confirmtext);
        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cancel button always closes this form. The confirm listener must dismiss it
                // itself if it needs to.
                dismiss();
            }
        });
        // 确定按钮
        btn_confirm.setOnClickListener(onClickListener);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // ARGB backdrop with alpha 0xB0, about 69% opaque, over black.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 透明的界面，只显示一行文字提示
     *
     * @param titleText
     * @param context
     */
    public PersonAuthEditDialog(String titleText, Context context

    ) {
        // Tip form: a single line of text over a dimmed full-screen backdrop.
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_tip, null);
        dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
        dialog_title.setText(titleText);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        // A touch-up anywhere closes the tip. Returning true consumes every touch event.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

    }

    /**
     * 无取消按钮的提示框
     *
     * @param titleText
     * @param confirmtext
     * @param context
     * @param onClickListener
     */
    public PersonAuthEditDialog(String titleText, String confirmtext,
                                Context context, android.view.View.OnClickListener onClickListener) {
        // Form with one confirm button. The caller's listener does not dismiss it, but any
        // touch-up that reaches the root view does.
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_info, null);
        dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
        btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
        dialog_title.setText(titleText);
        btn_confirm.setText(confirmtext);
        // 确定按钮
        btn_confirm.setOnClickListener(onClickListener);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 触屏抬起时销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Touch-up on the root view closes the popup.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /**
     * 两个按钮提示框
     *
     * @param titleText
     * @param backUpText
     * @param backHomeText
     * @param context
     * @param onBackClickListener
     * @param onHomeClickListener
     */
    public PersonAuthEditDialog(String titleText, String backUpText,
                                String backHomeText, Context context, android.view.View.OnClickListener onBackClickListener,
                                android.view.View.OnClickListener onHomeClickListener) {
        // Two-button form. Both listeners come from the caller, and neither button closes the
        // popup by itself.
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_common, null);
        dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
        btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
        dialog_title.setText(titleText);
        btn_cancel.setText(backUpText);
        btn_confirm.setText(backHomeText);
        // 取消按钮
        btn_cancel.setOnClickListener(onBackClickListener);
        // 确定按钮
        btn_confirm.setOnClickListener(onHomeClickListener);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 触屏抬起时销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Touch-up on the root view closes the popup.
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /**
     * 居中显示的输入提示框
     *
     * @param titleText
     * @param cancelText
     * @param confirmtext
     * @param context
     * @param onClickListener
     */
    public PersonAuthEditDialog(String titleText, String cancelText,
                                String confirmtext, Context context, OnClickConfirmListener onClickListener) {
        // Input form. The context is cast to Activity, so any other Context throws
        // ClassCastException.
        super(context);
        this.mContext = (Activity) context;
        this.onClickListener = onClickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_common_edit, null);
        dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
        btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
        dialog_edit = (EditText) mMenuView.findViewById(R.id.dialog_common_et);
        dialog_title.setText(titleText);
        btn_cancel.setText(cancelText);
        btn_confirm.setText(confirmtext);
        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the input is already cleared and the window
                // alpha restored when the callback runs.
                dismiss();
                if (mCancelCallback != null) {
                    mCancelCallback.onClick(btn_cancel);
                }
            }
        });
        // 确定按钮
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank input shows a toast and keeps the popup open. Otherwise the text goes to
                // the listener, which must close the popup itself.
                String pwd = dialog_edit.getText().toString();
                if (StringUtils.isBlank(pwd)) {
                    BaseToast.showToastNotRepeat(mContext, "不能为空！", SysCode.TOAST_TIME);
                } else {
                    onClickListener.onClickConfirm(pwd);
                }


            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Event coordinates are relative to mMenuView, and the bounds of dialog_layout are
                // relative to its parent. The test matches only while dialog_layout is a direct
                // child of mMenuView. For example, with left 40 and right 680, a touch at x 20
                // dismisses.
                View dialog = mMenuView.findViewById(R.id.dialog_layout);
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN outside the box closes the popup. Touches inside the box
                    // are consumed without further effect.
                    if (y < dialog.getTop() || y > dialog.getBottom()
                            || x < dialog.getLeft() || x > dialog.getRight()) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /***********************************************************************
     * 方法
     ****************************************************** **********************/

    /**
     * 校验两次输入是否一致
     *
     * @param oldPwd
     * @param newPwd
     * @return
     */
    private boolean isVerify(String oldPwd, String newPwd) {
        // A null newPwd throws NullPointerException. A null oldPwd only gives false.
        return newPwd.equals(oldPwd);
    }

    public void showInCenter() {
        // Dims the Activity before showing. dismiss restores it to 1.0.
        resetWindowAlpha(0.31f);
        showAtLocation(mMenuView, Gravity.CENTER, 0, 0);
    }

    /**
     * 窗口透明度设置
     *
     * @param alpha
     */
    public void resetWindowAlpha(float alpha) {
        // 只有输入框构造时才持有界面
        if (mContext == null) {
            // Every form except the input form returns here, so showing or dismissing them never
            // changes the Activity window.
            return;
        }
        WindowManager.LayoutParams params = mContext.getWindow()
                .getAttributes();
        // Any value other than exactly 1.0 turns on FLAG_DIM_BEHIND. Passing 1.0 turns it off.
        if (alpha != 1.0f) {
            mContext.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Alpha applies to the whole Activity window, so 0.31 leaves its content about 31% opaque
        // behind the popup.
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }

    /**
     * 获取title文本
     *
     * @return
     */
    public String getTitleText() {
        // The custom-content form never sets dialog_title, so calling this on it throws
        // NullPointerException.
        return dialog_title.getText().toString();
    }

    /**
     * 清空页面数据
     */
    public void clearEdit() {
        // dialog_edit exists only in the input form. The other forms skip clearing it.
        if (dialog_edit != null) {
            dialog_edit.setText("");
        }
        isVerify = false;
    }

    @Override
    public void dismiss() {
        // Every closing path in this class calls this override: buttons, touches, and outside
        // taps. Input and window alpha are reset before the window goes away.
        clearEdit();
        resetWindowAlpha(1.0f);
        super.dismiss();
    }

    public void setCancelCallBack(android.view.View.OnClickListener listener) {
        // Only the input form's cancel button calls this listener.
        mCancelCallback = listener;
    }

    /**
     * 对话框点击确定接口
     */
    public interface OnClickConfirmListener {
        /**
         * Receives the non-blank text typed into the input form.
         */
        public void onClickConfirm(String pwd);
    }


}

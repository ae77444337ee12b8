/*
 * Wraps a Dialog that shows a looping loading animation and a message. Each of its three
 * constructors builds the same view and differs only in how the back key is handled: through an
 * optional callback, by finishing a given activity, or by simply dismissing. The system's own
 * cancel is turned off, so only those key listeners can close the dialog on back.
 */
package com.iflytek.cip.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;

/**
 * 自定义等待框
 */
public class LoadingDialog{
    /**
     * Built in every constructor. show and dismiss still check it for null.
     */
    private Dialog dialog;
    private Context mContext;
    private TextView textView;
    /**
     * Used only by the first constructor's key listener. When it is null, back does nothing there.
     */
    private cancelDialogByBack cancelByBack;
    /**
     * Read by the first and third constructors' key listeners. The second constructor ignores it.
     */
    private boolean canCancelable = true;

    /**
     * 设置返回键的点击监听
     */
    public interface cancelDialogByBack {
        /**
         * Runs before the dialog is dismissed on back.
         */
        public void onClickBack();
    }

    /**
     * 默认可以取消操作框
     *
     * @param context
     * @param content
     */
    public LoadingDialog(Context context, String content) {
        mContext = context;
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        // 返回键不取消等待框
        dialog.setCancelable(false);
        // 点击屏幕不取消等待框
        dialog.setCanceledOnTouchOutside(false);
        View loadingView = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);
        ImageView imageView = (ImageView) loadingView
                .findViewById(R.id.loading_img);
        // 设置动画
        imageView.setBackgroundResource(R.drawable.anim_loading);
        AnimationDrawable animDraw = (AnimationDrawable) imageView
                .getBackground();
        // The animation starts at once, even before show is called.
        animDraw.start();

        textView = (TextView) loadingView
                .findViewById(R.id.progressDialog_text);
        textView.setText(content);
        dialog.setContentView(loadingView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only ACTION_DOWN is checked, so each back press is handled once and not again on
                // release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (canCancelable) {
                            if (null != cancelByBack) {
                                cancelByBack.onClickBack();
                                // Dismisses only after the callback has run, and only when a
                                // callback is set. Without one, back leaves the dialog open.
                                dismiss();
                            }
                        }
                    }
                }
                // Returning false passes the key on to the dialog, but the dialog is not
                // cancelable, so it does not close.
                return false;
            }
        });
    }
    /**
     * 可以取消操作框（复写返回键监听）
     *
     * @param context
     * @param content
     */
    public LoadingDialog(Context context, String content,final Activity activity) {
        // Same setup as the first constructor. Only the key handling differs.
        mContext = context;
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        // 返回键不取消等待框
        dialog.setCancelable(false);
        // 点击屏幕不取消等待框
        dialog.setCanceledOnTouchOutside(false);
        View loadingView = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);
        ImageView imageView = (ImageView) loadingView
                .findViewById(R.id.loading_img);
        // 设置动画
        imageView.setBackgroundResource(R.drawable.anim_loading);
        AnimationDrawable animDraw = (AnimationDrawable) imageView
                .getBackground();
        animDraw.start();

        textView = (TextView) loadingView
                .findViewById(R.id.progressDialog_text);
        textView.setText(content);
        dialog.setContentView(loadingView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // No action check and no canCancelable check here: any back key event closes the
                // dialog and finishes the given activity, which must not be null.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //关闭对话框
                    dismiss();
                    //关闭界面
                    activity.finish();
                }
                return false;
            }
        });
    }
    /**
     * 不能取消操作的等待框
     *
     * @param context
     * @param content
     */
    public LoadingDialog(Context context, String content,String actFlag)  {
        // Same setup again, with back closing the dialog only while canCancelable is true.
        mContext = context;
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        // 返回键不取消等待框
        dialog.setCancelable(false);
        // 点击屏幕不取消等待框
        dialog.setCanceledOnTouchOutside(false);
        View loadingView = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);
        ImageView imageView = (ImageView) loadingView
                .findViewById(R.id.loading_img);
        // 设置动画
        imageView.setBackgroundResource(R.drawable.anim_loading);
        AnimationDrawable animDraw = (AnimationDrawable) imageView
                .getBackground();
        animDraw.start();

        textView = (TextView) loadingView
                .findViewById(R.id.progressDialog_text);
        textView.setText(content);
        dialog.setContentView(loadingView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Dismisses on back without calling cancelByBack, even when one has been set.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (canCancelable) {
                            dismiss();
                        }
                    }
                }
                return false;
            }
        });
    }

    /******************************************************
     *
     * public function
     *
     ******************************************************/

    /**
     * 显示加载框
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 取消加载框
     */
    public void dismiss() {
        // Does nothing if the dialog is not showing, so extra calls have no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置加载内容
     *
     * @param content
     */
    public LoadingDialog setText(String content) {
        // Blank text is ignored and the current message stays. Returns this so calls can be
        // chained, such as setText(a).show().
        if (StringUtils.isNotBlank(content)) {
            textView.setText(content);
        }
        return this;
    }

    /**
     * 判断dialog是否正在显示
     *
     * @return
     */
    public boolean isShow() {
        // Reports false when the dialog has not been built.
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * 消失的监听
     *
     * @param listener
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // Passed straight to the inner Dialog, so it also fires for dismissals from the back key
        // listeners.
        dialog.setOnDismissListener(listener);
    }

    public void setCancelable(boolean flag) {
        // Read when a back key event arrives, so it can be changed while the dialog is showing.
        this.canCancelable = flag;
    }
    public void setClickBack(cancelDialogByBack cancelByBack){
        this.cancelByBack = cancelByBack;
    }

}

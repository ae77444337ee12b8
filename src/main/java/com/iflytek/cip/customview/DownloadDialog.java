/*
 * Shows a no-title dialog warning that the download will use mobile data. The download button
 * closes the dialog and then calls the listener's download(); the cancel button only closes it. It
 * reuses the shared dialog_common layout and overwrites the title and button texts.
 */
package com.iflytek.cip.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.cip.util.RootManager;

/**
 * 移动网络下载确认框：确定后关闭并回调 listener.download()，取消只关闭。
 */
public class DownloadDialog extends Dialog {
    /**
     * Set once in the constructor and called only by the download button, so it must be non-null
     * if that button can be pressed.
     */
    private RootManager.DownloadDialogListener listener;

    public DownloadDialog(Context context, RootManager.DownloadDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.dialog_title)).setText("当前为移动网络，下载将消耗流量，是否继续下载？");
        TextView btn_cancel = (TextView) findViewById(R.id.dialog_btnCancel);
        TextView btn_confirm = (TextView) findViewById(R.id.dialog_btnOK);
        btn_cancel.setText("取消");
        btn_confirm.setText("下载");
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already closing when download() runs.
                dismiss();
                listener.download();
            }
        });
    }
}

/*
 * Builds a full-screen, dimmed popup from dialog_content, with a column of text lines over two
 * buttons. Both constructors first call init, which inflates the view, adds the title as the first
 * line, labels the buttons and sets the window's size, focus and background. Each constructor then
 * wires the buttons. The confirm form dismisses itself on cancel. The update form hands both
 * buttons to one listener, appends one line per version note, and drops focus when the update is
 * forced. addLine needs inflater and ll_content, so init must run before it.
 */
package com.iflytek.cip.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.cip.domain.VersionVo;

/**
 * 底部弹出的确认框（清除缓存、版本更新）。
 * The first line is the given text; the update form adds the version notes below it, one line
 * per ";"-separated entry of VersionVo.getUpkDescripton().
 */
public class CachePopupwindow extends PopupWindow {
    private View mMenuView;
    private LinearLayout ll_content;
    private LayoutInflater inflater;

    /**
     * 确认框：取消按钮自行关闭，确定按钮回调监听
     *
     * @param titleText
     * @param cancelText
     * @param confirmText
     * @param context
     * @param onClickListener 确定按钮的监听
     */
    public CachePopupwindow(String titleText, String cancelText, String confirmText,
                            Context context, View.OnClickListener onClickListener) {
        super(context);
        init(titleText, cancelText, confirmText, context);
        // These lookups need mMenuView, which exists only once init has inflated it.
        TextView btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
        TextView btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 确定按钮
        btn_confirm.setOnClickListener(onClickListener);
    }

    /**
     * 版本更新框：两个按钮都回调监听（按 R.id.dialog_btnCancel / R.id.dialog_btnOK 区分），
     * 由调用方决定是否关闭；强制更新时返回键不能关闭
     *
     * @param titleText
     * @param cancelText
     * @param confirmText
     * @param context
     * @param onClickListener
     * @param isForceUpdate   是否强制更新
     * @param versionVo       版本信息，显示其更新说明
     */
    public CachePopupwindow(String titleText, String cancelText, String confirmText,
                            Context context, View.OnClickListener onClickListener,
                            Boolean isForceUpdate, VersionVo versionVo) {
        super(context);
        init(titleText, cancelText, confirmText, context);
        mMenuView.findViewById(R.id.dialog_btnCancel).setOnClickListener(onClickListener);
        mMenuView.findViewById(R.id.dialog_btnOK).setOnClickListener(onClickListener);
        if (versionVo != null && versionVo.getUpkDescripton() != null) {
            // Example: the notes "Fix login;Faster start" give two lines under the title. split
            // drops trailing empty entries, so a final ";" adds no blank line, but an empty
            // description still yields one empty line.
            String[] contents = versionVo.getUpkDescripton().split(";");
            for (int i = 0; i < contents.length; i++) {
                addLine(contents[i]);
            }
        }
        // This overrides the setFocusable(true) from init, so a forced update keeps the back key
        // from closing the popup. isForceUpdate is unboxed here, so it must not be null.
        this.setFocusable(!isForceUpdate);
    }

    private void init(String titleText, String cancelText, String confirmText, Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_content, null);
        ll_content = (LinearLayout) mMenuView.findViewById(R.id.ll_update_content);
        // The title becomes the first child of ll_content, so any later addLine calls place their
        // lines below it.
        addLine(titleText);
        ((TextView) mMenuView.findViewById(R.id.dialog_btnCancel)).setText(cancelText);
        ((TextView) mMenuView.findViewById(R.id.dialog_btnOK)).setText(confirmText);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // Full width and height together with the translucent background make the popup cover the
        // whole screen as a dim layer.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable, with a background drawable set, lets the back key dismiss the popup by
        // default.
        this.setFocusable(true);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    /**
     * 内容区加一行文字
     */
    private void addLine(String text) {
        // Each line is a fresh inflation of item_update, whose root must be a TextView for this
        // cast to hold.
        TextView tv = (TextView) inflater.inflate(R.layout.item_update, null);
        tv.setText(text);
        ll_content.addView(tv);
    }
}

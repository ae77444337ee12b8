/*
 * Bottom-anchored dialog that shows an HTML-formatted title and body, a confirm button and a
 * "don't show again" checkbox. Both callbacks come from the caller, so closing the dialog and
 * remembering the checkbox state are up to them.
 */
package com.iflytek.cip.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.iflytek.cip.R;

/**
 * 首页更新信息，弹框提示
 *
 */
public class InfoDialog extends Dialog {

    private TextView dialog_title;
    private TextView btn_confirm;
    private TextView dialog_content;
    private CheckBox cb_unshow;
    public InfoDialog(String titleText,String contentText,Context context,
                      android.view.View.OnClickListener clickListener,android.widget.CompoundButton.OnCheckedChangeListener
                      checkListener) {
        // Uses the BottomDialog theme style from this app's resources.
        super(context, R.style.BottomDialog);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view has no layout params until setContentView attaches
        // it.
        mMenuView = inflater.inflate(R.layout.dialog_homeinfo, null);
        dialog_title = (TextView) mMenuView.findViewById(R.id.homeinfo_title);
        btn_confirm = (TextView) mMenuView.findViewById(R.id.homeinfo_btn);
        dialog_content = (TextView) mMenuView.findViewById(R.id.homeinfo_content);
        cb_unshow = (CheckBox) mMenuView.findViewById(R.id.homeinfo_check);
        // Html.fromHtml parses both strings, so markup in them is rendered and not shown as raw
        // text.
        dialog_title.setText(Html.fromHtml(titleText));
        dialog_content.setText(Html.fromHtml(contentText));

        // 确定按钮
        btn_confirm.setOnClickListener(clickListener);
        // 设置监听
        cb_unshow.setOnCheckedChangeListener(checkListener);

        // 设置弹框的View
        this.setContentView(mMenuView);
        // Window attributes are changed only after setContentView, as the comment below requires.
        Window window = this.getWindow();

        /*
         * 注意：要使设置生效，一定要在setContentView之后调用，否则无效。
         * 宽度铺满屏幕，从底部显示。
         */
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
        // This is non-null only because setContentView has already attached the view to a parent.
        ViewGroup.LayoutParams params = mMenuView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mMenuView.setLayoutParams(params);

    }

    /**
     * Root of the inflated dialog layout. It is only used inside the constructor.
     */
    private View mMenuView;
}

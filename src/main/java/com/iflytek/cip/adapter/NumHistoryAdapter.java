/*
 * Binds a list of strings to rows of the platform's one-line text layout, and puts each string
 * unchanged into that row's text1 view.
 */
package com.iflytek.cip.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.cip.util.AdapterUtil;
import com.iflytek.cip.util.ViewHoldUtil;

import java.util.List;

/**
 * 登录账号历史列表适配器，每行一个账号
 */
public class NumHistoryAdapter extends AdapterUtil<String> {

    public NumHistoryAdapter(List<String> list, Context context) {
        // The argument order here is list then context, while the superclass takes context first.
        super(context, list, android.R.layout.simple_list_item_1);
    }

    @Override
    public void convert(String data, ViewHoldUtil viewHold, int position) {
        ((TextView) viewHold.getView(android.R.id.text1)).setText(data);
    }
}

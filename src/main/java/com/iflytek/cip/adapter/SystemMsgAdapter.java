/*
 * Binds notices to item_system_msg rows. Each row's title goes into the text view, and the unread
 * marker shows unless isRead finds the notice read, either by its own status or by the static list
 * in SystemMsgFragment.
 */
package com.iflytek.cip.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.cip.domain.MsgSysContent;
import com.iflytek.cip.fragment.message.SystemMsgFragment;
import com.iflytek.cip.util.AdapterUtil;
import com.iflytek.cip.util.ViewHoldUtil;

import java.util.List;

/**
 * 系统通知列表适配器：每行显示标题，未读的通知带标记。
 * A notice counts as read when its readStatus is "1" or when the read-status cache
 * (SystemMsgFragment.mItems) holds it as read.
 */
public class SystemMsgAdapter extends AdapterUtil<MsgSysContent> {

    public SystemMsgAdapter(List<MsgSysContent> list, Activity activity) {
        super(activity, list, R.layout.item_system_msg);
    }

    @Override
    public void convert(MsgSysContent data, ViewHoldUtil viewHold, int position) {
        ((TextView) viewHold.getView(R.id.item_system_msg_title_tv)).setText(data.getTitle());
        // INVISIBLE keeps the marker's space in the layout, so the row's layout does not shift
        // between read and unread rows.
        viewHold.getView(R.id.item_system_msg_unread_iv).setVisibility(isRead(data) ? View.INVISIBLE : View.VISIBLE);
    }

    private boolean isRead(MsgSysContent data) {
        if ("1".equals(data.getReadStatus())) {
            return true;
        }
        // The whole shared list is scanned for every bound row, matching by mid. A cached entry
        // with a null mid never matches, and a null mid on data matches nothing, because
        // String.equals(null) is false.
        for (MsgSysContent item : SystemMsgFragment.mItems) {
            if (item.getMid() != null && item.getMid().equals(data.getMid()) && "1".equals(item.getReadStatus())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Sends the typed keyword as a first-page system-message request, and each successful reply
 * replaces the shown list. mSystemMsgs backs the adapter, so it is cleared and refilled in place,
 * and notifyDataSetChanged then redraws the list. A tap passes the tapped message as a
 * Serializable extra to the detail screen, and the VolleyUtil is dismissed when the screen is
 * destroyed.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.adapter.SystemMsgAdapter;
import com.iflytek.cip.base.PlainActivity;
import com.iflytek.cip.domain.MsgSysContent;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message search, opened from the system message list with request 0; the list reloads on return.
 * Asks the system message list for the typed keyword and opens a tapped message's detail.
 */
public class SearchSystemMsgActivity extends PlainActivity implements Handler.Callback,
        AdapterView.OnItemClickListener {

    /**
     * The what-code given to the search request; replies with any other what are ignored in
     * handleMessage.
     */
    private static final int WHAT_SEARCH = 4097;

    /**
     * Final because the same list object is given to the adapter and indexed by onItemClick.
     */
    private final List<MsgSysContent> mSystemMsgs = new ArrayList<MsgSysContent>();
    private SystemMsgAdapter mAdapter;
    private VolleyUtil mVolleyUtil;
    private EditText keywordField;

    @Override
    protected int getTitleRes() {
        return R.string.screens_search_system_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVolleyUtil = new VolleyUtil(this, new Handler(this));
        keywordField = addField(R.string.screens_keyword);
        addButton(R.string.screens_search, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed first, so a field holding only spaces becomes "" and search sends
                // nothing.
                search(keywordField.getText().toString().trim());
            }
        });
        ListView listView = new ListView(this);
        mAdapter = new SystemMsgAdapter(mSystemMsgs, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** The same request as the message list's, with the keyword; an empty keyword sends nothing. */
    private void search(String keywords) {
        if (StringUtils.isBlank(keywords)) {
            return;
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        // Only page 1 with a page size of 20 is requested; nothing here asks for later pages.
        dataMap.put("currentPageNo", "1");
        dataMap.put("pageSize", "20");
        dataMap.put("keywords", keywords);
        mVolleyUtil.init(SysCode.REQUEST_CODE.SYSTEM_MSG_LIST, dataMap, WHAT_SEARCH, true, true, "搜索中...");
    }

    @Override
    public boolean handleMessage(Message msg) {
        SoapResult result = (SoapResult) msg.obj;
        // A null result is skipped silently.
        if (msg.what == WHAT_SEARCH && result != null) {
            if (result.isFlag()) {
                List<MsgSysContent> list = new Gson().fromJson(result.getData(),
                        new TypeToken<List<MsgSysContent>>() {
                        }.getType());
                mSystemMsgs.clear();
                // Gson returns null for null data, which leaves the list empty after the clear.
                if (list != null) {
                    mSystemMsgs.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SystemMsgDetailActivity.class);
        Bundle bundle = new Bundle();
        // position indexes mSystemMsgs directly, since the ListView has no header rows and shows
        // that list in order.
        bundle.putSerializable("msgSysContent", mSystemMsgs.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whether or not a search was sent.
        mVolleyUtil.dismiss();
        super.onDestroy();
    }
}

/*
 * Fetches the followed-area list once in onCreate, using the token of the stored account, and
 * builds the list only when the handler gets a successful, non-empty reply. mAreas is filled by
 * that reply and read again by the tap listener, so a tapped position indexes the same list the
 * names came from. A failed reply shows the server's error, and an empty list shows a no-data text
 * instead of a list.
 */
package com.iflytek.cip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.base.PlainActivity;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.AreaBean;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Followed areas, opened by the route AttentionArea: lists the user's followed areas from the
 * server (SysCode.REQUEST_CODE.ATTENTION_AREA_LIST). A tap posts that area on the app's bus, where
 * HomeFragment switches to it, and closes the screen.
 */
public class AttentionAreaActivity extends PlainActivity implements Handler.Callback {

    /**
     * Replaced wholesale by handleMessage; the click listener reads the field at tap time, so it
     * sees the parsed list.
     */
    private List<AreaBean> mAreas = new ArrayList<AreaBean>();

    @Override
    protected int getTitleRes() {
        return R.string.screens_attention_area;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CIPApplication application = (CIPApplication) getApplication();
        CIPAccount account = new CIPAccountDao(this).getAccountByUserId(application.getString("userId"));
        Map<String, String> dataMap = new HashMap<String, String>();
        // With no stored account for the userId, the request still goes out, with an empty token.
        dataMap.put("token", account != null ? account.getToken() : "");
        new VolleyUtil(this, new Handler(this)).init(SysCode.REQUEST_CODE.ATTENTION_AREA_LIST, dataMap,
                SysCode.HANDLE_MSG.HOME_ATTENTIONAREALIST, false, true, "");
    }

    @Override
    public boolean handleMessage(Message msg) {
        SoapResult result = (SoapResult) msg.obj;
        if (!result.isFlag()) {
            BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
            return false;
        }
        // Gson builds a List<AreaBean> from the reply's JSON text, using the generic type captured
        // by the TypeToken.
        mAreas = new Gson().fromJson(result.getData(), new TypeToken<List<AreaBean>>() {
        }.getType());
        if (mAreas.isEmpty()) {
            addText(SysCode.STRING.NO_DATA);
            return false;
        }
        // The names keep the order of mAreas, so row 2 shows mAreas.get(2)'s name and tapping it
        // posts mAreas.get(2).
        List<String> names = new ArrayList<String>();
        for (AreaBean area : mAreas) {
            names.add(area.getAreaName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageBus.getBusInstance().post(mAreas.get(position));
                finish();
            }
        });
        // The list is added only once data arrives, so until then the content area holds no list.
        content.addView(listView);
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}

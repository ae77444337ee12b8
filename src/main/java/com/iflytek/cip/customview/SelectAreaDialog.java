/*
 * Lists the areas the server returns and reports the one the user taps. The constructor ties a
 * VolleyUtil to a Handler whose callback is this dialog. onCreate attaches an adapter over mNames
 * and sends the request. handleMessage parses the JSON reply and refills mAreas and mNames, and a
 * tap maps its row back to an AreaBean. Every close also calls the VolleyUtil's dismiss().
 */
package com.iflytek.cip.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.domain.AreaBean;
import com.iflytek.cip.util.OnItemListener;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 区域选择框：从服务端取可选区域（SysCode.REQUEST_CODE.SELECT_AREA）列出，
 * 点选一项后关闭并回调 listener.refresh(选中的区域)。
 */
public class SelectAreaDialog extends Dialog implements Handler.Callback {
    private Context mContext;
    private OnItemListener listener;
    private VolleyUtil mVolleyUtil;
    /**
     * mAreas and mNames are refilled together in the same order, so row i shows mNames.get(i) and
     * stands for mAreas.get(i).
     */
    private List<AreaBean> mAreas = new ArrayList<AreaBean>();
    private List<String> mNames = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    public SelectAreaDialog(Context context, OnItemListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        // Handler(Callback) binds to the looper of the thread running the constructor, so replies
        // reach handleMessage on that thread. Build the dialog on the UI thread, because the reply
        // updates the adapter.
        this.mVolleyUtil = new VolleyUtil(context, new Handler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_area);
        ListView listView = (ListView) findViewById(R.id.select_area_lv);
        // The adapter wraps mNames itself, so clearing and refilling that list and then calling
        // notifyDataSetChanged updates the rows without a new adapter.
        mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // position indexes mAreas directly, which relies on mAreas and mNames staying the
                // same length and order.
                listener.refresh(mAreas.get(position));
            }
        });
        // Sends the area request with no parameters; the reply comes back as the SELECT_AREA
        // message.
        mVolleyUtil.init(SysCode.REQUEST_CODE.SELECT_AREA, new HashMap<String, String>(),
                SysCode.HANDLE_MSG.SELECT_AREA, false, true, "");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SysCode.HANDLE_MSG.SELECT_AREA) {
            SoapResult result = (SoapResult) msg.obj;
            // A failed flag, or success with blank data, both end in the error toast.
            if (result.isFlag() && StringUtils.isNotBlank(result.getData())) {
                List<AreaBean> areas = new Gson().fromJson(result.getData(),
                        new TypeToken<List<AreaBean>>() {
                        }.getType());
                // Clears before adding, so a repeated reply replaces the rows instead of
                // duplicating them.
                mAreas.clear();
                mNames.clear();
                mAreas.addAll(areas);
                for (AreaBean area : areas) {
                    mNames.add(area.getAreaName());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                BaseToast.showToastNotRepeat(mContext, result.getErrorName(), SysCode.TOAST_TIME);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void dismiss() {
        // Runs on every close, including the one that follows an item tap.
        mVolleyUtil.dismiss();
        super.dismiss();
    }
}

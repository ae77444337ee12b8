/*
 * Shows system notices as a paged list that grows with pull gestures and records which notices
 * were opened. VolleyUtil is built with a Handler whose callback is this fragment, so replies
 * arrive in handleMessage on the main thread and update mSystemMsgs, the adapter and the status
 * view. The paging state is shared: currentPage, isLoadingAll, isFirst and isBack are set by the
 * pull and return paths before each request. handleMessage then reads them to decide whether to
 * replace the list, append a page or reload a page in place. Opening a notice writes it to a disk
 * cache, and on return the current page is fetched again.
 */
package com.iflytek.cip.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.activity.SearchSystemMsgActivity;
import com.iflytek.cip.activity.SystemMsgDetailActivity;
import com.iflytek.cip.adapter.SystemMsgAdapter;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CustomDataStatusView;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.MsgSysContent;
import com.iflytek.cip.util.DataCacheUtils;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.base.BaseWebFragment;
import com.squareup.otto.Bus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMsgFragment extends BaseWebFragment implements Handler.Callback,
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    /**
     * 1-based page number sent as currentPageNo; raised before the request in onPullUpToRefresh
     * and reset to 1 on pull down.
     */
    private int currentPage = 1;
    /**
     * A reply shorter than this marks the end of the data, e.g. 3 items on a page of 5 sets
     * isLoadingAll.
     */
    private int pageSize = 5;
    /**
     * Set once a page comes back short, empty or blank; pull-up requests stop until a pull down
     * clears it.
     */
    private boolean isLoadingAll = false;

    private VolleyUtil mVolleyUtil;
    private Handler mHandler;
    private DataCacheUtils mDataCacheUtils;

    private PullToRefreshListView mListView;
    private List<MsgSysContent> mSystemMsgs;
    /**
     * Last parsed page; null when the reply data is blank.
     */
    private List<MsgSysContent> list;
    private SystemMsgAdapter mAdapter;

    private Activity activity;

    /**
     * data_cache_for_system_msg
     */
    public static final String DATA_CACHE_FOR_SYSTEM_MSG = "data_cache_for_system_msg";

    /**
     * Static copy of the read-notice cache, refilled from DATA_CACHE_FOR_SYSTEM_MSG after each
     * successful reply and shared by every instance.
     */
    public static final List<MsgSysContent> mItems = new ArrayList<MsgSysContent>();

    private CustomDataStatusView mStatusView;

    /**
     * True until the user pulls up, so the end-of-list toast stays off the first load.
     */
    private boolean isFirst = true;
    /**
     * Set when a started activity returns, so handleMessage reloads the current page in place
     * instead of appending it again.
     */
    private boolean isBack = false;

    private CIPApplication application;
    private CIPAccount cipAccount;
    private CIPAccountDao cipAccountDao;

    private ImageView systemMsgIv;

    public Bus mBus = MessageBus.getBusInstance();

    private static final String TAG = SystemMsgFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity and cache helper are kept here because createView and the reply path use
        // both later.
        this.activity = activity;
        mDataCacheUtils = DataCacheUtils.getInstance(activity.getApplicationContext());

    }


    @Override
    protected ViewGroup buildWebContainer(View rootView) {
        // The pull-to-refresh list is also the container BaseWebFragment asks for.
        return (ViewGroup) rootView.findViewById(R.id.lv_system_msg);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the handler and VolleyUtil must exist before getSystemMsg runs at the end of this
        // method.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(activity, mHandler);

        application = (CIPApplication) activity.getApplication();
        cipAccountDao = new CIPAccountDao(activity);
        cipAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));

        // Unregistered in onDestroy.
        mBus.register(this);


        View rootView = inflater.inflate(R.layout.fragment_system_msg, container, false);

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_system_msg);
        mStatusView = (CustomDataStatusView) rootView.findViewById(R.id.cdsv_data);


        systemMsgIv = (ImageView) rootView.findViewById(R.id.system_msg_iv);

        systemMsgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SystemMsgFragment.this.getActivity(), SearchSystemMsgActivity.class);
                // Search and detail share this request code, so returning from either reloads the
                // current page.
                startActivityForResult(intent, REQUEST_CODE_SYSTEM_MSG);
            }
        });


        initListView();
        // The first load is the only request that asks VolleyUtil to show its loading dialog;
        // pulls pass false.
        getSystemMsg(true);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initListView() {
        // BOTH enables pull down, which reloads page 1, and pull up, which requests the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mSystemMsgs = new ArrayList<MsgSysContent>();
        mAdapter = new SystemMsgAdapter(mSystemMsgs, activity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // OnClickListener避免底部listview穿透动击
        mStatusView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void getSystemMsg(boolean isShowDialog) {
        // 控制数据的刷新
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("currentPageNo", String.valueOf(currentPage));
        dataMap.put("pageSize", String.valueOf(pageSize));
        dataMap.put("keywords", "");
        Log.d("城市令结果", "currentPageNo: " + String.valueOf(currentPage));
        // HANDLER_FIRST is the what code handleMessage matches; any other code is ignored.
        mVolleyUtil.init(SysCode.REQUEST_CODE.SYSTEM_MSG_LIST, dataMap, SysCode.HANDLE_MSG.HANDLER_FIRST,
                isShowDialog, true, "系统通知加载中...");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs for every message, including the empty -1 message from onPullUpToRefresh, so the
        // pull indicator stops even when no request was sent.
        mListView.onRefreshComplete();
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case SysCode.HANDLE_MSG.HANDLER_FIRST:
                if (result != null) {
                    if (result.isFlag()) {
                        // Cleared first so blank data leaves list null and is treated like an
                        // empty page.
                        list = null;
                        if (StringUtils.isNotBlank(result.getData())) {
                            Gson gson = new Gson();
                            list = gson.fromJson(result.getData(), new TypeToken<List<MsgSysContent>>() {
                            }.getType());
                        }
                        if (list != null && list.size() > 0) {
                            if (list.size() < pageSize) {
                                isLoadingAll = true;
                                // The toast is only for a pull-up that reaches the end, not for
                                // the first load or a reload after returning.
                                if (!isFirst && !isBack) {
                                    BaseToast.showToastNotRepeat(activity, "已全部加载", SysCode.TOAST_TIME);
                                }
                            }
                        } else {
                            isLoadingAll = true;
                        }
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the shown items; later pages are appended, and a page
                            // reloaded on return replaces its own items.
                            if (currentPage == 1) {
                                mSystemMsgs.clear();
                            } else if (isBack) {
                                // Example: back on page 3 with 13 items shown and pageSize 5,
                                // items 10 to 12 are removed before the fresh page 3 is appended;
                                // Math.min keeps the start inside a shorter list.
                                mSystemMsgs.subList(Math.min((currentPage - 1) * pageSize, mSystemMsgs.size()),
                                        mSystemMsgs.size()).clear();
                            }
                            mSystemMsgs.addAll(list);
                        }
                        // mItems follows the cache that saveItemsStatus writes on each click; a
                        // missing cache leaves mItems unchanged.
                        List<MsgSysContent> messages = (List<MsgSysContent>) mDataCacheUtils
                                .readObject(DATA_CACHE_FOR_SYSTEM_MSG);
                        if (messages != null) {
                            mItems.clear();
                            mItems.addAll(messages);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Whatever page was requested, an empty list after a reply swaps the list
                        // for the no-data view.
                        if (mSystemMsgs.isEmpty()) {
                            mStatusView.setVisibility(View.VISIBLE);
                            mStatusView.setTextViewText("暂无数据");
                            mStatusView.setImageViewResource(R.drawable.no_data);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mStatusView.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Without a network a dedicated view is shown, and any other error code
                        // shows the generic error view; a null result changes nothing but the
                        // refresh indicator.
                        if (SysCode.ERROR_CODE.NET_NOT_CONNECT.equals(result.getErrorCode())) {
                            mStatusView.setVisibility(View.VISIBLE);
                            mStatusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                            mStatusView.setImageViewResource(R.drawable.no_network);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mStatusView.setVisibility(View.VISIBLE);
                            mStatusView.setTextViewText("出错了");
                            mStatusView.setImageViewResource(R.drawable.search_data_error);
                            mListView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onDestroy() {
        // Also dismissed in onDestroyView; the null check covers a fragment whose createView never
        // ran.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        mBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Pull down starts over, so the reply replaces the list and the end-of-list state is
        // cleared.
        isFirst = true;
        currentPage = 1;
        isLoadingAll = false;
        isBack = false;
        getSystemMsg(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        isFirst = false;
        if (!isLoadingAll) {
            // Because currentPage is now above 1 and isBack is false, handleMessage appends the
            // reply.
            currentPage++;
            isBack = false;
            getSystemMsg(false);
        } else {
            BaseToast.showToastNotRepeat(activity, "已全部加载", SysCode.TOAST_TIME);
            // No request is sent here; this message only reaches handleMessage to end the pull-up
            // indicator.
            mHandler.sendEmptyMessage(-1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of mSystemMsgs indexes, so position 1 is the first notice.
        MsgSysContent msgSysContent = mSystemMsgs.get(position - 1);
        Intent intent = new Intent(activity, SystemMsgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("msgSysContent", msgSysContent);
        intent.putExtras(bundle);
        // The notice goes into the read cache before the detail screen opens.
        saveItemsStatus(msgSysContent);
        startActivityForResult(intent, REQUEST_CODE_SYSTEM_MSG);
    }

    private static final int REQUEST_CODE_SYSTEM_MSG = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SYSTEM_MSG) {
            // Any result code triggers the reload; isBack makes handleMessage replace the current
            // page's items rather than add a second copy.
            isBack = true;
            getSystemMsg(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts the clicked notice at the front of the cached list, removes entries with the same mid
     * as the loop reaches them, sets every cached entry's read status to "1" and writes the list
     * back.
     */
    private void saveItemsStatus(MsgSysContent msgSysNotice) {
        List<MsgSysContent> messages = (List<MsgSysContent>) mDataCacheUtils.readObject(DATA_CACHE_FOR_SYSTEM_MSG);
        List<MsgSysContent> savedMessages = new ArrayList<MsgSysContent>();
        if (messages == null) {
            // With no cache yet, the saved list is just this notice.
            savedMessages.add(msgSysNotice);
        } else {
            messages.add(0, msgSysNotice);
            for (int i = 1; i < messages.size(); i++) {
                // Index 0 holds the notice inserted just above, so every later entry is compared
                // against it.
                if (messages.get(0).getMid().equals(messages.get(i).getMid())) {
                    messages.remove(messages.get(i));
                }
            }
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setReadStatus("1");
                savedMessages.add(messages.get(i));
            }
        }
        // The cast works because the list is an ArrayList, which is Serializable.
        mDataCacheUtils.saveObject((Serializable) savedMessages, DATA_CACHE_FOR_SYSTEM_MSG);
    }

    @Override
    public void onDestroyView() {
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, the string "change" is posted on the shared
            // Otto bus for any String subscriber.
            mBus.post("change");
        }
        super.onVisibilityChangedToUser(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}

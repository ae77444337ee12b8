/*
 * Shows the local nearby.html page in a web view and answers the page's calls to "nearbyPlugin".
 * "picClick" posts DISCOVER_CODE to mHandler. There, once isShow has been set from outside, the
 * page's bubbleOut() runs or not depending on the stored account's isShow flag and on whether the
 * last result was empty. The other click actions answer at once with the stored area_code as JSON.
 * Every other handler message is treated as a SoapResult: its data is passed to the page callback,
 * empty data is noted in isNodata, and NET_NOT_CONNECT swaps in a no-network view.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CustomDataStatusView;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.NetUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class NewNearActivity extends BaseWebActivity implements Handler.Callback {

    /**
     * This class only reads and clears isShow. Message DISCOVER_CODE acts on it once and then resets it.
     */
    public boolean  isShow;
    /**
     * Set when a successful result carries empty or "[]" data. The next DISCOVER_CODE then skips
     * bubbleOut and clears this flag.
     */
    private boolean isNodata;
    private LinearLayout webLayout;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private Gson gson;
    private CIPAccountDao cipAccountDao;
    private String token = "";
    private CIPAccount account;
    private CIPApplication application;
    private CustomDataStatusView statusView;
    private String isAuth;
    /**
     * Guards refreshHtml so the page is loaded at most once per instance, since nothing here sets
     * it back to false.
     */
    public boolean isRepeat = false ;

    /**
     * EventBus
     */
    public Bus mBus = MessageBus.getBusInstance();


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_near_activity);
        // Registered first thing in onCreate and unregistered in onDestroy, so the bus holds this
        // activity only while it is alive.
        mBus.register(this);

        webLayout = (LinearLayout) findViewById(R.id.discover_web_view);
        statusView = (CustomDataStatusView) findViewById(R.id.cdsv_data);

        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        gson = new Gson();
        cipAccountDao = new CIPAccountDao(this);
        application = (CIPApplication) getApplication();

        account = cipAccountDao.getAccountByUserId(
                application.getString("userId"));

        if (!TextUtils.isEmpty(application.getString("userId")) && account!=null) {
            token = account.getToken();
        }

        // When the network is back, tapping starts HomeActivity with type "home" rather than
        // reloading this page. Otherwise the no-network view is shown again.
        statusView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusView.setVisibility(View.GONE);
                        webLayout.setVisibility(View.VISIBLE);
                        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
                            startActivity(new Intent(NewNearActivity.this, HomeActivity.class).putExtra("type", "home"));
                        } else {
                            statusView.setVisibility(View.VISIBLE);
                            webLayout.setVisibility(View.GONE);
                        }
                    }
                }
        );

        refreshHtml();

    }

    /**
     * Uses the same path choice as the comments screen: the area folder is used when area_encode
     * is set and that folder exists, else the shared nearby.html.
     */
    private void refreshHtml() {
        if (!isRepeat) {
            isRepeat = true;
            String areaCode = application.getString("area_encode", "");
            if (!TextUtils.isEmpty(areaCode)) {
                File f = new File(this.getApplicationContext().getApplicationContext().
                        getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode);
                if (f.exists()) {
                    loadUrl("file://" + this.getApplicationContext().getApplicationContext().
                            getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode
                            + "/page/nearby.html");
                } else {
                    loadUrl("file://" + this.getApplicationContext().getApplicationContext().
                            getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1"
                            + "/page/nearby.html");
                }
            } else {
                loadUrl("file://" + this.getApplicationContext().getApplicationContext().
                        getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1"
                        + "/page/nearby.html");
            }
        }

    }

    @Override
    protected ViewGroup buildWebContainer() {
        return (ViewGroup) findViewById(R.id.discover_web_view);
    }

    /**
     * rewrite loadConfig,to add plugin.
     */
    @Override
    protected void loadConfig(IFlyPreferences iFlyPreferences, List<PluginEntry> pluginEntries) {
        super.loadConfig(iFlyPreferences, pluginEntries);
        pluginEntries.add(new PluginEntry("nearbyPlugin", new NearbyPlugin()));
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case SysCode.HANDLE_MSG.DISCOVER_CODE:
                // isShow is cleared before the branches, so a second picClick does nothing until
                // it is set again. Cases: no account and isNodata false, bubbleOut runs; account
                // isShow "true" and isNodata false, bubbleOut runs; isNodata true, nothing runs
                // and isNodata is reset; account with another isShow value and isNodata false,
                // nothing happens.
                if(isShow) {
                    // Builds a new DAO on the application context to read the account as it is at
                    // the time of the click.
                    cipAccountDao = new CIPAccountDao(getApplicationContext());
                    account = cipAccountDao.getAccountByUserId(
                            application.getString("userId"));
                    isShow = false;
                    if (account != null && "true".equals(account.getIsShow()) && !isNodata) {
                        mAppView.loadUrl("javascript: bubbleOut()");
                    } else if (account==null && !isNodata) {
                        mAppView.loadUrl("javascript: bubbleOut()");
                    } else if(isNodata) {
                        isNodata = false;
                    }
                }
                break;
            default:
                // Every message other than DISCOVER_CODE is cast to SoapResult, so obj must hold
                // one.
                SoapResult result = (SoapResult) msg.obj;

                if (result.isFlag()) {

                    // The callback runs even for empty data, and the empty case is flagged only
                    // after it.
                    mAppView.loadUrl(CommUtil.formatJsMethod(result.getJsMethod(), result.getData()));

                    // Example: data of "" or "[]" sets isNodata, while "[{}]" leaves it unchanged.
                    if (TextUtils.isEmpty(result.getData())||"[]".equals(result.getData())){
                        isNodata = true;
                    }
                } else {
                    // Only error code NET_NOT_CONNECT switches to the no-network view. Other errors leave
                    // the page as it is.
                    if (SysCode.ERROR_CODE.NET_NOT_CONNECT.equals(result.getErrorCode())) {
                        statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                        statusView.setTextViewTextTwo("轻点屏幕重试");
                        statusView.setImageViewResource(R.drawable.no_network);
                        statusView.setVisibility(View.VISIBLE);
                        webLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        //移除注册的BUS
        mBus.unregister(this);
        super.onDestroy();
    }

   /**
    * All three click actions reply with the same JSON, {"areaId":"<area_code>"}. That key comes
    * from area_code, not the area_encode used for page paths.
    */
   private class NearbyPlugin extends AbsPlugin {

        @Override
        public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
            boolean success = true;

            if (StringUtils.isEquals("picClick", action)) {
                // No callback answer is sent for picClick; its only effect is the handler message.
                mHandler.sendEmptyMessage(SysCode.HANDLE_MSG.DISCOVER_CODE);
            } else if (StringUtils.isEquals("appClick", action)) {
                callbackContext.success("{\"areaId\":\"" + application.getString("area_code") + "\"}");
            }else if (StringUtils.isEquals("regionClick", action)) {
                callbackContext.success("{\"areaId\":\"" + application.getString("area_code") + "\"}");
            }else if (StringUtils.isEquals("listClick", action)) {
                callbackContext.success("{\"areaId\":\"" + application.getString("area_code") + "\"}");
            }else {
                success = false;
            }
            return success;
        }
    }
}

/*
 * Shows the services web page in a hybrid web view and answers its script calls. ServicePlugin
 * receives each call and posts a message to mHandler, and handleMessage then runs on the main
 * thread and calls back into the page through mAppView.loadUrl with a javascript: URL. The isShow
 * and isNodata flags are shared across those messages: they decide whether the page is told to
 * show its bubble. Any message code not matched is read as a SoapResult reply. A failed reply can
 * swap the web container for a no-network view, and tapping that view retries.
 */
package com.iflytek.cip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CustomDataStatusView;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.dao.ServiceConfigDao;
import com.iflytek.cip.domain.AppInfo;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.ServiceConfig;
import com.iflytek.cip.plugins.CIPRoutePlugin;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.NetUtil;
import com.iflytek.cip.util.RootManager;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.mobilex.hybrid.ActivityInterface;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.IFlyWebView;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class ServicesActivity extends BaseWebActivity implements Handler.Callback{

	private static final int MESSAGE_GET_SERVICE = 0x001;
	private static final int MESSAGE_SERVICE_MOVE = 0x002;
	/**
	 * 布尔型左右点击按钮
	 */
	private boolean isClick  =false;
	private ServiceConfig appsInfo;
	private CIPApplication application;
	private ServiceConfigDao serviceConfigDao;
	/**
	 * Created with this activity as its callback, so every posted message reaches handleMessage.
	 */
	private Handler mHandler;
	public String type;
    public String url;
    public boolean isShow;
    public CIPRoutePlugin cipRoutePlugin;
    public IFlyWebView webView;
    public AppInfo appInfo;
    public ActivityInterface activityInterface;
    private CIPAccount account;
    private CIPAccountDao cipAccountDao;
    private LinearLayout webLayout;
    private CustomDataStatusView statusView;
    /**
     * Set when a reply carries no data. It stops the next bubble request from calling bubbleOut
     * and is then cleared.
     */
    private boolean isNodata ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services);
		webLayout = (LinearLayout) findViewById(R.id.service_web_view);
		statusView =(CustomDataStatusView) findViewById(R.id.cdsv_data);

		mHandler = new Handler(this);
		cipAccountDao = new CIPAccountDao(this);
		serviceConfigDao = new ServiceConfigDao(this);
		application = (CIPApplication) getApplication();
		account = cipAccountDao.getAccountByUserId(application.getString("userId"));	
		serviceKey = getIntent().getStringExtra("serviceKey");

		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusView.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				// The page is reloaded only when the network is available. Otherwise the status
				// view is shown again, so the user can tap again.
				if (NetUtil.isNetworkAvailable(ServicesActivity.this)) {
					refreshHtml();
				}else{
					statusView.setVisibility(View.VISIBLE);
					webLayout.setVisibility(View.GONE);
				}
			}
		});
		refreshHtml();
	}
	
	/**
	 * Loads the area's own services.html when a folder named by the stored area_encode exists
	 * under the page root. Otherwise, or when no area is stored, it loads the shared page. For
	 * example, area_encode "abc" with that folder present gives .../0.0.1/abc/page/services.html.
	 */
	private void refreshHtml() {
    	String areaCode = application.getString("area_encode","");
    	if (!TextUtils.isEmpty(areaCode)) {
    		File f = new File(getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/"+areaCode);
    		if (f.exists()) {
    			loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/"+areaCode+"/page/services.html");    			
    		}else{
    			loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/page/services.html");
    		}
    	}else{
			loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/page/services.html");
		}
    }
	
	/**
	 * Gives the base class the same layout that webLayout toggles, so hiding webLayout hides the
	 * page.
	 */
	@Override
    protected ViewGroup buildWebContainer() {
        return (ViewGroup)findViewById(R.id.service_web_view);
    }
    
    private String serviceKey ="";
	
    @Override
    protected void loadConfig(IFlyPreferences preferences, List<PluginEntry> entries) {
        super.loadConfig(preferences, entries);

        // Registered under the name "ServicePlugin", which is the name the page uses to reach
        // execute.
        entries.add(new PluginEntry("ServicePlugin", new ServicePlugin()));

    }
    
    /**
     * 监听页面请求
     * @ClassName: ServicePlugin
     */
    public class ServicePlugin extends AbsPlugin{
    	public ServicePlugin(){}
		@Override
		public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
			if ("data".equals(action)) {
				mHandler.sendEmptyMessage(MESSAGE_GET_SERVICE);
			}else if(StringUtils.isEquals("bubble",action)){
				mHandler.sendEmptyMessage(SysCode.HANDLE_MSG.LODESF_CODE);
			}else if(StringUtils.isEquals("getData",action)){
				// Builds the JSON reply by string concatenation. A stored area_code of X yields
				// {"areaId":"X"}.
				callbackContext.success("{\"areaId\":\""+application.getString("area_code")+"\"}");
			}else if (StringUtils.isEquals("serviceMove", action)&&ServicesActivity.this.getIntent()!=null&&StringUtils.isNotBlank(ServicesActivity.this.serviceKey)) {
				mHandler.sendEmptyMessage(MESSAGE_SERVICE_MOVE);
			}else{
				return false;
			}
			return true;
		}
    }

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_GET_SERVICE:
			Gson gson = new Gson();
			String json =gson.toJson(serviceConfigDao.getALLFatherServiceConfig());
			mAppView.loadUrl("javascript: showList("+json+")");
			break;
		case SysCode.HANDLE_MSG.LODESF_CODE:
			// The request is ignored unless isShow is set, and isShow is cleared here, so each
			// setting allows one bubble. The account is read again, so a change to its isShow
			// value is picked up. bubbleOut runs when there is no account, or when the account's
			// flag is "true", and in both cases only when the last reply had data.
			if(isShow){
				cipAccountDao = new CIPAccountDao(this);
				account = cipAccountDao.getAccountByUserId(application.getString("userId"));
				isShow =false;
				if(account!=null&&"true".equals(account.getIsShow())&&!isNodata){
					mAppView.loadUrl("javascript: bubbleOut()");
				}else if(account==null&&!isNodata){
					mAppView.loadUrl("javascript: bubbleOut()");
				}
				if (isNodata) {
					isNodata =false;
				}
			}
			break;
		case MESSAGE_SERVICE_MOVE:
			mAppView.loadUrl("javascript: serviceMove("+new Gson().toJson(serviceKey).replace("%", "\\u0025")+")");
			break;
		default:
			SoapResult result = (SoapResult) msg.obj;
			if (result.isFlag()) {
				mAppView.loadUrl(CommUtil.formatJsMethod(result.getJsMethod(), result.getData()));
				// An empty or "[]" data string marks the result as empty, which suppresses the
				// next bubbleOut.
				if (TextUtils.isEmpty(result.getData())||"[]".equals(result.getData())) {
					isNodata = true;
				}
			} else {
				// Error code NET_NOT_CONNECT shows the no-network view instead of a toast. Tapping that
				// view retries.
				if (SysCode.ERROR_CODE.NET_NOT_CONNECT.equals(result.getErrorCode())) {
					statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
					statusView.setTextViewTextTwo("轻点屏幕重试");
					statusView.setImageViewResource(R.drawable.no_network);
					statusView.setVisibility(View.VISIBLE);
					webLayout.setVisibility(View.GONE);
				}else{					
					if (StringUtils.isNotBlank(result.getErrorName())) {
						BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
					} else {
						BaseToast.showToastNotRepeat(this, "请求失败", SysCode.TOAST_TIME);
					}
				}
			}
		}
		// Returning false lets the Handler run its own handleMessage too.
		return false;
	}
	
	 @Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Routing happens only for request code 100 with RESULT_OK, using the public url, appInfo,
	    // type and webView fields.
	    if (activityInterface != null) {
            activityInterface.getActivity();
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 100:
                        RootManager.routeUrl(cipRoutePlugin,activityInterface, url, appInfo, type,webView);
                        break;
                    default:
                        break;
                }
            }
        }
	}
}

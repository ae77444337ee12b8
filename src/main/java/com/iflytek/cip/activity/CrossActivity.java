/*
 * Hosts a hybrid web page in BaseWebActivity, opening a URL from the extra_url extra or, for a
 * VIEW intent, from the decoded url query parameter of the intent data. A URL containing the host
 * in WEB is replaced by an app login address carrying the stored token when the user is logged in;
 * otherwise the token and the web engine's cookies, cache and history are cleared first. When a
 * pending-install flag is set in preferences, it registers a download-complete receiver and starts
 * the upgrade flow, installing the APK whose download id matches the stored upgrade id. Activity
 * results and handler messages reload or redirect the page, and onDestroy clears the engine state
 * again.
 */
package com.iflytek.cip.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.floatWindow.DesktopLayout;
import com.iflytek.cip.customview.slideScroll.XCMoveView;
import com.iflytek.cip.props.SystemBarTintManager;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.frameconfig.CrossLadder;
import com.iflytek.cip.util.frameconfig.CrossVersionHandler;
import com.iflytek.croods.cross.update.IVersionHandler;
import com.iflytek.logger.UnicLog;
import com.iflytek.mobilex.hybrid.ConfigParser;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.utils.PreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CrossActivity extends BaseWebActivity implements Handler.Callback {
	private static final String TAG = CrossActivity.class.getSimpleName();
	/**
	 * Non-null only while registered: initUpdateReceiver sets it and onDestroy unregisters it and
	 * sets it back to null.
	 */
	private BroadcastReceiver mUpdateReceiver = null;
	private Handler mHandler;
	private String url = "";
	private XCMoveView moveIv;
	public static final String WEB = "http://203.0.113.10:8800/";

	private static final String EXTRA_URL = "extra_url";
	public CIPApplication application;

	/**
	 * The address is put in extra_url, which onCreate checks first, before falling back to the
	 * VIEW intent data.
	 */
	public static void launch(Context context, String url) {
		Intent intent = new Intent(context, CrossActivity.class);
		intent.putExtra(EXTRA_URL, url);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView because the untinted branch calls requestWindowFeature, which
		// Android accepts only before content is set.
		setStatusBarColor(getStatusBarColor());
		setContentView(R.layout.activity_cross);
		initUpdateReceiver();
		application = (CIPApplication) getApplication();
		Intent intent = getIntent();
		mHandler = new Handler(this);

		url = intent.getStringExtra(EXTRA_URL);
		if (TextUtils.isEmpty(url)) {

			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {
				Uri uri = intent.getData();
				if (uri != null && uri.getQueryParameter("url") != null) {
					try {
						// URLDecoder turns "+" into spaces and %XX sequences into characters; if
						// decoding throws, url keeps its earlier value and the blank checks below
						// skip loading.
						url = URLDecoder.decode(uri.getQueryParameter("url"),
								"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (StringUtils.isNotBlank(url)) {

			if (url.contains("203.0.113.10")) {
				if (application.isLogin()) {
					// For a logged-in user the incoming url is not loaded; every URL containing
					// this host leads to the same login address built from the stored token and a
					// fixed redirect.
					String loginUrl ="http://203.0.113.10:8800/bsdt-h5/user/appLogin.do?token="
							+ application.getString("token")+"&districtCode=340300000000&redirectUrl=http://203.0.113.10:8800/bsdt-h5/bsdt-home";
					loadUrl(loginUrl);
				} else {
					// Resetting the token and engine state before loading keeps an earlier
					// session's cookies and history out of a logged-out visit.
					application.setString("token", "");
					if(mAppView!=null){
						mAppView.getEngine().getCookieManager().clearCookies();
						mAppView.getEngine().clearCache();
						mAppView.getEngine().clearHistory();
					}
					loadUrl(ConfigParser.parseUrl(url));
				}
			} else {
				loadUrl(ConfigParser.parseUrl(url));
			}

		}
		if (StringUtils.isNotBlank(url)) {
			// The floating back button is shown only for http and https addresses; tapping it
			// closes the activity.
			if (url.startsWith("http://") || url.startsWith("https://")) {

				moveIv = (XCMoveView) findViewById(R.id.moveback_iv);
				moveIv.setVisibility(View.VISIBLE);
				moveIv.setOnClickListenerPlus(new XCMoveView.OnClickListenerPlus() {

					@Override
					public void onClickListenerPlus(View v) {

						finish();
					}
				});

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mUpdateReceiver != null) {
			unregisterReceiver(mUpdateReceiver);
			mUpdateReceiver = null;
		}
		if(mAppView!=null){
			mAppView.getEngine().getCookieManager().clearCookies();
			mAppView.getEngine().clearCache();
			mAppView.getEngine().clearHistory();
		}
	}

	@Override
	protected ViewGroup buildWebContainer() {
		// Supplies the layout's cross_container as the ViewGroup the base class requests.
		return (ViewGroup) findViewById(R.id.cross_container);
	}
	
	/**
	 * top is set on each window focus change and subtracted from the raw Y in the touch listener
	 * below.
	 */
	int top;
	float x;
	float y;

	@Override  
	public void onWindowFocusChanged(boolean hasFocus) {  
	    super.onWindowFocusChanged(hasFocus);  
	    Rect frame = new Rect();  
	    this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
	    // The top of the visible display frame is the height taken by the status bar, e.g. 60 px
	    // leaves content starting at y = 60.
	    top = frame.top;  
	    Log.i("top", ""+top);
	}  
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 创建本地弹出窗口
	 */
	private DesktopLayout mDesktopLayout;
	private long startTime;
	/**
	 * Builds a DesktopLayout whose touch listener tracks the touch point relative to the visible
	 * frame and closes the activity on the first ACTION_DOWN.
	 */
	private void createDesktopLayout() {

		mDesktopLayout = new DesktopLayout(this);
		mDesktopLayout.setOnTouchListener(new View.OnTouchListener() {


			float mTouchStartX;

			float mTouchStartY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				x = event.getRawX();
				// Converts the raw screen Y to window space, e.g. a raw 300 with top 60 gives 240.
				y = event.getRawY() - top; // top是系统状态栏的高度
				Log.i("startP", "startX" + mTouchStartX + "====startY"
						+ mTouchStartY);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mTouchStartX = event.getX();
					mTouchStartY = event.getY();
					Log.i("startP", "startX" + mTouchStartX + "====startY"
							+ mTouchStartY);
					finish();
					break;

				}

				return true;
			}

		});

	}

	@Override
	public void onReceivedError(int errorCode, String description,
			String failingUrl) {
		boolean reload = true;
		// Host-lookup failures pass reload=false and every other error passes true; the flag goes
		// to displayError together with the description and failing URL.
		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
			reload = false;
		}
		displayError("Application Error", description + " (" + failingUrl + ")",
				"OK", reload);
	}
	
	@Override
	public void displayError(final String title, final String message,
			final String button, final boolean reload) {
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("xll", "CrossActivity === ");
		// Request 1001 reloads the page whatever the resultCode; posting LODECA_CODE through the
		// handler runs mAppView.reload() after this callback returns.
		if(1001==requestCode){
			mHandler.sendEmptyMessage(SysCode.HANDLE_MSG.LODECA_CODE);
		}
		// Request 400 with RESULT_OK refreshes the page; result code 123 with data loads the url
		// it carries, parsed through ConfigParser, when that url is not blank.
		if (resultCode == Activity.RESULT_OK && requestCode == 400) {
			
			this.refresh();
		} else if (resultCode == 123 && data != null) {
			String accessToken = data.getStringExtra("token");
			String resultUrl = data.getStringExtra("url");
			if(StringUtils.isNotBlank(resultUrl)){
				loadUrl(ConfigParser.parseUrl(resultUrl));
			}
		} 

	}
	
	private void initUpdateReceiver() {
		if (mUpdateReceiver == null) {
			// The flag is reset to false straight away, so the receiver and upgrade flow start
			// once each time something sets APK_INSTALL to true.
			if (PreferencesUtils.getBoolean(this, "APK_INSTALL")) {
				PreferencesUtils.putBoolean(this, "APK_INSTALL", false);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
				mUpdateReceiver = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						if (intent != null) {
							String action = intent.getAction();
							if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
								long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
								// The defaults differ (-1 and -2), so a broadcast without an id
								// never matches a missing stored id.
								long upgradeId = PreferencesUtils.getLong(context, "croods.upgrade.download.id", -2L);
								if (id == upgradeId){
									installAPP(context, upgradeId);					
								}
							}
						}
					}
				};
				registerReceiver(mUpdateReceiver, intentFilter);
				
				// 启动整个升级流程
				CrossLadder ladder = new CrossLadder();
				// CrossVersionHandler reports back through this callback; only MSG_REFRESH
				// refreshes the page, and returning false leaves each message unconsumed.
				IVersionHandler handler = new CrossVersionHandler(this,
						new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								UnicLog.i(TAG, "msg:" + msg.what);
								if (CrossVersionHandler.MSG_REFRESH == msg.what) {
									refresh();
								}
								return false;
							}
						});
				ladder.upgrade(this, handler);
			}
		}
	}
	
	@Override
	public Object onMessage(String id, Object data) {

		return super.onMessage(id, data);
	}

	private void installAPP(Context context, long upgradeId) {
		
		// Looks up the finished download's content URI by id and sends it in a VIEW intent typed
		// as an Android package archive, which the system hands to the package installer.
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		Uri downloadFileUri = downloadManager.getUriForDownloadedFile(upgradeId);
		
		intent.setDataAndType(downloadFileUri,
				"application/vnd.android.package-archive");

		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from the receiver's context, which need
		// not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Stays false even after the reload case runs, so no message is reported as consumed.
		boolean flag = false;
		switch (msg.what) {
		case SysCode.HANDLE_MSG.LODECA_CODE:
			mAppView.reload();																	
			break;

		default:
			break;
		}
		return flag;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarColor(int color) {
		// Resolves the color resource id to an ARGB value and boxes it, so the Integer overload is
		// chosen instead of this int overload calling itself.
		setStatusBarColor(Integer.valueOf(getResources().getColor(color)));
	}
	
	
	/**
	 * True only when the trimmed device model equals one exact string.
	 */
	private boolean isSpecPhone() {
		String model = android.os.Build.MODEL.trim();
		if ("Redmi Note 2".equals(model)) {
			return true;
		}
		return false;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarColor(Integer color) {
		// requestWindowFeature要放在setContentView前面调用
		if (openStatusBar()== false || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || isSpecPhone()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			return;
		}
		Window window = getWindow();
		window.addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintColor(color);
		tintManager.setStatusBarTintEnabled(true);
	}
	
	/**
	 * Default tint color; subclasses override it together with openStatusBar.
	 */
	protected int getStatusBarColor() {
		return android.R.color.transparent;
	}
	
	protected boolean openStatusBar() {
		return false;
	}
}

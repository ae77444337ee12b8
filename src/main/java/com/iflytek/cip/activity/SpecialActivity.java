/*
 * Hosts a special-topic web page inside the hybrid web activity. onCreate looks up the stored
 * account's token and reads the optional appLinkUrl extra, then loads the bundled local
 * special.html. Volley results come back through the handler: a success is pushed into the page as
 * a JavaScript call, and a failure either swaps the web layout for a retry status view or shows a
 * toast. Tapping the status view brings the web layout back and reloads the page, using appLinkUrl
 * instead of the local page when one was passed.
 */
package com.iflytek.cip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CustomDataStatusView;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;

import java.io.File;

/**
 * H5专题
 * 
 */
public class SpecialActivity extends BaseWebActivity implements Handler.Callback {
	/**
	 * Created with this activity as its callback, so VolleyUtil results are delivered to
	 * handleMessage.
	 */
	private Handler mHandler;
	private Gson gson;
	private CustomDataStatusView statusView;
	private LinearLayout webLayout;
	private String appLinkUrl;
	/**
	 * Starts empty and is replaced only when a user id is stored and an account row exists for it.
	 */
	private String token = "";
	private CIPApplication application;
	private CIPAccountDao cipAccountDao;
	private VolleyUtil mVolleyUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_list);
		webLayout = (LinearLayout) findViewById(R.id.web_view);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		gson = new Gson();
		cipAccountDao = new CIPAccountDao(this);
		application = (CIPApplication) getApplication();

		CIPAccount account = cipAccountDao.getAccountByUserId(application.getString("userId"));

		// Both checks are needed: the lookup runs even with no stored user id, and a stored id may
		// have no account row.
		if (!TextUtils.isEmpty(application.getString("userId")) && account != null) {
			token = account.getToken();
		}

		appLinkUrl = getIntent().getStringExtra("appLinkUrl");

		statusView = (CustomDataStatusView) findViewById(R.id.cdsv_data);
		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusView.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				// A retry reloads appLinkUrl when the intent carried one; otherwise it falls back
				// to the local page that the first load in onCreate always uses.
				if (TextUtils.isEmpty(appLinkUrl)) {
					refreshHtml();
				} else {
					loadUrl(appLinkUrl);
				}
			}
		});
		refreshHtml();
	}

	/**
	 * 刷新本地html
	 */
	private void refreshHtml() {
		// Uses the area-specific folder only when area_encode is set and that folder exists in
		// internal storage; every other case loads the shared page. For example, area_encode "x"
		// with its folder present gives .../x/page/special.html.
		String areaCode = application.getString("area_encode", "");
		if (!TextUtils.isEmpty(areaCode)) {
			File f = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode);
			if (f.exists()) {
				loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode
						+ "/page/special.html");
			} else {
				loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/special.html");
			}
		} else {
			loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/special.html");
		}
	}

	@Override
	protected ViewGroup buildWebContainer() {
		// The base web activity attaches its web view to this layout, which is the same layout
		// that is hidden while the status view is shown.
		return (ViewGroup) findViewById(R.id.web_view);
	}

	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		SoapResult result = (SoapResult) msg.obj;
		// On success the result names a JavaScript function and its data; CommUtil.formatJsMethod
		// builds the call, and loading it into mAppView runs it inside the page.
		if (result.isFlag()) {
			String methodName = result.getJsMethod();
			String data = result.getData();

			String js = CommUtil.formatJsMethod(methodName, data);
			mAppView.loadUrl(js);
		} else {
			// With no network, the page is replaced by the status view, whose click listener from
			// onCreate retries the load.
			if (SysCode.ERROR_CODE.NET_NOT_CONNECT.equals(result.getErrorCode())) {
				statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
				statusView.setTextViewTextTwo("轻点屏幕重试");
				statusView.setImageViewResource(R.drawable.no_network);
				statusView.setVisibility(View.VISIBLE);
				webLayout.setVisibility(View.GONE);
			} else {
				String errorCode = result.getErrorCode();
				int errCode = new JsonParser().parse(errorCode).getAsInt();
				String errorMsg = result.getErrorName();
				// Any other failure keeps the page visible and only shows a toast: the server's
				// error name, or a generic server-error text when that name is blank.
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(SpecialActivity.this, errorMsg, SysCode.TOAST_TIME);
				} else {
					BaseToast.showToastNotRepeat(SpecialActivity.this, "服务端错误", SysCode.TOAST_TIME);
				}
			}
		}

		// Returning false reports the message as not consumed by this callback.
		return false;
	}

	@Override
	public void onDestroy() {
		if (mVolleyUtil != null) {
			// VolleyUtil is dismissed before the base class's onDestroy runs.
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}

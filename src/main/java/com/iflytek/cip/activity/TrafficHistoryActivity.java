/*
 * Shows a paged list of camera records from TrafficCameraDao in a local traffic-list.html page.
 * The page drives the TrafficList plugin. "data" returns one page of records as JSON. "click" ends
 * the activity with the chosen record's index as its result. "close" ends it without setting a
 * result.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.dao.TrafficCameraDao;
import com.iflytek.cip.domain.JsRequest;
import com.iflytek.cip.domain.RangeVideoInfo;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TrafficHistoryActivity extends BaseWebActivity {

	private CIPApplication application;
	private TrafficCameraDao mCameraDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppw_traffic_history);

		initData();

	}

	private void initData() {
		application = (CIPApplication) getApplication();
		
		mCameraDao = new TrafficCameraDao(this);
		
		// Uses the same area-specific page choice as the other web activities, and needs
		// application to be set just above.
		refreshHtml();
	}

	@Override
	protected ViewGroup buildWebContainer() {
		return (ViewGroup) findViewById(R.id.ll_web_layout);
	}

	@Override
	protected void loadConfig(IFlyPreferences preferences, List<PluginEntry> pluginEntries) {
		super.loadConfig(preferences, pluginEntries);
		// Registered under "TrafficList", the name the page uses to reach execute.
		pluginEntries.add(new PluginEntry("TrafficList", new TrafficList()));
	}

	private void refreshHtml() {
		String areaCode = application.getString("area_encode", "");
		if (!TextUtils.isEmpty(areaCode)) {
			File f = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode);
			if (f.exists()) {
				loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode
						+ "/page/traffic-list.html");
			} else {
				loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/traffic-list.html");
			}
		} else {
			loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/traffic-list.html");
		}
	}

	public class TrafficList extends AbsPlugin {

		@Override
		public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {

			boolean result = false;

			// rawArgs is parsed as a JsRequest for every action, so all actions expect the same
			// params wrapper.
			JsRequest jsRequest = new Gson().fromJson(rawArgs, JsRequest.class);

			Map<String, String> params = jsRequest.getParams();
			if ("data".equals(action)) {
				// pageNum and pageSize arrive as strings; a missing or non-numeric value makes
				// Integer.parseInt throw before the DAO is queried.
				String pageNumber = params.get("pageNum");
				int pageNum = Integer.parseInt(pageNumber);
				String pageSizes = params.get("pageSize");
				int pageSize = Integer.parseInt(pageSizes);
				List<RangeVideoInfo> list = mCameraDao.getCameraScanList(pageNum, pageSize);
				callbackContext.success(new Gson().toJson(list));
				result = true;
			} else if ("click".equals(action)) {
				String info = params.get("rangevideoinfo");
				RangeVideoInfo rangeVideoInfo = new Gson().fromJson(info, RangeVideoInfo.class);
				// The record arrives as a JSON string under rangevideoinfo; only its indexnow
				// value is returned, as the int extra selectIndex with RESULT_OK.
				int index = rangeVideoInfo.getIndexnow();

				Intent intent = new Intent();
				intent.putExtra("selectIndex", index);
				setResult(RESULT_OK, intent);
				finish();
				result = true;
			} else if ("close".equals(action)) {
				// No result is set here, so the caller sees the default RESULT_CANCELED.
				finish();
				result = true;
			}
			// Unknown actions return false.
			return result;
		}
	}

}

/*
 * Shows one system message in a local web page and marks it as read. onCreate takes the
 * MsgSysContent passed in the intent, loads system-notice.html with the message id in the query,
 * and sends a read-status request whose reply is ignored. The page reaches native code through the
 * systemNoticePlugin registered in loadConfig. Its "detail" action returns the intent's message as
 * JSON. Its "newsMore" action posts its arguments to the handler, which builds an explicit intent
 * from the message's extend JSON and starts another activity. Failed Volley results replace the
 * web layout with a status view that reloads the page when tapped.
 */
package com.iflytek.cip.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CustomDataStatusView;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.JsRequest;
import com.iflytek.cip.domain.MsgSysContent;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 消息详情
 * 
 */
public class SystemMsgDetailActivity extends BaseWebActivity implements Handler.Callback, View.OnClickListener {
	private LinearLayout loginBtnBack;
	private Handler mHandler;
	private CustomDataStatusView statusView;
	private String id;
	private Gson gson;
	private MsgSysContent msgSysContent;
	private CIPApplication application;
	private CIPAccountDao cipAccountDao;
	LinearLayout webLayout;
	private VolleyUtil mVolleyUtil;
	/**
	 * Kept as a field, so it is refreshed only when the user is logged in; otherwise it still
	 * holds whatever an earlier call stored, or null.
	 */
	private CIPAccount cipAccount;
	private String readStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_msg_detail);
		initView();
		// The intent must carry msgSysContent; its id is read straight away and feeds both the
		// page URL and the read-status request.
		msgSysContent = (MsgSysContent) getIntent().getSerializableExtra("msgSysContent");
		id = msgSysContent.getMid();
		readStatus = msgSysContent.getReadStatus();
		application = (CIPApplication) getApplication();
		cipAccountDao = new CIPAccountDao(this);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);

		statusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				statusView.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				refreshHtml();
			}
		});
		// The page load starts before the read-status request is queued.
		refreshHtml();

		gson = new Gson();
		setMsgReadStatus(id);
	}

	@Override
	protected ViewGroup buildWebContainer() {
		return (ViewGroup) findViewById(R.id.web_layout);
	}

	/**
	 * Sends the message id through VolleyUtil without authentication; the reply returns tagged
	 * SET_MSG_STATUS, and handleMessage drops it.
	 */
	private void setMsgReadStatus(String msgIds) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("msgIds", msgIds);
		mVolleyUtil.initNoAuth(SysCode.REQUEST_CODE.SET_MSG_STATUS, dataMap, SysCode.HANDLE_MSG.SET_MSG_STATUS, false, false, "", "");
	}

	public void initView() {
		loginBtnBack = (LinearLayout) findViewById(R.id.login_btnBack);
		loginBtnBack.setOnClickListener(this);
		webLayout = (LinearLayout) findViewById(R.id.web_layout);
		statusView = (CustomDataStatusView) findViewById(R.id.cdsv_data);
	}

	/**
	 * Uses the area folder's system-notice.html when area_encode is set and that folder exists,
	 * and the shared page otherwise. The id is appended as a query parameter, so id "m1" gives
	 * .../page/system-notice.html?id=m1.
	 */
	private void refreshHtml() {
		String areaCode = application.getString("area_encode", "");
		if (!TextUtils.isEmpty(areaCode)) {
			File f = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode);
			if (f.exists()) {
				loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode
						+ "/page/system-notice.html?id=" + id);
			} else {
				loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/system-notice.html?id="
						+ id);
			}
		} else {
			loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/system-notice.html?id=" + id);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// The read-status reply needs no UI work.
		case SysCode.HANDLE_MSG.SET_MSG_STATUS:
			break;
		case SysCode.HANDLE_MSG.LODESMDA_CODE:
			// SystemNoticePlugin sends this for "newsMore": rawArgs is a JsRequest whose params
			// map holds the target message as a JSON string under "obj".
			String jsParamsStr = (String) msg.obj;
			JsRequest request = gson.fromJson(jsParamsStr, JsRequest.class);
			String objStr = request.getParams().get("obj");
			MsgSysContent msgContent = gson.fromJson(objStr, MsgSysContent.class);
			skipToOtherActivity(msgContent);
			break;
		default:
			SoapResult result = (SoapResult) msg.obj;
			// Only a non-empty data string is passed to the page as a JavaScript call; a success
			// with empty data does nothing.
			if (result.isFlag()) {
				if (result.getData() != null && !TextUtils.isEmpty(result.getData())) {
					String methodName = result.getJsMethod();
					String data = result.getData();
					String js = CommUtil.formatJsMethod(methodName, data);
					mAppView.loadUrl(js);

				}
			} else {
				// Every failure shows a toast first and then shows the status view: the no-network
				// variant with a retry hint, or a generic error image.
				BaseToast.showToastNotRepeat(SystemMsgDetailActivity.this, "加载详情失败", SysCode.TOAST_TIME);
				if (SysCode.ERROR_CODE.NET_NOT_CONNECT.equals(result.getErrorCode())) {
					statusView.setVisibility(View.VISIBLE);
					statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
					statusView.setTextViewTextTwo("轻点屏幕重试");
					statusView.setImageViewResource(R.drawable.no_network);
					webLayout.setVisibility(View.GONE);
				} else {
					statusView.setVisibility(View.VISIBLE);// 点击文字内容就是重新加载这个页面
					statusView.setTextViewText("出错了");
					statusView.setImageViewResource(R.drawable.search_data_error);
					webLayout.setVisibility(View.GONE);
				}
			}
			break;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.login_btnBack:
			finish();
			break;
		}
	}

	/**
	 * Builds an explicit intent from msgContent.getExtend(), which is read as a JSON object. The
	 * account JSON (when one is found) and the community code and name are attached as extras. The
	 * target activity is started only when both goPath and type are present. type picks the URL
	 * prefix: "1" gives none, "2" gives the local wcportal page folder, and "3" gives the
	 * CIP_DOWNLOAD folder on external storage.
	 */
	private void skipToOtherActivity(MsgSysContent msgContent) {
		if (msgContent != null) {
			Intent intent = new Intent();
			if (application.isLogin()) {
				cipAccount = cipAccountDao.getAccountByUserId(application.getString("userId", ""));
			}
			if (cipAccount != null) {
				Gson gson = new Gson();
				intent.putExtra("user_info", gson.toJson(cipAccount));
			}
			intent.putExtra("community_code", application.getString("community_code"));
			intent.putExtra("community_name", application.getString("community_name"));
			// A null extend makes fromJson return null, which skips everything below.
			JsonObject jo = gson.fromJson(msgContent.getExtend(), JsonObject.class);
			if (jo != null) {
				if (jo.get("goPath") != null) {
					// goPath holds the activity class before any "@"; for example "a.B@x" targets
					// class a.B in the fixed package.
					String[] path = jo.get("goPath").getAsString().split("@");
					// 跳转路径
					if (path.length > 0 && StringUtils.isNotBlank(path[0])) {
						intent.setComponent(new ComponentName("com.iflytek.bbipsp", path[0]));
						if (jo.get("type") != null) {
							String type = jo.get("type").getAsString();
							String head = "";
							// Type "1" leaves head empty, so the url value is used as given.
							if ("1".equals(type)) {

							} else if ("2".equals(type)) {
								String areaCode = application.getString("area_encode", "");
								if (!TextUtils.isEmpty(areaCode)) {
									File f = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/"
											+ areaCode);
									if (f.exists()) {
										head = "file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/"
												+ areaCode + "/page/";
									} else {
										head = "file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/"
												+ "page/";
									}
								} else
									head = "file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/"
											+ "page/";
							} else if ("3".equals(type)) {
								head = "file://" + Environment.getExternalStorageDirectory() + File.separator + "CIP_DOWNLOAD"
										+ File.separator;
							}
							if (jo.get("url") != null) {
								if ("com.iflytek.cip.activity.CrossActivity".equals(path[0])) {
									// Spaces are stripped from url, and the whole extend JSON is
									// URL-encoded as params. For example, type "2" with url "a
									// b.html" gives head + "ab.html?params=" + the encoded extend.
									// CrossActivity reads this under extra_url, and other targets
									// read it under url.
									intent.putExtra("extra_url", head + jo.get("url").getAsString().replaceAll(" ", "") + "?params=" + Uri.encode(msgContent.getExtend()));
								} else {
									intent.putExtra("url", head + jo.get("url").getAsString().replaceAll(" ", "") + "?params=" + Uri.encode(msgContent.getExtend()));
								}
							}
							// When type is present but url is not, the activity still starts, only
							// without a URL extra.
							startActivity(intent);
						}
					}
				}

			}
		}
	}

	/**
	 * Returns the first three dot-separated segments when the name has more than three; for
	 * example "a.b.c.D" gives "a.b.c". Three or fewer segments give null.
	 */
	private String getPackageName(String action) {
		String packageName = null;
		StringBuilder sb = new StringBuilder();
		String[] actions = action.split("\\.");
		if (actions.length > 3) {
			sb.append(actions[0]).append(".").append(actions[1]).append(".").append(actions[2]);
			if (actions[2].equals("cip")) {
				packageName = sb.toString();
			} else {
				packageName = sb.toString();
			}
		}
		return packageName;
	}

	/**
	 * Flattens a JSON object into string pairs, passing each value through getAsString, so a
	 * nested object value makes Gson throw. A null input gives a null result.
	 */
	public static Map<String, String> toMap(JsonObject json) {
		if (json == null) {
			return null;
		}

		Map<String, String> map = new HashMap<String, String>();
		Set<Map.Entry<String, JsonElement>> entrySet = json.entrySet();
		for (Iterator<Map.Entry<String, JsonElement>> iter = entrySet.iterator(); iter.hasNext();) {
			Map.Entry<String, JsonElement> entry = iter.next();
			String key = entry.getKey();
			JsonElement value = entry.getValue();
			map.put(key, value.getAsString());
		}

		return map;
	}

	@Override
	public void onDestroy() {
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void loadConfig(IFlyPreferences preferences, List<PluginEntry> pluginEntries) {
		super.loadConfig(preferences, pluginEntries);
		// Registers the inner plugin under the name "systemNoticePlugin" so the page can call its
		// execute method.
		pluginEntries.add(new PluginEntry("systemNoticePlugin", new SystemNoticePlugin()));

	}

	/**
	 * An inner class, so it can reach the activity's mHandler, gson and msgSysContent.
	 */
	private class SystemNoticePlugin extends AbsPlugin {

		@Override
		public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {

			boolean result = false;
			// newsMore is handed to the handler rather than handled here, so skipToOtherActivity
			// runs on the main thread where mHandler was created in onCreate.
			if (TextUtils.equals("newsMore", action)) {

				Message msg = new Message();
				msg.obj = rawArgs;
				msg.what = SysCode.HANDLE_MSG.LODESMDA_CODE;
				mHandler.sendMessage(msg);
				result = true;

			} else if (TextUtils.equals("detail", action)) {
				Map<String, String> map = new HashMap<String, String>();
				// Replies with {"msg": <message JSON>} serialized again as a string, so the
				// message arrives as JSON nested inside JSON.
				map.put("msg", gson.toJson(msgSysContent));
				callbackContext.success(gson.toJson(map));
				result = true;
			}
			// Any other action returns false with no callback.
			return result;
		}

	}
}

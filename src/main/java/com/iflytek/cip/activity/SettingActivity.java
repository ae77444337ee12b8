/*
 * Runs the settings screen. It holds a notification switch stored as "1" or "0", a
 * gesture-password switch behind an ID-number check, a cache-clearing popup, links to contact and
 * update screens, and an update check made at start. Network requests go through VolleyUtil, and
 * each reply comes back to handleMessage under the message code given to init. Turning gestures on
 * opens LoginByGesturesActivity, whose result sets the switch. Turning them off sends an empty
 * gesture password to the server; on success it clears the local one and closes the screen. The
 * gesture state is stored per login name under loginName + "gesture_status".
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.BuildConfig;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CachePopupwindow;
import com.iflytek.cip.customview.PersonAuthEditDialog;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.domain.VersionVo;
import com.iflytek.cip.util.DataCleanManager;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VersionUtil;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {

	private LinearLayout ll_back;
	/**
	 * 多选框
	 */
	private CheckBox cb_image, cb_message;
	private LinearLayout clean_cache, version_update, connect_us;
	private CachePopupwindow cleanCacheDialog;
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	/**
	 * Starts as an empty VersionVo, so the update screen gets that if it is opened before the
	 * check replies.
	 */
	private VersionVo versionVo = new VersionVo();
	private CIPApplication application;
	private TextView newVersion;
    /**
     * 用户信息表Dao
     */
    public CIPAccountDao cipAccountDao;
    /**
     * 手势按钮
     */
	private View mGestureBtn;
    /**
     * 手势CheckBox
     */
	private CheckBox mGestureCB;
	 /**
     * 身份证号验证弹出框
     */
    private PersonAuthEditDialog mPWDDialog;
    private View mCleanGestures;
	private CIPAccount account;
	/**
	 * Mirrors the gesture checkbox and its stored flag, and decides whether a confirmed tap clears
	 * or sets up gestures.
	 */
	private boolean isGestureChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		application = (CIPApplication) getApplication();
		cipAccountDao = new CIPAccountDao(this);
		account = cipAccountDao.getAccountByUserId(application.getString("userId"));
		// The clean-gestures item is shown only when logged in. Otherwise it keeps its layout
		// visibility.
		if(application.isLogin()){
			mCleanGestures.setVisibility(View.VISIBLE);
		}
		initCheckBox();
		// 检查更新
		checkUpdate();
	}

	private void initCheckBox() {
		// With nothing stored, notifications default to on and "1" is saved. Any stored value
		// other than "1" shows the switch off.
		String msgStatus = application.getString("message_status");
		if (TextUtils.isEmpty(msgStatus)) {
			//初始化设置允许接受通知
			cb_message.setChecked(true);
			application.setString("message_status", "1");
		} else {
			if ("1".equals(msgStatus)) {
				cb_message.setChecked(true);
			} else {
				cb_message.setChecked(false);
			}
		}
		cb_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							application.setString("message_status", "1");
						} else {
							application.setString("message_status", "0");
						}
					}
				});
		
		//---------------------手势密码--------------------
		String gesKey = application.getString("loginName")+"gesture_status";
		// The key is the stored login name with "gesture_status" appended. For example, login name
		// u1 gives u1gesture_status, and a missing key reads as off.
		boolean gesStatus = application.getBoolean(gesKey, false);
		if(gesStatus){
			mGestureCB.setChecked(true);
			isGestureChecked = true;
		}else{
			mGestureCB.setChecked(false);
			isGestureChecked = false;
		}
		// Clicks go to the button around the checkbox. The checkbox itself is only changed from
		// code, after the ID check.
		mGestureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPWDInput();
			}
		});
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		cb_image = (CheckBox) findViewById(R.id.cb_image);
		cb_message = (CheckBox) findViewById(R.id.cb_message);

		mGestureBtn = findViewById(R.id.cb_gestures_btn);
		mGestureCB = (CheckBox) findViewById(R.id.cb_gestures);
		mCleanGestures = findViewById(R.id.clean_gestures);
		mCleanGestures.setOnClickListener(this);
		clean_cache = (LinearLayout) findViewById(R.id.clean_cache);
		clean_cache.setOnClickListener(this);
		version_update = (LinearLayout) findViewById(R.id.version_update);
		version_update.setOnClickListener(this);
		newVersion = (TextView) findViewById(R.id.tv_new_version);
		connect_us = (LinearLayout) findViewById(R.id.connect_us);
		connect_us.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.clean_cache:
			// A new popup is built only when none is showing, so repeated taps do not stack
			// popups.
			if (cleanCacheDialog == null || !cleanCacheDialog.isShowing()) {
				cleanCacheDialog = new CachePopupwindow("要清除所有缓存数据吗？",
						"取消", "确定", this, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String data = DataCleanManager
										.cleanCache(SettingActivity.this);
								BaseToast.showToastNotRepeat(
										SettingActivity.this, "已清除缓存" + data,
										SysCode.TOAST_TIME);
								cleanCacheDialog.dismiss();
							}
						});
				// The inflated copy of the layout serves only as the anchor view for
				// showAtLocation.
				View contentView = LayoutInflater.from(this).inflate(
						R.layout.activity_setting, null);
				cleanCacheDialog.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.connect_us:
			Intent intent = new Intent(this, ConnectUsActivity.class);
			startActivity(intent);
			break;
		case R.id.version_update:
			Intent updateIntent = new Intent(this, UpdateActivity.class);
			updateIntent.putExtra("VersionVo", versionVo);
			startActivity(updateIntent);
			break;
		default:
			break;
		}
	}

	// 检查更新
	private void checkUpdate() {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("version", String.valueOf(VersionUtil
				.getVersionName(SettingActivity.this)));
		// Builds without an AreaId send type "5", and others send "1". areaId is sent in both
		// cases, even when blank.
		if (StringUtils.isBlank(BuildConfig.AreaId)) {
			dataMap.put("type", "5");
		} else {
			dataMap.put("type", "1");
		}
		dataMap.put("areaId", BuildConfig.AreaId);
		// HANDLER_CHECK_UPDATE is the what value handleMessage matches for this reply.
		mVolleyUtil.init(SysCode.REQUEST_CODE.CHECK_UPDATE, dataMap,
				SysCode.HANDLE_MSG.HANDLER_CHECK_UPDATE, true, true, "正在检查更新...");
	}

	/**
	 * 展示身份证号验证框
	 */
	private void showPWDInput() {
		// The dialog is built once and reused. Its listener compares the input with the account's
		// ID number; with no stored account no input matches.
		if (mPWDDialog == null) {
    		mPWDDialog = new PersonAuthEditDialog("为保障您的数据安全，请先输入身份证号", 
 					"取消", 
 					"确定",
 					SettingActivity.this,
 					new PersonAuthEditDialog.OnClickConfirmListener() {
						@Override
						public void onClickConfirm(String txt) {
							// Blank input is ignored with no message.
							if (StringUtils.isNotBlank(txt)){
								if (account != null && txt.equals(account.getSfzh())) {
									mPWDDialog.dismiss();
									onClickGestureCB();
								}else {
									BaseToast.showToastNotRepeat(SettingActivity.this, "身份证号不正确", SysCode.TOAST_TIME);
								}
							}
						}
 					});
    	}
		// Skips showing the dialog when it is already visible, so repeated taps open it once.
		if (!mPWDDialog.isShowing()) {
			mPWDDialog.showInCenter();
		}
	}

	/**
	 * 手势Item点击事件
	 */
	private void onClickGestureCB() {
		if(isGestureChecked){
			clearGesturesToServer();
		}else{
			Intent intent = new Intent(this,LoginByGesturesActivity.class);
			startActivityForResult(intent, SysCode.INTENT_CODE.SETTING_GESTURE);
		}
	}
	
	/**
	 * 清空服务器手势密码
	 */
	protected void clearGesturesToServer() {
		// Without a stored account, no request is sent and the switch stays on.
		if(account != null){
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("loginName", account.getLoginName());
			dataMap.put("userId", account.getId());
			// Sending an empty gesturePassword under the create-gesture request is how the server
			// copy is cleared.
			dataMap.put("gesturePassword", "");
			mVolleyUtil.init(SysCode.REQUEST_CODE.CREATE_GESTURE,
					dataMap, SysCode.HANDLE_MSG.CREATE_GESTURE,
					true, true, "");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A completed setup turns the switch on; a cancelled one turns it off.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case SysCode.INTENT_CODE.SETTING_GESTURE:
				resetCheckBox(true);
				break;
			default:
				break;
			}
		} else if (RESULT_CANCELED == resultCode) {
			switch (requestCode) {
			case SysCode.INTENT_CODE.SETTING_GESTURE:
				resetCheckBox(false);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose code equals VolleyUtil's cancel value is dropped. That value is reset to
		// -1 so later replies with the same code are handled.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case SysCode.HANDLE_MSG.HANDLER_CHECK_UPDATE:
				if (result.isFlag()) {
					// Replaces the field with the server's reply, so the update screen receives
					// it. isUpdate decides whether the new-version marker shows.
					versionVo = new Gson().fromJson(result.getData(),
							new TypeToken<VersionVo>() {
							}.getType());
					if (versionVo.isUpdate()) {
						newVersion.setVisibility(View.VISIBLE);
					}else{
						newVersion.setVisibility(View.GONE);
					}
				} else {
					JsonParser parser = new JsonParser();
					parser.parse(result.getErrorCode()).getAsInt();
					String errorMsg = result.getErrorName();
					if (StringUtils.isNotBlank(errorMsg)) {
						BaseToast.showToastNotRepeat(this, errorMsg, SysCode.TOAST_TIME);
					} else {
						BaseToast.showToastNotRepeat(this, "版本更新检查失败", SysCode.TOAST_TIME);
					}
				}
				break;
            case SysCode.HANDLE_MSG.CREATE_GESTURE:
            	if (result.isFlag()) {
					// On success the switch and its stored flag go off, the local gesture password
					// is emptied, and the screen closes.
					resetCheckBox(false);
					//清空本地密码
					application.setString("gesture_pwd", "");
					BaseToast.showToastNotRepeat(this, "手势密码清除成功", SysCode.TOAST_TIME);
					finish();
				} else {
					BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
				}
				break;
			default:
				break;
			}
			return false;
		}
	}
	
	/**
	 * Keeps the field, the stored per-user flag and the checkbox in step. Every change to the
	 * gesture state goes through here.
	 */
	private void resetCheckBox(boolean checked) {
		isGestureChecked = checked;
		String gesKey = application.getString("loginName")+"gesture_status";
		application.setBoolean(gesKey, checked);
		mGestureCB.setChecked(checked);
	}
}

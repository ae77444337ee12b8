/*
 * Asks the user for their current password and checks it with the server before a phone number
 * change. onCreate loads the stored account by userId, disables submit until the field holds
 * non-blank text, and shows the forgotten-password link only for login type 1. Submitting stores
 * the typed text in edtPswStr and sends a request tagged 4097. handleMessage receives that reply
 * and, on success, passes the same password on to ModifyTelephoneActivity.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class PhonePswActivity extends BaseActivity implements Handler.Callback ,View.OnClickListener {
	private LinearLayout back;
	private EditText edtPsw;
	private TextView submit,forgetPsw;
	private CIPApplication application;
	private String edtPswStr;
	private Handler handler;
	private VolleyUtil mVolleyUtil;
	private CommUtil commUtils;
	private Handler mHandler;
	private CIPAccount account;
	private CIPAccountDao accountDao;
	private View contentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telephone_psw);
		contentView = LayoutInflater.from(this).inflate(
				R.layout.activity_telephone_psw, null);
		initView();
		application = (CIPApplication) getApplication();
		this.handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, handler);
		commUtils = new CommUtil();
		mHandler = new Handler(this);
		accountDao = new CIPAccountDao(PhonePswActivity.this);
		// account supplies the login name that submitToWebPsw sends.
		account = accountDao.getAccountByUserId(application.getString("userId", ""));
		submit.setEnabled(false);
	    txtChangeListener();
	    // A missing LOGIN_TYPE defaults to 1, which shows the link.
	    if ("1".equals(application.getString("LOGIN_TYPE", "1"))) {
	    	forgetPsw.setVisibility(View.VISIBLE);
	    } else {
	    	forgetPsw.setVisibility(View.GONE);
	    }
	}
	
	
	private void initView() {
		back = (LinearLayout) findViewById(R.id.psw_back);
		back.setOnClickListener(this);
		edtPsw = (EditText) findViewById(R.id.edt_psw);
		edtPsw.setOnClickListener(this);
		submit = (TextView) findViewById(R.id.psw_submit);
		submit.setOnClickListener(this);
		forgetPsw = (TextView) findViewById(R.id.forget_password);
		forgetPsw.setOnClickListener(this);
	}
	
	
	private void txtChangeListener() {
		edtPsw.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as blank and keeps the button disabled and greyed
				// out.
				if (StringUtils.isNotBlank(edtPsw.getText().toString())) {
					submit.setBackgroundResource(R.color.title_color);
					submit.setEnabled(true);
				} else {
					submit.setBackgroundResource(R.drawable.bg_login_btn_unable);
					submit.setEnabled(false);
				}
				
			}
		});
	}
	
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.psw_back:
			finish();
			break;
		case R.id.forget_password:
			intent.setClass(this, ForgetPassWordActivity.class);
			startActivity(intent);
			break;
		case R.id.psw_submit:
			// verifyInfo must run first because it fills edtPswStr, which both the request and the
			// next screen use.
			if (verifyInfo()) {
				submitToWebPsw();
			}

		default:
			break;
		}
	}
	
	private void submitToWebPsw() {
		Map<String, String> dataMap = new HashMap<>();
		dataMap.put("userName", account.getLoginName());
		dataMap.put("password", edtPswStr);
		// The login type is sent with the same default of 1 used for the link, and osType is fixed
		// at 0.
		dataMap.put("userType", application.getString("LOGIN_TYPE", "1"));
		dataMap.put("osType", "0");
		// 4097 is the what value that handleMessage switches on for this reply.
		mVolleyUtil.init(SysCode.REQUEST_CODE.CHECK_PSW, dataMap, 4097, true, true, "验证密码中，请稍后...");
	}
	
	
	private boolean verifyInfo() {
		edtPswStr = edtPsw.getText().toString();
		boolean flag=true;
			// Blank input shows a toast and returns false, so no request is sent.
			if (!StringUtils.isBlank(edtPswStr)) {
				return true;
			} else {	
				BaseToast.showToastNotRepeat(this, "请输入原密码", SysCode.TOAST_TIME);
				flag = false;
			}
		return flag;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 4097:// 验证原码
			// On success the verified password goes to ModifyTelephoneActivity and this screen
			// closes.
			if (result.isFlag()) {
				Intent intent = new Intent(this, ModifyTelephoneActivity.class);
				intent.putExtra("password", edtPswStr);
				startActivity(intent);
				finish();
			} else {
				JsonParser parser = new JsonParser();
				// The error code must parse as JSON, such as 1002, or parse throws before any
				// toast is shown; the parsed number itself is not kept.
				parser.parse(result.getErrorCode()).getAsInt();
				String errorMsg = result.getErrorName();
				// The server's error name is shown when present; when it is blank, a generic
				// wrong-password message is shown instead.
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(this, errorMsg, SysCode.TOAST_TIME);
				} else {
					BaseToast.showToastNotRepeat(this, "密码输入有误", SysCode.TOAST_TIME);
				}
			}
			break;
		}
		return false;
	}

}

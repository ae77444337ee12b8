/*
 * Runs real-name verification in two stages: a local form check, then a server check whose result
 * chooses the verification type that is passed to CertifyActivity. Submit stays disabled until the
 * agreement box is ticked, and the text watchers also require both fields to be non-blank. The
 * server reply comes back through handleMessage on the handler that VolleyUtil was built with,
 * matched by request code 4097. The result from CertifyActivity then swaps the form layout for the
 * success layout. That success view posts the refreshed account on the shared Otto bus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects a real name and ID number, checks them locally, then sends them with request code 4097.
 * On success it opens CertifyActivity for result CERTIFY_BEGIN, and when that returns OK it swaps to the
 * success layout.
 */
public class CertifyConfirmActivity extends BaseActivity implements
		Handler.Callback, View.OnClickListener {
	private LinearLayout back;
	private TextView certify,protocol;
	private EditText nameView,noView;
	private ImageView nameDelView,noDelView;
	private CheckBox agree;
	private Handler handler;
	public Bus mBus = MessageBus.getBusInstance();
	private CIPAccountDao accountDao;
	private CIPAccount account;
	private CIPApplication application;

	/**
	 * 网络访问
	 */
	private VolleyUtil mVolleyUtil;
	private LinearLayout startCertifyLayout,endCertifyLayout;
	private TextView success;
	private TextView title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_certify_confirm);
		application = (CIPApplication) getApplicationContext();
		accountDao = new CIPAccountDao(this);
		// The handler must exist before VolleyUtil is built, because VolleyUtil delivers its
		// replies to it and they arrive in handleMessage.
		handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, handler);
		mBus.register(this);

		// The account is looked up by the "userId" string held by the application; a missing
		// account leaves headUrl null.
		account = accountDao.getAccountByUserId(application.getString("userId"));
		if(account!=null){
			headUrl = account.getPhotoUrl();
		}
		initView();
		init();
	}

	/**
	 * 初始化布局及组件
	 */
	public void initView() {
		back = (LinearLayout) findViewById(R.id.certify_back);
		back.setOnClickListener(this);
		certify = (TextView) findViewById(R.id.certify_sure);
		certify.setOnClickListener(this);
		agree = (CheckBox) findViewById(R.id.certify_agree_protocol);
		protocol = (TextView) findViewById(R.id.certify_protocol);
		protocol.setOnClickListener(this);
		startCertifyLayout = (LinearLayout) findViewById(R.id.certify_layout);
		nameView = (EditText) findViewById(R.id.name_edit);
		nameDelView = (ImageView) findViewById(R.id.name_del);
		nameDelView.setOnClickListener(this);
		noView = (EditText) findViewById(R.id.no_edit);
		noView.setOnClickListener(this);
		noDelView = (ImageView) findViewById(R.id.no_del);
		noDelView.setOnClickListener(this);

		/**
		 * 实名认证成功后显示的布局
		 */
		endCertifyLayout = (LinearLayout) findViewById(R.id.certify_success_layout);
		success = (TextView) findViewById(R.id.certify_success);
		success.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);

	}

	private void init() {
		startCertifyLayout.setVisibility(View.VISIBLE);
		endCertifyLayout.setVisibility(View.GONE);

		// Submit starts disabled; only the checkbox listener and the two text watchers below turn
		// it back on.
		certify.setClickable(false);
		certify.setBackgroundResource(R.drawable.bg_login_btn_unable);
		agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Ticking the box enables submit even when both fields are empty, so checkInput
				// still repeats the blank checks before anything is sent.
				if (isChecked) {
					certify.setBackgroundResource(R.color.title_color);
					certify.setClickable(true);
				} else {
					certify.setClickable(false);
					certify.setBackgroundResource(R.drawable.bg_login_btn_unable);
				}
			}
		});
		nameView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers apply the same rule, so whichever field changes last decides the
				// button state, e.g. clearing the name disables submit even with the box ticked.
				if (agree.isChecked() && StringUtils.isNotBlank(nameView.getText().toString())
						&& StringUtils.isNotBlank(noView.getText().toString())) {
					certify.setBackgroundResource(R.color.title_color);
					certify.setClickable(true);
				} else {
					certify.setClickable(false);
					certify.setBackgroundResource(R.drawable.bg_login_btn_unable);
				}
			}
		});
		noView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (agree.isChecked() && StringUtils.isNotBlank(nameView.getText().toString())
						&& StringUtils.isNotBlank(noView.getText().toString())) {
					certify.setBackgroundResource(R.color.title_color);
					certify.setClickable(true);
				} else {
					certify.setClickable(false);
					certify.setBackgroundResource(R.drawable.bg_login_btn_unable);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certify_sure:
			if(checkInput()){
				submitToWeb();
			}
			break;
		case R.id.certify_back:
			// The back link goes through onBackPressed, so it shares the same
			// finish-without-result path as the hardware key.
			onBackPressed();
			break;
		case R.id.name_del:
			nameView.setText("");
			break;
		case R.id.no_del:
			noView.setText("");
			break;
		case R.id.certify_protocol:
			Intent newIntent = new Intent(CertifyConfirmActivity.this, ProtocolActivity.class);
			newIntent.putExtra("title", "蚌埠一家实名认证服务协议");
			// Loads a local HTML page from the app's files directory; the page is shown only if
			// that file has been placed there beforehand.
			newIntent.putExtra("url", "file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/real_name_authentication_protocol.html");
			startActivity(newIntent);
			break;
		case R.id.certify_success:
			// The account is read again from the database instead of reusing the copy loaded in
			// onCreate, so bus subscribers get the stored record after verification.
			CIPAccount currentAccount = accountDao.getAccountByUserId(application.getString("userId"));
			mBus.post(currentAccount);
			finish();
			break;
		}
	}

	/**
	 * 判断名字,和身份证合法性
	 */
	private boolean checkInput() {
		// Checks run in a fixed order and stop at the first failure, so only one toast shows per
		// tap; a blank name and a name rejected by CommUtil.isName show the same message.
		boolean flag=false;
		if (!agree.isChecked()) {
			BaseToast.showToastNotRepeat(CertifyConfirmActivity.this,"您需要同意《蚌埠一家实名认证服务协议》才能进行实名认证", SysCode.TOAST_TIME);
		}else if (StringUtils.isBlank(nameView.getText().toString())) {
			BaseToast.showToastNotRepeat(CertifyConfirmActivity.this,"请输入真实姓名", SysCode.TOAST_TIME);
		}else if (StringUtils.isBlank(noView.getText().toString())) {
			BaseToast.showToastNotRepeat(CertifyConfirmActivity.this,"请输入证件号码", SysCode.TOAST_TIME);
		}else if (!CommUtil.isName(nameView.getText().toString())){
			BaseToast.showToastNotRepeat(CertifyConfirmActivity.this,"请输入真实姓名", SysCode.TOAST_TIME);
		}else if (!CommUtil.checkIdcard(noView.getText().toString())) {
			BaseToast.showToastNotRepeat(CertifyConfirmActivity.this,"请输入正确的证件号码", SysCode.TOAST_TIME);
		}else{
			flag=true;
		}

		return flag;
	}

	/**
	 * 提交基本信息
	 */
	private void submitToWeb() {
		Map<String, String> dataMap = new HashMap<String, String>();
		// The ID number is upper-cased (e.g. a trailing "x" becomes "X") and the name is trimmed
		// for the server only; handleMessage later passes the raw field text to CertifyActivity.
		String sfzh=noView.getText().toString().toUpperCase();
		dataMap.put("idCard", sfzh);
		dataMap.put("name", nameView.getText().toString().trim());
		// Request code 4097 ties this call to the 4097 case in handleMessage.
		mVolleyUtil.init(SysCode.REQUEST_CODE.IS_SFZH, dataMap,
				4097, true, true,"正在验证信息，请稍后...");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Finishing without calling setResult leaves RESULT_CANCELED for the caller unless
		// onActivityResult already set RESULT_OK.
		finish();
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only CERTIFY_BEGIN with RESULT_OK changes anything; a cancelled or failed verification
		// leaves the form visible so the user can retry.
		switch (requestCode) {
		case SysCode.INTENT_CODE.CERTIFY_BEGIN:
			// RESULT_OK is passed on to this activity's caller as well.
			if (RESULT_OK == resultCode) {
				this.setResult(RESULT_OK);
				title.setText("实名认证");
				startCertifyLayout.setVisibility(View.GONE);
				endCertifyLayout.setVisibility(View.VISIBLE);
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public boolean handleMessage(Message msg) {

		// A reply whose what matches the cancelled request is dropped, and the marker is reset to
		// -1 so later replies with the same code are handled again.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			// 请求已被取消，忽略处理
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}

		// The cast assumes every message posted to this handler carries a SoapResult.
		SoapResult result = (SoapResult) msg.obj;

		switch (msg.what) {

		case 4097:
			if(result.isFlag()){
				Intent intent = new Intent(this,CertifyActivity.class);
				intent.putExtra("name", nameView.getText().toString());
				intent.putExtra("sfzh", noView.getText().toString());
				JsonParser parser = new JsonParser();
				// The reply data must be a JSON boolean: true sends type "1" and false sends type
				// "2" to CertifyActivity.
				boolean isTypeOne = parser.parse(result.getData()).getAsBoolean();
				if(isTypeOne)
					intent.putExtra("type", "1");
				else
					intent.putExtra("type", "2");
				// CERTIFY_BEGIN must match the case in onActivityResult.
				startActivityForResult(intent, SysCode.INTENT_CODE.CERTIFY_BEGIN);
			}else{
				JsonParser parser=new JsonParser();
				int errorCode=parser.parse(result.getErrorCode()).getAsInt();
				String errorName=result.getErrorName();
				// The server's error name is shown when present; otherwise a generic failure toast
				// appears.
				if(StringUtils.isNotBlank(errorName)){
					BaseToast.showToastNotRepeat(this,errorName, SysCode.TOAST_TIME);
				}else{
					BaseToast.showToastNotRepeat(this,"验证失败", SysCode.TOAST_TIME);
				}
			}
			break;
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back is handled on key-up and routed to onBackPressed, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the bus stops delivering to this activity
		// once it is destroyed.
		mBus.unregister(this);
	}




	private String headUrl;
}

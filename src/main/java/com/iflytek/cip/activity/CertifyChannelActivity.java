/*
 * Runs real-name certification through an Alipay account as a chain of asynchronous steps that all
 * report back to handleMessage. Tapping the Alipay row asks the server for encrypted auth info.
 * That info is decrypted and handed to the Alipay SDK on a worker thread, and the SDK's auth code
 * goes back to the server. The server returns encrypted user identity details, which are then
 * submitted for certification. On success, the refreshed account is fetched and saved to the local
 * account database. The userInfo field and the app id/key pair are shared across these steps, so
 * each step depends on the previous one having run.
 */
package com.iflytek.cip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.AlipayUserInfo;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.AESUtils;
import com.iflytek.cip.util.AuthResult;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class CertifyChannelActivity extends BaseActivity implements Handler.Callback{
	/**
	 * Holds this activity as a Context; initViews sets it before anything else uses it.
	 */
	private Context activity;
    private CIPApplication application;
    private CIPAccountDao cipAccountDao;
	/**
	 * Created in initViews on the thread running onCreate, so every message posted here, including
	 * the one from the auth worker thread, is handled on that thread.
	 */
	private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private CIPAccount cipAccount;
    /**
     * Set only when the server's decrypted identity reply arrives. updateCertifyData reads it
     * again later, so it must outlive the intervening network round trips.
     */
    private AlipayUserInfo userInfo;//支付宝用户实名信息
    
	@ViewInject(id = R.id.back_ll, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mBackLL;
	@ViewInject(id = R.id.alipay_certify_rl , listenerName = "onClick", methodName = "onClick")
	private RelativeLayout mAliCertifyRL;
	@ViewInject(id = R.id.idcard_certify_rl , listenerName = "onClick", methodName = "onClick")
	private RelativeLayout mIDCertifyRL;
	
	/**
	 * mAppId is sent with both server requests, and mAESKEY decrypts both encrypted server
	 * replies. initData sets them together from one constant pair.
	 */
	private String mAppId;//支付宝授权AppId
	private String mAESKEY;//支付宝AES对称解密密钥
	
	private final static String ALIPAY_AES_KEY_1 = "ALIPAY_AES_KEY_1_PLACEHOLDER";//支付宝AES对称解密密钥
	private final static String APPID_1 = "ALIPAY_APP_ID_1_PLACEHOLDER";//支付宝AppId
	private final static String ALIPAY_AES_KEY_2 = "ALIPAY_AES_KEY_2_PLACEHOLDER";//支付宝AES对称解密密钥
	private final static String APPID_2 = "ALIPAY_APP_ID_2_PLACEHOLDER";//支付宝AppId
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certify_channel);
		initViews();
		initData();
	}
	@Override
	public boolean handleMessage(Message msg) {
        // Drops a reply whose what equals the code VolleyUtil marks as cancelled. The marker is
        // reset to -1, so later messages with that code are handled normally.
        if (mVolleyUtil != null
                && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        switch (msg.what) {
        	case SysCode.HANDLE_MSG.CERTIFY_BY_ALIPAY_USER:
        		SoapResult certifyResult = (SoapResult) msg.obj;
        		doAfterCertify(certifyResult);
        		break;
        	case SysCode.HANDLE_MSG.GET_ALIPAY_AUTH_INFO:
        		SoapResult authInfoResult = (SoapResult) msg.obj;
            	// A failed reply shows the server's error name instead of starting Alipay
            	// authorization.
            	if(authInfoResult.isFlag()){
            		//服务器返回的加密授权信息
            		String data = new JsonParser().parse(authInfoResult.getData()).getAsString();
            		doAlipayAuth(data);
            	}else {
    				BaseToast.showToastNotRepeat(CertifyChannelActivity.this, authInfoResult.getErrorName(), SysCode.TOAST_TIME);
    			}
        		break;
        	case SysCode.HANDLE_MSG.GET_ALIPAY_USER_INFO:
				// msg.obj here is the raw result string that doAlipayAuth's worker thread got from
				// AuthTask.auth.
				AuthResult authResult = new AuthResult((String) msg.obj);
                String resultStatus = authResult.getResultStatus();
                // 判断resultStatus 为“9000”且result_code 
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(),"200")){
                    String authCode = authResult.getAuthCode();
                    getAuthUserInfo(authCode);
                } else {
                    if (TextUtils.equals(resultStatus, "6001")){
                        // resultStatus 为“6001”代表用户取消
                    	BaseToast.showToastNotRepeat(CertifyChannelActivity.this, "操作已取消", SysCode.TOAST_TIME);
                    } else {
                    	BaseToast.showToastNotRepeat(CertifyChannelActivity.this, authResult.getMemo(), SysCode.TOAST_TIME);
                    }
                }
        		break;
        	case SysCode.HANDLE_MSG.GET_ALIPAY_USER_CERTIFY: 
        		SoapResult userCertifyResult = (SoapResult) msg.obj;
	        	if(userCertifyResult.isFlag()){
	        		// The identity payload is encrypted with the same key used for the auth info,
	        		// so mAESKEY must not change between the two replies.
	        		String gsonStr = AESUtils.decrypt(userCertifyResult.getData(), mAESKEY);
	        		userInfo = new Gson().fromJson(gsonStr, AlipayUserInfo.class);
	        		// Only the exact value "T" counts as certified. A null parse result or any
	        		// other value ends the flow with a toast.
	        		if(userInfo != null && "T".equals(userInfo.getIsCertified())){
	        			certifyByAlipay(userInfo);
	        		}else {
	        			BaseToast.showToastNotRepeat(CertifyChannelActivity.this, "您的支付宝账户未完成实名认证,授权失败", SysCode.TOAST_TIME);
					}
	        	}else {
	        		BaseToast.showToastNotRepeat(CertifyChannelActivity.this, userCertifyResult.getErrorName(), SysCode.TOAST_TIME);
				}
        		break;
        	// Reply code used by getCertifyInfo for the account refresh request; the two must stay
        	// equal.
        	case 4099:
        		SoapResult certifyInfoResult = (SoapResult) msg.obj;
        		updateCertifyData(certifyInfoResult);
        		break;
        	default:
        		break;
        }
        return false;
    }
	 private void initViews() {
        activity = this;
        // Kept for its shared key/value store, which supplies the current userId and receives the
        // certification flags.
        application = (CIPApplication) activity.getApplicationContext();
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(activity, mHandler);
        cipAccountDao = new CIPAccountDao(this);
        // Loaded once, when the activity is created. getCertifyInfo later reads its token and
        // doAfterCertify its auth status.
        cipAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));
    }
	private void initData() {
		// The second app id/key pair is active, and the same pair is used for every request and
		// decryption in this activity.
		mAppId = APPID_2;
		mAESKEY = ALIPAY_AES_KEY_2;
	}
	
	/**
	 * 获取签名加密后的授权信息
	 */
	private void getAuthInfo() {
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("appid", mAppId);
    	// Starts the first network step. Its reply arrives as GET_ALIPAY_AUTH_INFO and leads to
    	// doAlipayAuth.
    	mVolleyUtil.init(SysCode.REQUEST_CODE.GET_ALIPAY_AUTH_INFO, dataMap, SysCode.HANDLE_MSG.GET_ALIPAY_AUTH_INFO, true, true, "");  
	}
	
	 /**
     * 支付宝授权
     */
    private void doAlipayAuth(String request) {
        // Decryption runs on the calling thread, and only the SDK call is moved to the worker
        // thread.
        final String authInfo = AESUtils.decrypt(request, mAESKEY);
        Runnable authRunnable = new Runnable(){
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(CertifyChannelActivity.this);
                // 调用授权接口，获取授权结果
                String result = authTask.auth(authInfo, true);
                // The result is posted back rather than handled here, so parsing and the follow-up
                // request run on the handler's thread.
                Message msg = new Message();
                msg.what = SysCode.HANDLE_MSG.GET_ALIPAY_USER_INFO;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
	
    /**
     * 使用服务器接口获取用户支付宝实名信息
     * @param authCode
     */
	private void getAuthUserInfo(String authCode) {
		Map<String,String> dataMap = new HashMap<String,String>();
		// The auth code is paired with the same app id used to obtain the auth info.
		dataMap.put("appid", mAppId);
		dataMap.put("authCode", authCode);
    	mVolleyUtil.init(SysCode.REQUEST_CODE.GET_ALIPAY_USER_CERTIFY, dataMap, SysCode.HANDLE_MSG.GET_ALIPAY_USER_CERTIFY, true, true, "");  
	} 
	
	/**
	 * 调用实名认证接口
	 * @param userInfo
	 */
	private void certifyByAlipay(AlipayUserInfo userInfo) {
		Map<String,String> dataMap = new HashMap<String,String>();
		// userId comes from the application store, while the ID number and name come from the
		// decrypted Alipay identity.
		dataMap.put("userId", application.getString("userId"));
		dataMap.put("sfzh", userInfo.getCertno());
		dataMap.put("name", userInfo.getRealName());
    	mVolleyUtil.init(SysCode.REQUEST_CODE.CERTIFY_BY_ALIPAY_USER, dataMap, SysCode.HANDLE_MSG.CERTIFY_BY_ALIPAY_USER, true, true, "");  
	}
	
	
	
	/**
     * 通过token从服务器获取用户最新信息
     */
    private void getCertifyInfo(){
    	Map<String,String> dataMap = new HashMap<String,String>();
    	// Relies on the account loaded in initViews to supply the token.
    	dataMap.put("token", cipAccount.getToken());
    	// The reply comes back as message 4099 and is handled by updateCertifyData.
    	mVolleyUtil.init(SysCode.REQUEST_CODE.FIND_USER_CERTIFY, dataMap, 4099, true, true, "");  
    }
    
    private void doAfterCertify(SoapResult result) {
		// A successful call can still carry a failure code in its data. Each known code maps to
		// its own toast, and only the literal "true" counts as success.
		if(result.isFlag()){
			String data = result.getData();
    		if("IMG_INVALID".equals(data)){
    			BaseToast.showToastNotRepeat(this, "图片不符合规范，请重新拍照", SysCode.TOAST_TIME);
    		}else if("IMGERROR".equals(data)){
    			BaseToast.showToastNotRepeat(this, "图片没有人脸信息", SysCode.TOAST_TIME);
    		}else if("IMGSIZEERROR".equals(data)){
    			BaseToast.showToastNotRepeat(this, "图片大小错误", SysCode.TOAST_TIME);
    		}else if("IMGPREFIXERROR".equals(data)){
    			BaseToast.showToastNotRepeat(this, "图片格式错误", SysCode.TOAST_TIME);
    		}else if("USERERROR".equals(data)){
    			BaseToast.showToastNotRepeat(this, "该身份证已被绑定，无法认证", SysCode.TOAST_TIME);
    		}else if("USER_AUTHED".equals(data)){
    			BaseToast.showToastNotRepeat(this, "该身份证已被实名认证,不能重复认证", SysCode.TOAST_TIME);
    		}else if("true".equals(data)){
    			BaseToast.showToastNotRepeat(this, "您已通过支付宝实名账户认证", SysCode.TOAST_TIME);
    			// Stores the status of the account loaded in initViews, which is not yet
    			// refreshed. The updated status is written again in updateCertifyData.
    			application.setString("user_certify", cipAccount.getAUTH_STATUS());
    			application.setIsRefresh("isRefreshUser", true);
    			// Success triggers one more round trip, and the activity closes only after that
    			// refresh is handled.
    			getCertifyInfo();
    		}else if(StringUtils.isNotBlank(result.getErrorName())){
				BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
	    	}else {
	    		BaseToast.showToastNotRepeat(this, "认证失败", SysCode.TOAST_TIME);
			}
		}else {
			if(StringUtils.isNotBlank(result.getErrorName())){
				BaseToast.showToastNotRepeat(this, result.getErrorName(), SysCode.TOAST_TIME);
	    	}else {
	    		BaseToast.showToastNotRepeat(this, "认证失败", SysCode.TOAST_TIME);
			}
		}
	}
    
    /**
     * 更新认证后的用户信息到用户账号数据库
     */
    private void updateCertifyData(SoapResult result) {
		// Re-reads the stored account by userId, with "" as the default, instead of reusing the
		// field loaded in initViews.
		CIPAccount cipAccountinfo = cipAccountDao.getAccountByUserId(application.getString("userId", ""));
    	if(result.isFlag()) {
			String data = result.getData();
			if(StringUtils.isNotBlank(data)) {
				// The top-level fields below are read without presence checks, so each one is
				// expected to appear in the reply.
				JsonObject jo = new JsonParser().parse(result.getData()).getAsJsonObject();
				//拓展数据
				JsonObject extInfo = jo.getAsJsonObject("extInfo");
				cipAccountinfo.setDid(jo.get("did").getAsString());
				cipAccountinfo.setId(jo.get("id").getAsString());
				cipAccountinfo.setLoginName(jo.get("loginName").getAsString());
				cipAccountinfo.setName(jo.get("name").getAsString());
				cipAccountinfo.setNickName(jo.get("nickName").getAsString());
				cipAccountinfo.setPassword(jo.get("password").getAsString());
				cipAccountinfo.setPhotoUrl(jo.get("photoUrl").getAsString());
				cipAccountinfo.setSfzh(jo.get("sfzh").getAsString());
				cipAccountinfo.setToken(jo.get("token").getAsString());
				//用户实名认证信息
				if (extInfo != null) {
					// Each extended field overwrites the stored value only when present and
					// non-empty. For example, "SEX":"" or a missing SEX key keeps the stored SEX.
					if (extInfo.get("USER_ID") != null && !TextUtils.isEmpty(extInfo.get("USER_ID").getAsString())) {
						cipAccountinfo.setUSER_ID(extInfo.get("USER_ID").getAsString());
					}
					if (extInfo.get("USER_TYPE") != null && !TextUtils.isEmpty(extInfo.get("USER_TYPE").getAsString())) {
						cipAccountinfo.setUSER_TYPE(extInfo.get("USER_TYPE").getAsString());
					}
					if (extInfo.get("MOBILE_PHONE") != null && !TextUtils.isEmpty(extInfo.get("MOBILE_PHONE").getAsString())) {
						cipAccountinfo.setMOBILE_PHONE(extInfo.get("MOBILE_PHONE").getAsString());
					}
					if (extInfo.get("AUTHENTICATE_LEVEL") != null && !TextUtils.isEmpty(extInfo.get("AUTHENTICATE_LEVEL").getAsString())) {
						cipAccountinfo.setAUTHENTICATE_LEVEL(extInfo.get("AUTHENTICATE_LEVEL").getAsString());
					}
					if (extInfo.get("REALNAME_CODE") != null && !TextUtils.isEmpty(extInfo.get("REALNAME_CODE").getAsString())) {
						cipAccountinfo.setREALNAME_CODE(extInfo.get("REALNAME_CODE").getAsString());
					}
					if (extInfo.get("SEX") != null && !TextUtils.isEmpty(extInfo.get("SEX").getAsString())) {
						cipAccountinfo.setSEX(extInfo.get("SEX").getAsString());
					}
					if (extInfo.get("AREA_CODE") != null && !TextUtils.isEmpty(extInfo.get("AREA_CODE").getAsString())) {
						cipAccountinfo.setAREA_CODE(extInfo.get("AREA_CODE").getAsString());
					}
					if (extInfo.get("AUTH_STATUS") != null && !TextUtils.isEmpty(extInfo.get("AUTH_STATUS").getAsString())) {
						cipAccountinfo.setAUTH_STATUS(extInfo.get("AUTH_STATUS").getAsString());
					}
					if (extInfo.get("INVITED_CODE") != null && !TextUtils.isEmpty(extInfo.get("INVITED_CODE").getAsString())) {
						cipAccountinfo.setINVITED_CODE(extInfo.get("INVITED_CODE").getAsString());
					}
					if (extInfo.get("LATITUDE") != null && !TextUtils.isEmpty(extInfo.get("LATITUDE").getAsString())) {
						cipAccountinfo.setLATITUDE(extInfo.get("LATITUDE").getAsString());
					}
					if (extInfo.get("LONGITUDE") != null && !TextUtils.isEmpty(extInfo.get("LONGITUDE").getAsString())) {
						cipAccountinfo.setLONGITUDE(extInfo.get("LONGITUDE").getAsString());
					}
					if (extInfo.get("RESIDENCE_FULL") != null && !TextUtils.isEmpty(extInfo.get("RESIDENCE_FULL").getAsString())) {
						cipAccountinfo.setRESIDENCE_FULL(extInfo.get("RESIDENCE_FULL").getAsString());
					}
					if (extInfo.get("RESIDENCE_DETAIL") != null && !TextUtils.isEmpty(extInfo.get("RESIDENCE_DETAIL").getAsString())) {
						cipAccountinfo.setRESIDENCE_DETAIL(extInfo.get("RESIDENCE_DETAIL").getAsString());
					}
					if (extInfo.get("AUTH_TYPE") != null && !TextUtils.isEmpty(extInfo.get("AUTH_TYPE").getAsString())) {
						cipAccountinfo.setAUTH_TYPE(extInfo.get("AUTH_TYPE").getAsString());
					}
					if (extInfo.get("HAND_PHOTO_URL") != null && !TextUtils.isEmpty(extInfo.get("HAND_PHOTO_URL").getAsString())) {
						cipAccountinfo.setHAND_PHOTO_URL(extInfo.get("HAND_PHOTO_URL").getAsString());
					}
					if (extInfo.get("IDCARD_BACK_URL") != null && !TextUtils.isEmpty(extInfo.get("IDCARD_BACK_URL").getAsString())) {
						cipAccountinfo.setIDCARD_BACK_URL(extInfo.get("IDCARD_BACK_URL").getAsString());
					}
					if (extInfo.get("IDCARD_FRONT_URL") != null && !TextUtils.isEmpty(extInfo.get("IDCARD_FRONT_URL").getAsString())) {
						cipAccountinfo.setIDCARD_FRONT_URL(extInfo.get("IDCARD_FRONT_URL").getAsString());
					}
					// These two use toString instead of getAsString, so the raw JSON text is
					// stored. An array ["a","b"] is saved with its brackets and quotes, and a
					// string value keeps its quotes.
					if (extInfo.get("AUTH_STATUS_ALL") != null && !TextUtils.isEmpty(extInfo.get("AUTH_STATUS_ALL").toString())) {
						cipAccountinfo.setAUTH_STATUS_ALL(extInfo.get("AUTH_STATUS_ALL").toString());
					}
					if (extInfo.get("AUTH_TYPE_ALL") != null && !TextUtils.isEmpty(extInfo.get("AUTH_TYPE_ALL").toString())) {
						cipAccountinfo.setAUTH_TYPE_ALL(extInfo.get("AUTH_TYPE_ALL").toString());
					}
					// Regardless of what extInfo reported, the status is forced to "1", and the ID
					// number and name are replaced with the Alipay identity held in userInfo. This
					// happens only when extInfo is present.
					cipAccountinfo.setAUTH_STATUS("1");
					cipAccountinfo.setSfzh(userInfo.getCertno());
					cipAccountinfo.setName(userInfo.getRealName());
					application.setString("user_certify", cipAccountinfo.getAUTH_STATUS());
					application.setIsRefresh("isRefreshUser", true);
				}
	    		// Saving happens only when data is non-blank. The result and finish still run on
	    		// blank data as long as the reply flag is set.
	    		cipAccountDao.saveOrUpdateAccount(cipAccountinfo);
			}
    		// Reports success to the activity that started this one before closing.
    		setResult(RESULT_OK);
    		finish();
    	}else {
    		// On failure the activity stays open, and the local account is left as it was.
    		BaseToast.showToastNotRepeat(CertifyChannelActivity.this, "获取认证信息失败", SysCode.TOAST_TIME);
    	}
    }
    /**
     * The ViewInject annotations on the three views name this method as their click handler.
     */
    public void onClick(View view){
    	switch (view.getId()) {
    		case R.id.back_ll:
    			finish();
    			break;
    		case R.id.idcard_certify_rl:
    			// ID-card certification is a separate screen. This activity stays open underneath
    			// and sets no result for it.
    			Intent intent = new Intent(CertifyChannelActivity.this, CertifyConfirmActivity.class);
				startActivity(intent);
    			break;
    		case R.id.alipay_certify_rl:
    			// Starts the Alipay chain. Each later step is triggered from handleMessage.
    			getAuthInfo();
    			break;
    	}
    }
}

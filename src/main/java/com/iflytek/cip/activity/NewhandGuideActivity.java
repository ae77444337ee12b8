/*
 * Shows a guide overlay whose menu icons fan out in an arc around a cancel button, and sends taps
 * on those icons to other screens. onCreate measures the screen to pick the fan radius. When the
 * launch extra flag is 5, it reveals the stub, collects the icons and animates them outward from
 * their laid-out spots. The icon list and the radius are shared state that both the open and close
 * animations read, so they must stay the same between the two. Most taps, and a successful scan
 * result, start another screen and finish this one.
 */
package com.iflytek.cip.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.base.BaseActivity;
import com.iflytek.cip.util.NetUtil;
import com.iflytek.cip.util.PFUtils;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewhandGuideActivity extends BaseActivity implements Handler.Callback{
	private Handler handler;
	private CIPApplication application;
	private VolleyUtil volleyUtil;
	private ViewStub stub1, stub2, stub3, stub4, stub5, stub6;
	private ImageView iv_cancel, iv_about, iv_feedback, iv_scan, iv_aivoice, iv_share;
	private String telephone, bikeToken;
	private final int NEWHAND_FLAG_ONE = 0;
	private final int NEWHAND_FLAG_TWO = 1;
	private final int NEWHAND_FLAG_THREE = 2;
	private final int NEWHAND_FLAG_FIVE = 4;
	/**
	 * Angle in degrees of the icon currently being closed; closeSectorMenu rewrites it for each
	 * icon.
	 */
	private int closeAngle;
	private static final int REQUEST_SCAN_CODE = 1009;// 扫描二维码
	private final int NEWHAND_FLAG_SIX = 5;
	private String contentss;
	private List<ImageView> imageViews=new ArrayList<ImageView>();
	/**
	 * angle is the working angle in degrees for showSectorMenu; radius is the fan distance in
	 * pixels, set by getMetrics before any animation reads it.
	 */
	private int angle = 0, radius=0;
	private String BIKE_IP = "http://203.0.113.10:7777/";

	@Override
	protected void onCreate(
			Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_newhand_guide);
			getWindow().
					addFlags(WindowManager.LayoutParams.
							FLAG_LAYOUT_IN_SCREEN);
			getWindow().
					addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			application = (CIPApplication) getApplicationContext();
			handler = new Handler(this);
			volleyUtil = new VolleyUtil(this, handler);
			Intent it = getIntent();
			DisplayMetrics dm=new DisplayMetrics();
			// Runs before the switch so that radius is already set when showSectorMenu computes
			// positions.
			getMetrics(dm);
			// A missing extra gives 11, which matches no case, so only flag 5 reveals the guide
			// stub; any other value leaves the base layout with nothing animated.
			int flag=it.getIntExtra("flag", 11);
			switch (flag) {
			case NEWHAND_FLAG_SIX:
				stub5 = (ViewStub) findViewById(R.id.vsguide);
				stub5.setVisibility(View.VISIBLE);
				// The views must be looked up and listed before showSectorMenu and showControl use
				// them.
				initViews();
				showSectorMenu();
				showControl();
				break;
			}
	}
	

	
	
	private void getMetrics(DisplayMetrics dm) {
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Widths of 720 pixels or less give radius 300; a 1080-wide screen fails the first two
		// tests and lands in the final branch with 400.
		if (screenWidth<= 720) {
			radius = 300;
		} else if (screenWidth <= 720 &&screenWidth > 1080) {
			if (screenWidth <= 1080 &&screenWidth > 1440) {
				if (screenWidth <=1440 && screenWidth >= 2160) {
					radius = 600;
				}else {
					radius = 600;
				}
				
			} else {
				radius = 500;
			}
			
		} else {
			radius = 400;
		}
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose what equals the cancel marker held by VolleyUtil resets that marker to
		// -1 and is dropped.
		if (volleyUtil != null && volleyUtil.getmCancelWhat() == msg.what) {
			volleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) msg.obj;
		
		// No request codes are handled here, so every other message passes through with no effect.
		switch (msg.what) {
		
		default:
			break;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SCAN_CODE:
				// Scanner results arrive here; the decoded text is read from the result extra, and
				// only non-null text goes on to getQrCodeHtml.
				if (data != null && data.getExtras() != null) {
					Bundle extras = data.getExtras();
					String codedContent = extras.getString("result");
					if (codedContent != null) {
						getQrCodeHtml(codedContent);
					}
				}
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED)  {
			finish();
		}
	}

	/**
	 * 概述：获得扫描html
	 * @param codedContent 二维码内容
	 */
	private void getQrCodeHtml(String codedContent) {
		String reg = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(codedContent);
        Intent intent = new Intent(this, CrossActivity.class);
        String url;
        if (matcher.find()) {
        	url = codedContent;
        } else {
        	url = "http://172.31.1.91:6060/h5/scan-error";
        }
        // CrossActivity reads the address from extra_url; this screen then finishes so back does
        // not return to it.
        intent.putExtra("extra_url", url);
        startActivity(intent);
        finish();
	}
	
	
	public void onClick(View v) {
		// Views are matched by id, so every field compared here must already be set by initViews;
		// the cancel icon's rotation starts, but finish is called at once.
		if (v.getId()==iv_cancel.getId()) {
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_cancel, "rotation", 45f, 0f);
			objectAnimator.setDuration(500);
			objectAnimator.start();
			finish();
		} else if (v.getId()==iv_feedback.getId()) {
			Intent intent = new Intent(this, HelpFeedbackActivity.class);
			intent.putExtra("userId", application.getString("userId", ""));
			startActivity(intent);
			finish();
		} else if (v.getId()==iv_scan.getId()) {
			// The iv_scan icon opens ShareActivity and the iv_share icon opens AboutActivity; both
			// need a network, and without one they show a toast and stay on this screen.
			if (NetUtil.isNetworkAvailable(this)) {
				Intent it = new Intent(this, ShareActivity.class);
		        startActivity(it);
		        finish();
			} else {
				BaseToast.DefaultToast(this, "网络未连接,请先连接网络!", SysCode.TOAST_TIME);
			}
			
		} else if (v.getId()==iv_aivoice.getId()) {
			Intent intent = new Intent(this, IntelligentSpeechActivity.class);
			startActivity(intent);
			finish();
		} else if (v.getId()==iv_share.getId()) {
			if (!NetUtil.isNetworkAvailable(this)) {
				BaseToast.DefaultToast(this, "网络未连接,请先连接网络!", SysCode.TOAST_TIME);
			} else {
				Intent intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				finish();
			}
		} else if (v.getId()==iv_about.getId()) {
			Intent intent = new Intent(this, ConnectUsActivity.class);
			startActivity(intent);
			finish();
		}
		
	}
	
	
	
	private void showSectorMenu() {
		// Turns the cancel icon from 30 to 90 degrees while the icons fan out.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_cancel, "rotation", 30f, 90f);
		objectAnimator.setDuration(500);
		objectAnimator.start();
		for (int i = 0; i < imageViews.size(); i++) {
			PointF point = new PointF();
			// Splits 120 degrees over the gaps between icons, so the list needs at least two
			// views; with five icons avgAngle is 30 and the angles are 30, 60, 90, 120 and 150.
			int avgAngle=120/(((imageViews.size())-1));
			if (i==0) {
				angle = 30;
			} else {
			angle=0;
			angle = (avgAngle*i)+30;
			}
			// Angles run from the positive x axis, and y is negated because screen y grows
			// downward; at radius 300 and 30 degrees the icon moves to about (259.8, -150), and at
			// 90 degrees it moves straight up by 300.
			point.x = (float) Math.cos(((angle) * (Math.PI / 180))) * radius;
			point.y = (float) -Math.sin(((angle) * (Math.PI / 180))) * radius;
			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(imageViews.get(i), "translationX",  0f, point.x);
			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imageViews.get(i), "translationY",  0f, point.y);
			// Both alpha animators run the same flicker from hidden to fully opaque over the same
			// 500 ms.
			ObjectAnimator alphaanimx = ObjectAnimator.ofFloat(imageViews.get(i), "alpha", 0f, 0.5f, 0f, 0.5f, 1f);
			ObjectAnimator alphaanimy = ObjectAnimator.ofFloat(imageViews.get(i), "alpha", 0f, 0.5f, 0f, 0.5f, 1f);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(500);
			animatorSet.play(objectAnimatorX).with(objectAnimatorY).with(alphaanimx).with(alphaanimy);
			animatorSet.start();
		}
		}
	
	
	private void closeSectorMenu() {
		// Recomputes the same angles as showSectorMenu with the current radius, so each icon
		// slides from its opened spot back to its start.
		for (int i = 0; i < imageViews.size(); i++) {
			PointF point = new PointF();
			if (i==0) {
				closeAngle = 30;
			} else {
				int avgAngle=120/(((imageViews.size())-1));
				closeAngle = (avgAngle*i)+30;
			}
			point.x = (float) Math.cos(((closeAngle) * (Math.PI / 180))) * radius;
			point.y = (float) -Math.sin(((closeAngle) * (Math.PI / 180))) * radius;
			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(imageViews.get(i), "translationX",   point.x, 0f);
			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imageViews.get(i), "translationY",   point.y, 0f);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(500);
			animatorSet.play(objectAnimatorX).with(objectAnimatorY);
			animatorSet.start();
		}
	}
	
	private void showControl() {
		// iv_cancel is not shown here because it is not one of the fanned icons.
		iv_about.setVisibility(View.VISIBLE);
			iv_feedback.setVisibility(View.VISIBLE);
			iv_scan.setVisibility(View.VISIBLE);
			iv_aivoice.setVisibility(View.VISIBLE);
			iv_share.setVisibility(View.VISIBLE);
	}
	
	//获取界面控件
	private void initViews(){
		// The order of insertion sets each icon's angle: with five icons, about is at 30, share
		// 60, aivoice 90, scan 120 and feedback 150 degrees.
		iv_about=(ImageView)findViewById(R.id.iv_aboutus);
		imageViews.add(iv_about);
		iv_share=(ImageView)findViewById(R.id.iv_share);
		imageViews.add(iv_share);
		iv_aivoice=(ImageView)findViewById(R.id.iv_aivoice);
		imageViews.add(iv_aivoice);
		iv_scan=(ImageView)findViewById(R.id.iv_scan);
		imageViews.add(iv_scan);
		iv_feedback=(ImageView)findViewById(R.id.iv_feedback);
		imageViews.add(iv_feedback);
		// The cancel button stays out of imageViews, so it rotates in place rather than fanning
		// out.
		iv_cancel = (ImageView) findViewById(R.id.cancels);
	}
	
	@Override
	public void onBackPressed() {
		// Only a logged-in user gets both preference flags set to true; in every case the caller
		// receives RESULT_OK.
		if (application.isLogin()) {
			PFUtils.putBooleanValue(this,"isshowback",true);
			PFUtils.putBooleanValue(this,"appshowpop",true);
		}
		setResult(Activity.RESULT_OK);
		finish();
	}

}

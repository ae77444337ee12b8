/*
 * Hosts four tab fragments (home, service, discover, mine) in one container and switches between
 * them by showing one and hiding the rest. The bottom bar's clickable layouts drive the switch,
 * and changeState resets every tab icon and label to gray before the chosen tab is highlighted.
 * The fragments are created once in onCreate, or found again by tag after the activity is
 * re-created, and kept in mFragmentList, which both show methods walk. The activity registers on
 * an Otto bus in onCreate and unregisters in onDestroy; bus events set the back-key dialog flag or
 * start a download service. One Handler serves both the double-back exit timer and the VolleyUtil
 * requests.
 */
package com.iflytek.cip.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.android.framework.activity.ActivityTack;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.InfoDialog;
import com.iflytek.cip.domain.AppInfo;
import com.iflytek.cip.domain.HomeInfo;
import com.iflytek.cip.domain.VersionVo;
import com.iflytek.cip.fragment.DiscoverFragment;
import com.iflytek.cip.fragment.HomeFragment;
import com.iflytek.cip.fragment.MineFragment;
import com.iflytek.cip.fragment.ServiceFragment;
import com.iflytek.cip.plugins.CIPRoutePlugin;
import com.iflytek.cip.service.DownLoadService;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.RootManager;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.ActivityInterface;
import com.iflytek.mobilex.hybrid.IFlyWebView;
import com.iflytek.mobilex.hybrid.plugin.bean.DeviceInfo;
import com.iflytek.pushclient.PushManager;
import com.iflytek.sunflower.FlowerCollector;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能介绍：主页
 * 
 */
public class HomeActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener {

	private TextView homeTxt;
	private TextView discoverTxt;
	private TextView mineTxt;
	private TextView typeTxt;
	private RelativeLayout homeView;
	private RelativeLayout menuView;
	private RelativeLayout serviceView;
	private RelativeLayout discoverView;
	private RelativeLayout mineView;
	private FrameLayout contentView;
	private ImageView homeImg;
	private ImageView serviceImg;
	private ImageView discoverImg;
	private ImageView mineImg;
	private ImageView newStatus;
	private Handler handler;

	/**
	 * True from the first back press until the delayed HOME_EXIT message clears it about 2000 ms
	 * later.
	 */
	private boolean isExit = false;
	/**
	 * Set by Boolean bus events; while true, back posts "showDialog" on the bus instead of
	 * starting the exit sequence.
	 */
	private boolean showUpdateDialog = false;	

	/**
	 * Filled in order home, service, discover, mine; the show methods match entries against their
	 * argument by reference.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private HomeFragment mHomeFragment;
	private MineFragment mMineFragment;
	private ServiceFragment mServiceFragment;
	private DiscoverFragment mDiscoverFragment;
	public Bus mBus = MessageBus.getBusInstance();
	/**
	 * The tab last shown through loadFragment; initFragment sets it to home, so onCreate shows
	 * home by default.
	 */
	private Fragment fragment;
	/**
	 * The routing fields up to webView are public; onActivityResult passes them to
	 * RootManager.routeUrl when request 100 returns RESULT_OK.
	 */
	public String url;
	public String type;
	public ActivityInterface activityInterface;
	public AppInfo appInfo;
	public CIPRoutePlugin cipRoutePlugin;
	public IFlyWebView webView;

	/**
	 * Kept so onDestroy can stop the download service that a VersionVo event started.
	 */
	private Intent intentService;
	
	/**
	 * The info from the latest showInfo call, whose id setDialogNotShow sends.
	 */
	private HomeInfo mInfo;
	
	private InfoDialog dialog;
	/**
	 * Mirrors the dialog's checkbox; true means the user chose not to be reminded again.
	 */
	private boolean isShow;
	private CIPApplication application;
	private VolleyUtil mVolleyUtil;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(activityInterface!=null){
			activityInterface.getActivity();
			// Only request code 100 with RESULT_OK resumes routing, using the fields stored before
			// that activity was launched.
			if(resultCode == Activity.RESULT_OK && requestCode == 100){
				RootManager.routeUrl(cipRoutePlugin,activityInterface, url, appInfo, type, webView);
			}
		}
		// Request code 2 is forwarded to the home fragment explicitly; other codes, including
		// 16388 from the speech button, get no handling here.
		if (requestCode == 2) {
		   mHomeFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The handler must exist before VolleyUtil is built, because VolleyUtil receives it.
		handler = new Handler(this);
		application = (CIPApplication) getApplication();
		mVolleyUtil = new VolleyUtil(this,handler);
		mBus.register(this);
		initView();
		initFragment();
		// A "mine" extra opens the mine tab; any other value or none shows the home fragment
		// chosen in initFragment.
		String type = getIntent().getStringExtra("type");
		if(StringUtils.isNotBlank(type) && "mine".equals(type)){
			jumpMineFragment();
		}else{
			loadFragment(fragment);
		}
	}
	
	public void showInfo(HomeInfo info) {
		mInfo = info;
		// Reset so a checkbox choice from an earlier dialog doesn't carry over to this one.
		isShow = false;
			dialog = new InfoDialog(info.getTitle(), info.getContent(),HomeActivity.this,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The not-show request is sent only if the box was checked when the
							// button was pressed; the dialog closes either way.
							if(isShow){ //不在提示，发请求
								setDialogNotShow();
							}
							dialog.dismiss();
						}
					}, new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								isShow = true;
							}else{
								isShow = false;
							}
						}
					});
			dialog.show();
	}

	private void initView() {
		contentView = (FrameLayout) findViewById(R.id.home_content);

		homeView = (RelativeLayout) findViewById(R.id.home_menu_home);
		homeView.setOnClickListener(this);

		menuView = (RelativeLayout) findViewById(R.id.home_menu_speech);
		menuView.setOnClickListener(this);

		serviceView = (RelativeLayout) findViewById(R.id.home_menu_service);
		serviceView.setOnClickListener(this);

		discoverView = (RelativeLayout) findViewById(R.id.home_menu_discover);
		discoverView.setOnClickListener(this);	

		mineView = (RelativeLayout) findViewById(R.id.home_menu_mine);		
		mineView.setOnClickListener(this);		

		homeImg = (ImageView) findViewById(R.id.home_menu_home_icon);
		serviceImg = (ImageView) findViewById(R.id.home_menu_service_icon);
		discoverImg = (ImageView) findViewById(R.id.home_menu_discover_icon);
		mineImg = (ImageView) findViewById(R.id.home_menu_mine_icon);

		homeTxt = (TextView) findViewById(R.id.home_menu_home_txt);
		typeTxt = (TextView) findViewById(R.id.home_menu_type_txt);
		discoverTxt = (TextView) findViewById(R.id.home_menu_discover_txt);
		mineTxt = (TextView) findViewById(R.id.home_menu_mine_txt);
		newStatus = (ImageView) findViewById(R.id.iv_new_status);
	}

	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();		
		
		// A lookup by tag reuses fragments the FragmentManager restored after re-creation, so the
		// same tab is not added twice to the container.
		mHomeFragment = (HomeFragment) fm.findFragmentByTag("home");
		if (mHomeFragment == null) {
			mHomeFragment = new HomeFragment();
			ft.add(R.id.home_content, mHomeFragment, "home");
		}
		fragment = mHomeFragment;	
		mFragmentList.add(mHomeFragment);

		// The service fragment is tagged "type" and the discover fragment "recommend"; the tags
		// must stay the same across launches for the lookups to find them.
		mServiceFragment = (ServiceFragment) fm.findFragmentByTag("type");
		if (mServiceFragment == null) {
			mServiceFragment = new ServiceFragment();
			ft.add(R.id.home_content, mServiceFragment, "type");
		}
		mFragmentList.add(mServiceFragment);
		mServiceFragment.isRepeat = false;
		
		mDiscoverFragment = (DiscoverFragment) fm.findFragmentByTag("recommend");
		if (mDiscoverFragment == null) {
			mDiscoverFragment = new DiscoverFragment();
			ft.add(R.id.home_content, mDiscoverFragment, "recommend");
		}
		mFragmentList.add(mDiscoverFragment);
		mDiscoverFragment.isRepeat = false;
		
		mMineFragment = (MineFragment) fm.findFragmentByTag("mine");
		if (mMineFragment == null) {
			mMineFragment = new MineFragment();
			ft.add(R.id.home_content, mMineFragment, "mine");
		}
		mMineFragment.isRepeat = false;
		mFragmentList.add(mMineFragment);		

		// All newly created fragments are added in one transaction with a single commit.
		ft.commit();
	}	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void loadFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// For loadFragment(mServiceFragment) this hides home, shows service, and hides discover
		// and mine. If the argument isn't in the list, every tab is hidden and this.fragment stays
		// unchanged.
		for (Fragment item : mFragmentList) {
			if (item == fragment) {
				transaction.show(fragment);
				this.fragment = fragment;	
			} else {
				transaction.hide(item);
			}
		}
		transaction.commit();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void loadFragmentBug(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		for (Fragment item : mFragmentList) {
			if (item == fragment) {
				transaction.show(fragment);
			} else {
				transaction.hide(item);
			}
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {		
		// Each tab case first resets all tabs with changeState, then highlights its own; home and
		// mine use new_font_color, service and discover use home_green_text.
		switch (v.getId()) {
		case R.id.home_menu_home:
			changeState();	
			homeImg.setBackgroundResource(R.drawable.new_homepage_selected);
			homeTxt.setTextColor(getResources().getColor(R.color.new_font_color));
			loadFragment(mHomeFragment);
			break;
		case R.id.home_menu_service:
			changeState();
			serviceImg.setBackgroundResource(R.drawable.home_menu_service_select);
			typeTxt.setTextColor(getResources().getColor(R.color.home_green_text));
			loadFragment(mServiceFragment);
			break;
		case R.id.home_menu_discover:
			changeState();
			discoverImg.setBackgroundResource(R.drawable.home_menu_discover_select);
			discoverTxt.setTextColor(getResources().getColor(R.color.home_green_text));			
			loadFragment(mDiscoverFragment);
			break;
		// The speech button doesn't switch tabs; it opens NewhandGuideActivity with flag 5 for a
		// result.
		case R.id.home_menu_speech:
			Intent intent = new Intent(this, NewhandGuideActivity.class);
			intent.putExtra("flag", 5);
			startActivityForResult(intent, 16388);
			break;
		case R.id.home_menu_mine:
			changeState();
			mineImg.setBackgroundResource(R.drawable.new_mine_selected);
			mineTxt.setTextColor(getResources().getColor(R.color.new_font_color));
			loadFragment(mMineFragment);

			break;
		default:
			break;
		}
	}
	public void setNewStatus(boolean isShow){
	}
	private void changeState() {
		// Resets all four tabs to their unselected icon and gray text; every caller then
		// highlights exactly one tab.
		homeImg.setBackgroundResource(R.drawable.new_homepage_unselected);
		homeTxt.setTextColor(getResources().getColor(R.color.gray));
		serviceImg.setBackgroundResource(R.drawable.home_menu_service_unselect);
		typeTxt.setTextColor(getResources().getColor(R.color.gray));			
		discoverImg.setBackgroundResource(R.drawable.home_menu_discover_unselect);
		discoverTxt.setTextColor(getResources().getColor(R.color.gray));
		mineImg.setBackgroundResource(R.drawable.new_mine_unselected);
		mineTxt.setTextColor(getResources().getColor(R.color.gray));		
	}

	/**
	 * Back must be pressed twice within 2000 ms to quit. The first press sets isExit and schedules
	 * message HOME_EXIT, which handleMessage uses to clear the flag; a second press before then stops
	 * push, finishes the tracked activities and ends the process.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			BaseToast.showToastNotRepeat(this, "再按一次退出程序",
					SysCode.TOAST_TIME);
			Message message = new Message();
			message.what = SysCode.HANDLE_MSG.HOME_EXIT;
			handler.sendMessageDelayed(message, 2000);
		} else {
			PushManager.stopWork(this);
			ActivityTack.getInstanse().exit();

			System.exit(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back never reaches super, so the default back handling doesn't run; the press either
		// asks for the update dialog or goes through exit().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(showUpdateDialog){
				mBus.post("showDialog");
			}else{
				exit();
			}
				return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The cast runs before the switch for every message. The HOME_EXIT message carries no obj, and
		// a null reference casts without error.
		SoapResult result = (SoapResult) msg.obj;
		// Only HOME_EXIT is acted on; every other message, including VolleyUtil replies, falls
		// through, and false is always returned.
		switch (msg.what) {
		case SysCode.HANDLE_MSG.HOME_EXIT:
			isExit = false;
			break;		
		default:
			break;
		}
		return false;
	}
	
	@Subscribe
	public void executeAction(String action){
		
	}

	@Subscribe
	public void executeAction(Boolean b){
		// Otto dispatches by parameter type, so only Boolean events reach this method and set the
		// back-key flag.
		showUpdateDialog = b;
	}

	@Subscribe
	public void executeAction(VersionVo vo){
		// Builds the download service intent from the version's url and upk version plus the home
		// fragment's area code; a later event replaces the stored intent.
		intentService = new Intent(this,DownLoadService.class);
		intentService.putExtra("downLoadUrl", vo.getDownloadUrl());
		intentService.putExtra("areaCode", mHomeFragment.areaCode);
		intentService.putExtra("upkVersion", vo.getUpkVersion());
		startService(intentService);
	}

	public void jumpServiceFragment() {
		changeState();
		serviceImg.setBackgroundResource(R.drawable.home_menu_service_select);
		typeTxt
		.setTextColor(getResources().getColor(R.color.home_green_text));	
		// The service fragment's flag is set before it is shown; loadFragmentBug leaves
		// this.fragment pointing at the previous tab.
		mServiceFragment.isShow = true;
		loadFragmentBug(mServiceFragment);
	}

	public void jumpMineFragment() {
		changeState();
		mineImg.setBackgroundResource(R.drawable.new_mine_selected);
		mineTxt.setTextColor(getResources().getColor(R.color.new_font_color));
		loadFragmentBug(mMineFragment);
	}
	
	public void jumpHomeFragment(){
		// Doesn't switch tabs; it only asks the home fragment to handle the no-network change.
		mHomeFragment.noNetChange();
	}

	public void changeService() {
		mServiceFragment.isRepeat = false;
	}
	public void changeMine(){
		mMineFragment.isRepeat = false ;
	}
	public void changeDiscover(){
		mDiscoverFragment.isRepeat = false ;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the destroyed activity receives no further
		// events.
		mBus.unregister(this);
		// Stops only the latest download service intent, and does nothing if no VersionVo event
		// arrived.
		if (intentService!=null) {
			stopService(intentService);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with FlowerCollector.onPause in onPause.
		FlowerCollector.onResume(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handles "mine" and "home"; any other value leaves the current tab as it is.
		String type = intent.getStringExtra("type");
		if(StringUtils.isNotBlank(type) && "mine".equals(type)){
			jumpMineFragment();
		}else if("home".equals(type)){
			// fragment is set before loadFragment, which then shows home and hides the other
			// three.
			fragment=mHomeFragment;
			changeState();
			homeImg.setBackgroundResource(R.drawable.new_homepage_selected);
			homeTxt
			.setTextColor(getResources().getColor(R.color.new_font_color));
			loadFragment(fragment);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		FlowerCollector.onPause(this);
	}


	/**
	 * 不在提示
	 */
	private void setDialogNotShow() {
		Map<String, String> dataMap = new HashMap<String ,String>();
		// The deviceId key carries the stored user id when logged in, and the device UUID
		// otherwise.
		if(application.isLogin()){  //登陆后userid
			dataMap.put("deviceId", application.getString("userId"));
		}else{
			dataMap.put("deviceId",DeviceInfo.getDefaultDeviceInfo(this).getUUID());
		}
		// mInfo is set by showInfo, the only path that reaches this method.
		dataMap.put("objId", mInfo.getId());
		// The reply comes back through the handler as HOMEINFODIALOG, which handleMessage passes
		// to its default case.
		mVolleyUtil.init(SysCode.REQUEST_CODE.HOMEINFO_CHECK,dataMap, SysCode.HANDLE_MSG.HOMEINFODIALOG,false,true,"");
	}
	
}

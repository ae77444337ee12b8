/*
 * Lets the user pick a point on a Baidu map and returns its coordinates, address and place name to
 * the calling screen. The map starts on the application's stored location at zoom 17. Whenever the
 * map stops moving, the centre is reverse-geocoded, and onGetReverseGeoCodeResult stores the
 * result in mEndNode, address and locationName. A point chosen on the address screen
 * (CHOSEADDRESS) moves the map and sets a one-shot flag, so the next result shows that screen's
 * text instead. The submit button packs the stored fields into the result intent.
 */
package com.iflytek.cip.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.base.BaseActivity;
import com.iflytek.cip.customview.ZoomControlView;
import com.iflytek.cip.domain.Region;
import com.iflytek.cip.domain.ZoneNameBean;

public class ReportPointOnMapActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, Handler.Callback, View.OnClickListener {
	/**
	 * Not referenced by any of the shown methods.
	 */
	private static final int COLLECT_LOGIN_REQUEST_CODE = 20004;
	private MapView mMapView;
	private BaiduMap mBaiduMap = null;
	private GeoCoder mSearch;
	private ImageView mCenterIv;
	private BDLocation mLocation;
	private ZoomControlView mZoomControlView;
	private TextView mTvAddress;
	private Button mBtnOk;
	private LinearLayout mLoc;
	/**
	 * The coordinates sent back on submit. They are set by location() and then replaced by each
	 * successful reverse-geocode result.
	 */
	private LatLng mEndNode;
	private String address = "";
	private String locationName = "";
	private LatLng choseAddressLatlng;

	private Handler mHandler;
	private CIPApplication mApp;

	private RelativeLayout community_rel;
	private TextView community_detail;//小区名称

	private String countyMc;//县名称
	private String townMc;//乡镇名称
	private String communityMc;//小区名称

	private String countyCode;//县代码
	private String townCode;//乡镇代码
	private String communityCode;//小区代码

	private String residenceCommunity;

	/**
	 * Request codes matched in onActivityResult against the zone and address screens.
	 */
	private static final int CHOSEZONE = 66666;
	private static final int CHOSEADDRESS = 77777;

	private Region mArea;
	private Region mStreet;
	private ZoneNameBean mZone;
	private ZoneNameBean mZoneBean;
	private LinearLayout ll_info;
	private ImageButton mLocationDeleteBtn;
	private LinearLayout back_button;

	private String choseAddress = "";

	/**
	 * One-shot flag set by a CHOSEADDRESS result. It is cleared only by the next successful
	 * reverse geocode, so a failed lookup leaves it pending.
	 */
	private boolean isFromChoseAddressActivity = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView so the MapView in the layout is inflated
		// after the SDK is set up.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_pick_point2);
		initView();
		mApp = (CIPApplication) getApplication();
		// This is read before initMap because initMap centres the map on it when it is non-null.
		mLocation = mApp.getBdLocation(false);
		initMap();
		mHandler = new Handler(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mCenterIv = (ImageView) findViewById(R.id.mCenterIv);
		mZoomControlView = (ZoomControlView) findViewById(R.id.zoomControlView);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		community_rel = (RelativeLayout)findViewById(R.id.communoty_rel);
		community_rel.setOnClickListener(this);

		community_detail = (TextView)findViewById(R.id.community_detail);
		back_button = (LinearLayout) findViewById(R.id.topbar_back_button);
		back_button.setOnClickListener(this);

		mBtnOk = (Button) findViewById(R.id.feedback_submit);
		mBtnOk.setOnClickListener(this);
		mLoc = (LinearLayout) findViewById(R.id.ll_loc);
		mLoc.setOnClickListener(this);
		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		mMapView = (MapView) findViewById(R.id.mv_map);
		mLocationDeleteBtn = (ImageButton) findViewById(R.id.delete_btn);
		mLocationDeleteBtn.setOnClickListener(this);
	}

	@Override
	public boolean handleMessage(Message msg) {

		return true;
	}

	/**
	 * 初始化百度地图
	 */
	private void initMap() {
		// 地图初始化
		mBaiduMap = mMapView.getMap();
		// 不显示自带的缩放控件
		mMapView.showZoomControls(false);
		// 设置自定义的放大缩小控制器
		mZoomControlView.setMapView(mBaiduMap);
		// 创建 GeoCoder 实例对象
		mSearch = GeoCoder.newInstance();

		// Centres the map on the stored position and sets mEndNode there, so the submit button has
		// coordinates before any reverse-geocode result arrives. Before the first fix there is none.
		if (mLocation != null) {
			location(mLocation);
		}
		// 设置反地理经纬坐标位置查询结果监听者
		mSearch.setOnGetGeoCodeResultListener(this);
		// Only the finish callback reacts, so a drag triggers a single lookup when it settles
		// rather than one per frame.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				updateMapState(status);
			}

			@Override
			public void onMapStatusChange(MapStatus status) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_btn:
				// Only the visible text and address are cleared; mEndNode and locationName keep
				// their values, so a submit still sends the last point and name.
				mTvAddress.setText("");
				address = "";
				break;
			case R.id.topbar_back_button:
				finish();
				break;
			case R.id.ll_loc:
				locSelf();
				break;
			case R.id.feedback_submit:
				// The caller gets the latest geocoded point, the shown address and the first POI
				// name; latitude and longitude come from mEndNode, which is unset until a location
				// fix or a map move.
				if (mEndNode == null) {
					break;
				}
				Intent intent = new Intent();
				intent.putExtra("latitude", mEndNode.latitude);
				intent.putExtra("longitude", mEndNode.longitude);
				intent.putExtra("address", address);
				intent.putExtra("name", locationName);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}

	private void locSelf() {
		// Without a stored fix the button does nothing.
		if (mLocation != null && mMapView != null) {
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder().accuracy(mLocation.getRadius()).direction(100)
					.latitude(mLocation.getLatitude()).longitude(mLocation.getLongitude()).build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
			// Only the centre moves and the zoom is kept. mEndNode is not set here; it is updated
			// when the move ends and the new centre is reverse-geocoded.
			LatLng ll = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * Each time the map settles, the new centre is reverse-geocoded; a found result then replaces
	 * mEndNode and address, a failed one keeps them.
	 */
	private void updateMapState(MapStatus status) {
		// The pin bounce plays before the lookup starts, giving feedback while the result is
		// pending.
		anima();
		LatLng centerLatLng = status.target;
		double lat = centerLatLng.latitude;
		double lng = centerLatLng.longitude;
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
	}

	void anima() {
		// Slides the centre icon 25 pixels up over 200 ms. No fill-after is set, so the icon
		// returns to its place when the animation ends.
		Animation translateAnimation = new TranslateAnimation(0, 0, 0, -25);
		translateAnimation.setDuration(200);
		mCenterIv.startAnimation(translateAnimation);
	}

	private void location(BDLocation mLocation) {
		mEndNode = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
		// The animated move also ends in onMapStatusChangeFinish, so the centre is geocoded again
		// after this direct lookup.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(mEndNode, 17);
		mBaiduMap.animateMapStatus(u);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
		} else {
			// mEndNode takes the point the geocoder reports, not the raw map centre.
			mEndNode = result.getLocation();
			address = result.getAddress();
			// After a CHOSEADDRESS pick, the picked address text overrides the geocoded one.
			// locationName is left unchanged on that path.
			if (isFromChoseAddressActivity) {
				mTvAddress.setText(choseAddress);
				address = choseAddress;
				isFromChoseAddressActivity = false;
			} else {
				mTvAddress.setText(address);
				// Only the first POI is used; with no POIs the previous name is kept.
				if (result.getPoiList() != null && !result.getPoiList().isEmpty() && result.getPoiList().get(0) != null) {
					locationName = result.getPoiList().get(0).name;
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mBaiduMap = null;
		// Releases the geocoder so no further results are delivered to this destroyed activity.
		mSearch.destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CHOSEZONE://选择小区
				if (RESULT_OK == resultCode) {
					// Two result shapes are accepted: a single ZoneNameBean extra, or separate
					// area, street and zone extras. The break inside the if leaves the switch, so
					// the second shape is read only when the bean is absent.
					mZoneBean = (ZoneNameBean) data.getSerializableExtra("ZoneNameBean");
					if (mZoneBean != null) {

						countyCode  = mZoneBean.getId3();
						townCode = mZoneBean.getId4();
						residenceCommunity = mZoneBean.getId();
						communityCode = mZoneBean.getDm();

						countyMc   = mZoneBean.getMc3();
						townMc = mZoneBean.getMc4();
						communityMc = mZoneBean.getMc();
						community_detail.setText(communityMc);
						break;
					}
					mArea = (Region) data.getSerializableExtra("area");
					mStreet = (Region) data.getSerializableExtra("street");
					mZone = (ZoneNameBean) data.getSerializableExtra("zone");

					townCode = mStreet.getDm();
					countyCode = mArea.getDm();
					residenceCommunity = mZone.getId();
					communityCode = mZone.getDm();

					countyMc = mArea.getDmmc3();
					townMc = mStreet.getDmmc4();
					communityMc = mZone.getMc();

					community_detail.setText(communityMc);
				}
				break;
			case CHOSEADDRESS:
				if (RESULT_OK == resultCode) {
					isFromChoseAddressActivity = true;
					choseAddress = data.getStringExtra("address");
					mTvAddress.setText(choseAddress);
					// Missing coordinates default to 0. Zoom 18 is one step closer than the
					// initial 17. When the move ends, the centre is geocoded and the flag above
					// keeps choseAddress as the displayed text.
					choseAddressLatlng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLngZoom(choseAddressLatlng, 18);
					mBaiduMap.animateMapStatus(u);
				}
				break;
			default:
				break;
		}

	}
}

/*
 * Shows a local H5 page where the user arranges service entries, exchanging data with it through a
 * JavaScript plugin. onCreate reads the shown, hidden and recommended service lists as JSON extras
 * plus the added and deleted string lists, wraps them in a ServiceUtilBean and loads the page. The
 * page calls the plugin's getData to receive that bean as JSON, and setData to send back its
 * edited lists. Those are returned to the caller as JSON strings under addListJson, deleteListJson
 * and showListJson with RESULT_OK before the activity closes. loadConfig registers the plugin with
 * the web layer.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CustomDataStatusView;
import com.iflytek.cip.domain.ServiceBean;
import com.iflytek.cip.domain.ServiceUtilBean;
import com.iflytek.cip.util.VolleyUtil;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CustomMadeActivity extends BaseWebActivity implements Handler.Callback,View.OnClickListener{
	
	private LinearLayout webLayout;
	private Handler mHandler ;
	private CIPApplication application;
	private Gson gson;
	private VolleyUtil mVolleyUtil ;
	private CustomDataStatusView statusView;	
	/**
	 * These empty lists are replaced in onCreate by Gson results; fromJson returns null for a
	 * missing extra, so they can end up null.
	 */
	private List<ServiceBean> showList = new ArrayList<ServiceBean>();//已添加的应用
	private List<ServiceBean> noShowList = new ArrayList<ServiceBean>();//不在已添加的应用
	private List<ServiceBean> recommendList = new ArrayList<ServiceBean>();//推荐
	private ArrayList<String> addList = new ArrayList<String>();//新添加应用
	private ArrayList<String> deleteList = new ArrayList<String>();//删除的应用
	/**
	 * Built once in onCreate from the five lists; getData serializes it on each call, so the page
	 * sees these list objects as they are at that moment.
	 */
	private ServiceUtilBean serviceUtilBean;//用来存放因js传过来所改变的值，供h5调用
	private String deleteListJson;
	private String addListJson;
	private String showListJson;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_made);
		this.webLayout = (LinearLayout) this.findViewById(R.id.custom_made_web_view);
		this.mHandler = new Handler(this);
		this.mVolleyUtil = new VolleyUtil(this,mHandler);
		this.gson = new Gson();
		this.application = (CIPApplication) this.getApplication();
		
		showList = new Gson().fromJson(getIntent().getStringExtra("showList"),new TypeToken<List<ServiceBean>>(){}.getType());
		noShowList = new Gson().fromJson(getIntent().getStringExtra("noShowList"),new TypeToken<List<ServiceBean>>(){}.getType());
		recommendList = new Gson().fromJson(getIntent().getStringExtra("recommendList"),new TypeToken<List<ServiceBean>>(){}.getType());
		addList = getIntent().getStringArrayListExtra("addList");
		deleteList = getIntent().getStringArrayListExtra("deleteList");
		serviceUtilBean = new ServiceUtilBean(showList, noShowList, addList, deleteList, recommendList);
		
		this.statusView = (CustomDataStatusView) this.findViewById(R.id.cdsv_data);
		// Tapping the status view hides it, shows the web layout again and reloads the page.
		this.statusView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				statusView.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				refreshHtml();
			}
		});
		this.refreshHtml();
	}

	@Override
	protected ViewGroup buildWebContainer() {
		return (ViewGroup) this.findViewById(R.id.custom_made_web_view);
	}
	
	/**
	 * 刷新页面
	 */
	private void refreshHtml(){
		// If area_encode names an existing folder under the wcportal 0.0.1 directory in app files,
		// that folder's page is loaded; an empty code or a missing folder falls back to the shared
		// page. For example, code "abc" with its folder present loads
		// .../0.0.1/abc/page/services-design.html.
		String data = application.getString("area_encode", "");
		if(!TextUtils.isEmpty(data)){
			File f = new File(getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/" + data);  
			if(f.exists()){
				this.loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/" + data
						+ "/page/services-design.html");
			}else{
				this.loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/page/services-design.html");
			}
		}else{
			this.loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/page/services-design.html");
		}
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message falls to the default case, so this always returns false and consumes
		// nothing.
		boolean flag = true ;
		switch (msg.what) {		
		
		default :
			flag = false ;
			break;
		}
		return flag ;
	}
	
	@Override
	protected void loadConfig(IFlyPreferences aPreferences,List<PluginEntry> aPluginEntries) {
		super.loadConfig(aPreferences, aPluginEntries);
		// Registered after the base configuration so the page can call it by the name
		// CustomMadePlugin.
		aPluginEntries.add(new PluginEntry("CustomMadePlugin", new CustomMadePlugin()));
	}

	public class CustomMadePlugin extends AbsPlugin{
		@Override
		public boolean execute(String action, String args, CallbackContext callbackContext) throws JSONException {
			// Any action other than getData or setData returns false.
			boolean flag = true ;
			
			if (StringUtils.isEquals("getData", action)) {
				//h5页面通过这个方法获取数据
				callbackContext.success(gson.toJson(serviceUtilBean));
				
			}else if(StringUtils.isEquals("setData", action)){
				//h5页面通过这个方法返回数据
				if(StringUtils.isNotBlank(args)){
					// args is parsed as a JSON object with deleteList, addList and showList
					// arrays, and each array is kept as its JSON text.
					JsonObject jo = new JsonParser().parse(args).getAsJsonObject();
					deleteListJson = jo.getAsJsonArray("deleteList").toString();
					addListJson = jo.getAsJsonArray("addList").toString();
					showListJson = jo.getAsJsonArray("showList").toString();		
				}else{
					// Blank args gives empty strings for all three extras, and the caller still
					// gets RESULT_OK.
					deleteListJson = "";
					addListJson = "";
					showListJson = "";
				}				
				Intent intent = new Intent();
				intent.putExtra("addListJson", addListJson);
				intent.putExtra("deleteListJson", deleteListJson);
				intent.putExtra("showListJson", showListJson);
				// The result is set before finish so it is delivered to the caller when the
				// activity closes.
				setResult(RESULT_OK, intent);
				finish();
			} else {
				flag = false ;
			}
			return flag ;
		}
	}
	
	@Override
	public void onDestroy() {
		if(mVolleyUtil!=null){
			// The VolleyUtil is dismissed before super.onDestroy runs.
			mVolleyUtil.dismiss();
		}

		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

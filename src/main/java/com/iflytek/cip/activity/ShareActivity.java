/*
 * Shows the share page in a hybrid web view placed in the about_webview container. It picks the
 * area-specific share.html when the folder for the stored area_encode exists, and the shared one
 * otherwise.
 */
package com.iflytek.cip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;

import java.io.File;

public class ShareActivity extends BaseWebActivity {

	private CIPApplication application;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		application = (CIPApplication) getApplication();
		refreshHtml();
	}
	
    @Override
    protected ViewGroup buildWebContainer() {
        return (ViewGroup)findViewById(R.id.about_webview);
    }
    
    /**
     * With area_encode "abc" and an existing .../0.0.1/abc folder, it loads abc/page/share.html. A
     * missing folder or an empty area loads .../0.0.1/page/share.html.
     */
    private void refreshHtml() {
    	String areaCode = application.getString("area_encode","");
    	if (!TextUtils.isEmpty(areaCode)) {
    		File f = new File(getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/"+areaCode);
    		if (f.exists()) {
    			loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/"+areaCode+"/page/share.html");    			
    		}else{
    			loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/page/share.html");
    		}
    	}else{
			loadUrl("file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/cip/public/wcportal/0.0.1/page/share.html");
		}
    }


}

/*
 * Shows a traffic video page in a web view, with a title bar in portrait and a full-screen layout
 * in landscape. onCreate reads the title and video address from the intent, builds the views,
 * loads a local HTML page and lays out for the current orientation. Later orientation changes come
 * back through onConfigurationChanged, which adjusts the window flags and then re-applies the same
 * layout. The page fetches the video address through a plugin that this activity registers. The
 * plugin reads the videoUri field that onCreate set.
 */
package com.iflytek.cip.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.util.DensityUtil;
import com.iflytek.cip.util.ScreenSwitchUtils;
import com.iflytek.mobilex.hybrid.CallbackContext;
import com.iflytek.mobilex.hybrid.IFlyPreferences;
import com.iflytek.mobilex.hybrid.PluginEntry;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;
import com.iflytek.mobilex.hybrid.plugin.AbsPlugin;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The title bar buttons and the plugin's execute method share the title and videoUri fields read
 * from the launching intent.
 */
public class VideoTrafficActivity extends BaseWebActivity implements View.OnClickListener {
    private ScreenSwitchUtils mScreenSwitch;
    private ImageButton mFullScreenBtn;
    private ImageButton mBackBtn;
    private ImageView mLineIV;
    private RelativeLayout mTitleRL;
    private CIPApplication mApp;
    private String title, videoUri;
    /**
     * Set only in buildWebContainer. setFullScreen and setPortraitVideo use it, so the base class
     * must have built the web container before doWithOrientation first runs.
     */
    private LinearLayout llLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_popuwindow);
        mApp = (CIPApplication) getApplication();
        title = getIntent().getStringExtra("title");
        videoUri = getIntent().getStringExtra("videoUri");
        mScreenSwitch = ScreenSwitchUtils.init(getApplicationContext());
        initViews();
        initWebview();
        // Runs after initWebview so that the layout for the starting orientation is applied to the
        // container the web view was placed in.
        doWithOrientation();
    }

    private void initViews() {
        ImageButton refresh = findViewById(R.id.video_refresh);
        ImageButton close = findViewById(R.id.video_close);
        TextView titleText = findViewById(R.id.video_title);
        mFullScreenBtn = findViewById(R.id.full_screen_btn);
        mBackBtn = findViewById(R.id.full_screen__back_btn);
        mTitleRL = findViewById(R.id.ppw_title_rl);
        mLineIV = findViewById(R.id.video_popu_line_iv);
        refresh.setOnClickListener(this);
        close.setOnClickListener(this);
        mFullScreenBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        // Titles longer than 18 characters keep their first 17 and gain "...". A 25-character
        // title therefore shows as 20 characters, while an 18-character title is left as is.
        if (title.length() > 18) {
            title = title.substring(0, 17) + "...";
        }
        titleText.setText(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onWindowChanged();
        doWithOrientation();
    }

    /**
     * In portrait it removes FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the status bar comes
     * back. In landscape it only sets FLAG_FULLSCREEN.
     */
    private void onWindowChanged() {
        if (DensityUtil.isScreenOrientationPortrait(this)) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Portrait shows the title bar, the divider and the full-screen button, and hides the back
     * button. Landscape does the opposite, so only one of the two orientation buttons is visible
     * at a time.
     */
    public void doWithOrientation() {
        if (DensityUtil.isScreenOrientationPortrait(this)) {
            mTitleRL.setVisibility(View.VISIBLE);
            mLineIV.setVisibility(View.VISIBLE);
            mFullScreenBtn.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.GONE);
            setPortraitVideo();
        } else {
            mTitleRL.setVisibility(View.GONE);
            mLineIV.setVisibility(View.GONE);
            mFullScreenBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.VISIBLE);
            setFullScreen();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The orientation helper only works between onStart and onStop. It is released when the
        // activity goes to the background.
        mScreenSwitch.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mScreenSwitch.stop();
    }

    /**
     * 全屏显示
     */
    public void setFullScreen() {
        // Removes the portrait side padding and sizes the container to the whole window.
        llLayout.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.getWindowWidth(this), DensityUtil.getWindowHeight(this));
        llLayout.setLayoutParams(params);
    }

    private void setPortraitVideo() {
        // Adds 10dp of padding on each side and fixes the height at 265dp, using the full window
        // width.
        llLayout.setPadding(DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.getWindowWidth(this), DensityUtil.dip2px(this, 265));
        llLayout.setLayoutParams(params);
    }

    @Override
    protected ViewGroup buildWebContainer() {
        llLayout = findViewById(R.id.ll_web_layout);
        return llLayout;
    }

    /**
     * If a non-empty area code is stored and a folder for that area exists under the page root,
     * the area's own traffic-video.html is loaded. Otherwise the shared page under the root is
     * used. The refresh button calls this again to reload.
     */
    private void initWebview() {
        String areaCode = mApp.getString("area_encode", "");
        if (!TextUtils.isEmpty(areaCode)) {
            File f = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/" + areaCode);
            if (f.exists()) {
                loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/"
                        + areaCode + "/page/traffic-video.html");
            } else {
                loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/traffic-video.html");
            }
        } else {
            loadUrl("file://" + getApplicationContext().getFilesDir().getAbsolutePath() + "/cip/public/wcportal/0.0.1/page/traffic-video.html");
        }
    }

    @Override
    protected void loadConfig(IFlyPreferences iFlyPreferences, List<PluginEntry> pluginEntries) {
        super.loadConfig(iFlyPreferences, pluginEntries);
        // Registers the plugin under its simple class name, so page scripts address it by that
        // name.
        pluginEntries.add(new PluginEntry(VideoTrafficPlugin.class.getSimpleName(), new VideoTrafficPlugin()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_close:
                finish();
                break;
            case R.id.video_refresh:
                initWebview();
                break;
            case R.id.full_screen_btn:
                // Only asks for a new orientation. The change then reaches onConfigurationChanged,
                // which swaps the visible controls and the layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                break;
            case R.id.full_screen__back_btn:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                break;
        }
    }


    /**
     * Answers the page's "data" request with a JSON object that holds an encoded "url" and an
     * empty "picUrl". Any other action returns false.
     */
    private class VideoTrafficPlugin extends AbsPlugin {

        @Override
        public boolean execute(String action, String args, CallbackContext callbackContext) throws JSONException {
            boolean handled = false;
            if ("data".equals(action)) {
                handled = true;
                Map<String, String> map = new HashMap<>();
                try {
                    // The first and last characters of videoUri are dropped before use, as if the
                    // value were wrapped in quotes. For example "a b", with its quotes, becomes a
                    // b, and UTF-8 URL encoding turns it into a+b.
                    Log.d("高清路况", "去引号url=" + videoUri.substring(1, videoUri.length()-1));
                    String url = URLEncoder.encode(videoUri.substring(1, videoUri.length()-1), "utf-8");
                    map.put("url", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("picUrl", "");
                callbackContext.success(new Gson().toJson(map));
            }
            return handled;
        }
    }
}

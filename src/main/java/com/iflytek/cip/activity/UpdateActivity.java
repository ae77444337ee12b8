/*
 * Shows the app version and, when an update exists, its change notes and a download button.
 * onCreate reads a VersionVo from the intent, and isUpdate decides between the notes panel and the
 * already-latest label. The download button passes the apk name and URL to MyService and stays
 * disabled until the activity resumes again. For a forced update, the back button and the system
 * back key only show a toast instead of closing.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.cip.BuildConfig;
import com.iflytek.cip.R;
import com.iflytek.cip.domain.VersionVo;
import com.iflytek.cip.service.MyService;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VersionUtil;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout btnBack;

    private Button btnUpdate;

    private TextView tvVersionName;

    private TextView tvLastVersion;

    private RelativeLayout rlUpdateContent;

    private LinearLayout llUpdateContent;

    private VersionVo versionVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        initView();

        // The intent must carry a VersionVo, since its methods are called on it directly.
        versionVo = (VersionVo) getIntent().getSerializableExtra("VersionVo");


        // The version text is the app name followed by upkVersion, or by the build's own
        // VERSION_NAME when upkVersion is null or blank.
        tvVersionName.setText(VersionUtil.getApplicationName(this) + ((versionVo.getUpkVersion() == null || versionVo.getUpkVersion().trim().length() == 0) ? BuildConfig.VERSION_NAME : versionVo.getUpkVersion()));
        if (versionVo.isUpdate()) {
            tvLastVersion.setVisibility(View.GONE);
            rlUpdateContent.setVisibility(View.VISIBLE);
            parseContent();
        } else {
            tvLastVersion.setVisibility(View.VISIBLE);
            rlUpdateContent.setVisibility(View.GONE);
        }
    }

    private void initView() {

        btnBack = (LinearLayout) findViewById(R.id.ll_back);
        btnBack.setOnClickListener(this);

        btnUpdate = (Button) findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(this);

        tvVersionName = (TextView) findViewById(R.id.tv_version_name);
        tvLastVersion = (TextView) findViewById(R.id.tv_latest_version);
        rlUpdateContent = (RelativeLayout) findViewById(R.id.rl_update_content);
        llUpdateContent = (LinearLayout) findViewById(R.id.ll_update_content);
    }

    private void parseContent() {
        // Each ";"-separated part of the description becomes one row, so "a;b" adds two rows; this
        // runs only when isUpdate is true.
        String[] contents = versionVo.getUpkDescripton().split(";");
        for (int i = 0; i < contents.length; i++) {
            // Inflated with no parent, so the item's root layout attributes are dropped and
            // addView applies the LinearLayout defaults.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_update, null);
            Log.i("lxj", contents[i]);
            tv.setText(contents[i]);
            llUpdateContent.addView(tv);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ll_back:
                // Closing is blocked only when the version is both an update and forced.
                if (versionVo.isUpdate() && versionVo.isUpdateForce()) {
                    BaseToast.showToastNotRepeat(this, "该版本是强制更新版本，请确认更新", SysCode.TOAST_TIME);
                } else {
                    finish();
                }
                break;
            case R.id.btn_update:
                BaseToast.showToastNotRepeat(this, "开始下载", SysCode.TOAST_TIME);
                // Disabling stops further taps from starting the service again until onResume
                // re-enables the button.
                btnUpdate.setEnabled(false);
                btnUpdate.setBackgroundResource(R.drawable.bg_login_btn_unable);
                // MyService receives the apk name and the download URL as the extras apk_name and
                // url.
                Intent intent = new Intent(this, MyService.class);
                intent.putExtra("apk_name", versionVo.getUpkName());
                intent.putExtra("url", versionVo.getDownloadUrl());
                startService(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // 系统返回键同返回按钮:强制更新时不能关闭
        onClick(btnBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the button always starts enabled with its
        // normal background.
        btnUpdate.setEnabled(true);
        btnUpdate.setBackgroundResource(R.drawable.btn_selector);
    }
}

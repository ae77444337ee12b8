package com.iflytek.cip.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.base.PlainActivity;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.MessageBus;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;
import com.melratec.fairy.util.FileUtil;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's information, opened by the route MyInfo; shows the page its extras name. A signed-in
 * user can log out here: once the server ends the session, the login is cleared, "exit_login" is
 * posted on the app's bus and the screen closes. The user also changes the avatar (a gallery image
 * clipped by ClipImageActivity, then shown here) and the phone number (PhonePswActivity), whose
 * current value is shown each time the screen comes back.
 */
public class MyInfoActivity extends PlainActivity implements Handler.Callback {

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CLIP = 2;

    private CIPApplication application;
    private VolleyUtil mVolleyUtil;
    private ImageView avatar;
    private TextView phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CIPApplication) getApplication();
        mVolleyUtil = new VolleyUtil(this, new Handler(this));
        if (application.isLogin()) {
            addButton(R.string.screens_log_out, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> dataMap = new HashMap<String, String>();
                    dataMap.put("token", new CIPAccountDao(MyInfoActivity.this)
                            .getAccountByUserId(application.getString("userId")).getToken());
                    mVolleyUtil.init(SysCode.REQUEST_CODE.EXIT_LOGIN, dataMap, 4097, true, true, "");
                }
            });
            avatar = new ImageView(this);
            content.addView(avatar);
            addButton(R.string.screens_change_avatar, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
                }
            });
            phone = addText("");
            addButton(R.string.screens_modify_telephone, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyInfoActivity.this, PhonePswActivity.class));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (phone != null) {
            phone.setText(application.getString("userPhone"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            String path = imagePath(data.getData());
            if (path != null) {
                startActivityForResult(new Intent(this, ClipImageActivity.class)
                        .putExtra("IMAGE_PATH", path), REQUEST_CLIP);
            }
        } else if (requestCode == REQUEST_CLIP) {
            avatar.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("IMAGE_PATH")));
        }
    }

    /** A file: Uri's path; any other is copied through the ContentResolver into the image folder. */
    private String imagePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = CommUtil.getImgFilePath() + "pickedUserHead.jpg";
        try {
            if (FileUtil.copyFile(getContentResolver().openInputStream(uri), path)) {
                return path;
            }
        } catch (FileNotFoundException e) {
            // Reported below, as a failed copy is.
        }
        BaseToast.showToastNotRepeat(this, "头像获取失败", SysCode.TOAST_TIME);
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (((SoapResult) msg.obj).isFlag()) {
            // An empty userId makes isLogin clear the login preferences.
            application.setString("userId", "");
            application.isLogin();
            BaseToast.showToastNotRepeat(this, SysCode.STRING.EXIT_SUCCESS, SysCode.TOAST_TIME);
            MessageBus.getBusInstance().post(SysCode.BUS_EXIT_LOGIN);
            finish();
        } else {
            BaseToast.showToastNotRepeat(this, SysCode.STRING.EXIT_FAIL, SysCode.TOAST_TIME);
        }
        return false;
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_my_info;
    }
}

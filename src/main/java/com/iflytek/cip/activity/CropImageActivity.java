/*
 * Lets the user crop an image given by file path and upload the crop as the new user avatar.
 * onCreate builds the handler and helpers, then init loads the bitmap into the CropImageView and
 * starts a CropImage session over it. Confirming crops the bitmap, writes it to savePath,
 * Base64-encodes that file and submits it through VolleyUtil. The reply returns on mHandler as
 * message 4097, and on success the activity finishes with RESULT_OK and savePath under the
 * "IMAGE_PATH" extra. Cancel ends the crop session and closes without setting a result.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.CropImage.CropImage;
import com.iflytek.cip.customview.CropImage.CropImageView;
import com.iflytek.cip.customview.LoadingDialog;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.ImageUtil;
import com.iflytek.cip.util.NetStateUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class CropImageActivity extends BaseActivity implements Handler.Callback,View.OnClickListener {
	
	/**常用变量**/
	private CIPApplication application ;
	private Handler mHandler ;
	private static final String TAG = CropImageActivity.class.getSimpleName();
	private static final String IMAGE_PATH = "imagePath";
	private static final String CROP_IMAGE_SAVE_PATH = "CropImageSavePath";
	/**
	 * The path is fixed, so each confirmed crop overwrites the same file, and the same path is
	 * handed back to the caller in handleMessage.
	 */
	private String savePath = CommUtil.getImgFilePath() + "cutUserHead.jpg";//修改头像成功后自己保存在本地的头像
	
	/**控件变量**/
	private CropImageView mImageView;
	private LinearLayout cropImage_ok, cropImage_cancel;
	
	/**其余变量**/
	private ImageUtil imageUtil;
	private LoadingDialog loadingAnimation ;
	private VolleyUtil mVolleyUtil ;
	private NetStateUtil netStateUtil ;
	private Bitmap mBitmap;
	private CropImage mCrop;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		
		this.application = (CIPApplication) this.getApplication();
		// The activity is the handler's callback, so messages VolleyUtil posts to mHandler arrive
		// in handleMessage on the main thread.
		this.mHandler = new Handler(this);
		this.imageUtil = new ImageUtil();
		this.loadingAnimation = new LoadingDialog(this,"");
		// mHandler is passed in here, which is how the reply to submitToWeb reaches handleMessage.
		this.mVolleyUtil = new VolleyUtil(this,mHandler);
		init(); 
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		this.mImageView = (CropImageView) findViewById(R.id.cropImage_image);
		this.cropImage_ok = (LinearLayout) findViewById(R.id.cropImage_ok);
		this.cropImage_ok.setOnClickListener(this);
		this.cropImage_cancel = (LinearLayout) findViewById(R.id.cropImage_btnLayout_cancel);
		this.cropImage_cancel.setOnClickListener(this);
		
		// The extra is read under the literal key "IMAGE_PATH", the same key handleMessage writes
		// the saved path under.
		String imagePath = this.getIntent().getStringExtra("IMAGE_PATH");
		this.mBitmap = this.imageUtil.getImage(imagePath);
		this.mImageView.setImageBitmap(mBitmap);
		this.mImageView.setImageBitmapResetBase(mBitmap, true);
		
		this.mCrop = new CropImage(this, this.mImageView);
		// The session is started on mBitmap, the same bitmap that cropAndSave later receives in
		// onClick.
		this.mCrop.crop(mBitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cropImage_btnLayout_cancel:
			this.mCrop.cropCancel();
			this.finish();
			break;

		case R.id.cropImage_ok:
			Bitmap cropBitmap = this.mCrop.cropAndSave(mBitmap);//获取剪切后的头像
			String localPath = this.mCrop.saveToLocal(cropBitmap,savePath);							 	//将头像保存至本地
			// The upload is read back from the saved file, so the uploaded image and the file
			// handed back to the caller match.
			String headImage = this.imageUtil.imgToBase64(localPath); 	//将剪后的头像上传值服务器，需转换成base64
			
			//判断保存在本地的头像和base64是否获取成功  
			if(StringUtils.isNotBlank(localPath)){
				if(StringUtils.isNotBlank(headImage)){
					//判断网络是否正常
					if(NetStateUtil.isNetworkConnected(CropImageActivity.this)){
						submitToWeb(headImage);
					}
				}
				else{
					//头像转换成base64失败
					BaseToast.showToastNotRepeat(this,"头像获取失败", SysCode.TOAST_TIME);
				}
			}
			else{
				//头像保存在本地失败
				BaseToast.showToastNotRepeat(this,"头像获取失败", SysCode.TOAST_TIME);
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * 获取头像成功后提交WEB
	 * @param headImage
	 */
	private void submitToWeb(String headImage){
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("photo", headImage);
		
		// The 4097 given here is the what value handleMessage matches; if the two differ, the
		// reply falls to the default case and is ignored.
		this.mVolleyUtil.init(SysCode.REQUEST_CODE.CHANGE_USER_HEAD, dataMap, 4097, true,true, "修改头像中，请稍后...");
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		boolean flag = false ;
		// The cast runs before the switch, so every message reaching this handler is taken to
		// carry a SoapResult in obj.
		SoapResult bean = (SoapResult)msg.obj;
		
		switch (msg.what) {
		
		case 4097: //修改头像
			flag = true ;
			if(bean.isFlag()){
				//修改头像成功,跳转到个人信息
				Intent intent = new Intent();
				intent.putExtra("IMAGE_PATH" , savePath);
				this.setResult(RESULT_OK, intent);
				this.finish();
			}
			else{
				//修改头像失败
				BaseToast.showToastNotRepeat(this, "修改头像失败", SysCode.TOAST_TIME);
			}
			break;
		default :
			break;
		}
		// True only for 4097, marking that message as consumed by this callback.
		return flag ;
	}

}

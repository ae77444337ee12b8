/*
 * Shows the picture named by the IMAGE_PATH extra in a ClipImageLayout, and on confirm saves the
 * clipped region to a fixed file. It then uploads that file as base64 with the saved token under
 * request code 4097. handleMessage receives the reply on the same handler that VolleyUtil was
 * built with. On success it returns the saved file path to the caller as IMAGE_PATH with
 * RESULT_OK; on failure it shows a toast and stays open.
 */
package com.iflytek.cip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.customview.ClipImageLayout;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.ImageUtil;
import com.iflytek.cip.util.NetStateUtil;
import com.iflytek.cip.util.SoapResult;
import com.iflytek.cip.util.SysCode;
import com.iflytek.cip.util.VolleyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ClipImageActivity extends Activity implements Handler.Callback {

	private ClipImageLayout mClipImageLayout = null;
	private VolleyUtil mVolleyUtil;
	/**
	 * Each crop overwrites the same file, which is also the path returned to the caller.
	 */
	private String savePath = CommUtil.getImgFilePath() + "cutUserHead.jpg";
	private Handler mHandler;
	private ImageUtil imageUtil;

	private LinearLayout ivBack, cropImage_ok;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_image);
		mHandler = new Handler(this);
		imageUtil = new ImageUtil();
		ivBack = (LinearLayout) findViewById(R.id.cropImage_btnLayout_cancel);
		cropImage_ok = (LinearLayout) findViewById(R.id.cropImage_ok);
		mVolleyUtil = new VolleyUtil(ClipImageActivity.this, mHandler);
		cropImage_ok.setOnClickListener(clickListener);
		ivBack.setOnClickListener(clickListener);
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
		String path = getIntent().getStringExtra("IMAGE_PATH");
		Bitmap bitmap = createBitmap(path);
		mClipImageLayout.setImageBitmap(bitmap);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cropImage_btnLayout_cancel:
				finish();
				break;
			case R.id.cropImage_ok:
				// The clipped bitmap is written to disk first and then read back from the file to
				// build the base64 string.
				Bitmap bitmap = mClipImageLayout.clip();
				String path = savePath;
				saveBitmap(bitmap, path);
				String base64 = imageUtil.imgToBase64(path);
				if (StringUtils.isNotBlank(path)) {
					if (StringUtils.isNotBlank(base64)) {
						// When there is no network, nothing is sent and no message is shown.
						if (NetStateUtil
								.isNetworkConnected(ClipImageActivity.this)) {
							submitToWeb(base64);
						}
					} else {
						BaseToast.showToastNotRepeat(ClipImageActivity.this,
								"头像获取失败", SysCode.TOAST_TIME);
					}
				} else {
					BaseToast.showToastNotRepeat(ClipImageActivity.this,"头像获取失败", SysCode.TOAST_TIME);
				}
				break;
			}
		}
	};

	/**
	 * 提交接口
	 */
	private void submitToWeb(String headImage) {
		// The token comes from the "cross_prefers" preferences and is an empty string when no
		// token is stored.
		SharedPreferences sp = getSharedPreferences("cross_prefers", Context.MODE_PRIVATE);
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("photo", headImage);
		dataMap.put("userToken", sp.getString("token", ""));
		// Request code 4097 matches the case in handleMessage that finishes with the saved path.
		mVolleyUtil.init(
				SysCode.REQUEST_CODE.CHANGE_USER_HEAD, dataMap,
				4097, true, true,
				"修改头像中，请稍后...", "");
	}

	/**
	 * 保存裁切的头像
	 * @param bitmap
	 * @param path
	 */
	private void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		// Deleting first makes sure the old crop is replaced rather than appended to.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			file.createNewFile();
			out = new FileOutputStream(file);
			// The output is PNG even though the file name ends in .jpg.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 加载显示的头像
	 */
	@SuppressWarnings("resource")
	private Bitmap createBitmap(String path) {
		int w = 1080;
		Bitmap newBitmap = null;
		// A null path skips decoding and returns null.
		if (path != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the image bounds to find the width, without loading the
			// pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int width = opts.outWidth;
			opts.inSampleSize = 1;
			// Only the width is compared with 1080, and the integer division rounds down, e.g. a
			// width of 4000 asks for a sample size of 3 and a width of 2000 asks for 1.
			if (width > w) {
				int times = width / w;
				opts.inSampleSize = times;
			}
			opts.inJustDecodeBounds = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inDither = false;
			opts.inPurgeable = true;
			FileInputStream is = null;
			try {
				is = new FileInputStream(path);
				// Decoding through the stream's file descriptor uses the options set above; a
				// missing file is caught as an IOException and leaves null.
				newBitmap = BitmapFactory.decodeFileDescriptor(is.getFD(),
						null, opts);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return newBitmap;
	}

	// 角度计算
	private int readBitmapDegree(String path) {
		// Only the three rotate values of the EXIF orientation tag map to an angle; every other
		// value, or a file that cannot be read, gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	// 图片旋转
	private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Builds a new bitmap from the whole source with the rotation matrix applied, without
		// filtering.
		return Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		SoapResult result = (SoapResult) msg.obj;
		// Returns true only for request code 4097; any other code is reported as not handled.
		boolean flag = true;
		switch (msg.what) {
		case 4097:
			if (result.isFlag()) {
				Intent intent = new Intent();
				intent.putExtra("IMAGE_PATH", savePath);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				BaseToast.showToastNotRepeat(ClipImageActivity.this, "修改头像失败", SysCode.TOAST_TIME);
			}
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}
}

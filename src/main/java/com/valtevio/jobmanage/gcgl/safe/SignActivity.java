/*
 * Captures a handwritten signature, stores it as an encrypted image on external storage and can
 * upload it. onCreate takes the account's key string from preferences, or fetches it from the
 * server when empty, and hands it to the sign view. The OK button renders, scales, saves and
 * encrypts the drawing on a worker thread. The worker reports back through mHandler, so dialogs,
 * the upload and finish() run on the main thread. Preference keys built from the account plus
 * images_path_text3 and images_path_text2 pass the key string and the encrypted file path between
 * these steps.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.safe.utils.Util;
import com.valtevio.jobmanage.gcgl.safe.view.SignView;
import com.valtevio.jobmanage.sign.EventGetKeyString;
import com.valtevio.jobmanage.util.CipherFile;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.io.File;

import org.json.JSONObject;

public class SignActivity extends Activity implements View.OnClickListener {
	private Button btnCancel, btnClear, btnOk;
	private SignView sn;
	/**
	 * Read from the intent extra of the same name, with a default of 0. Only 1 makes OK upload
	 * after encrypting; any other value sets the result and closes.
	 */
	private int needsubmit;
	private final int SHOW_PROGRESS = 1;
	private final int HIDE_PROGRESS = 2;
	private final int SHOW_ERR = 3;
	private final int FINISH = 4;
	private ProgressDialog mProgressDialog;
	/**
	 * Created on the main thread during construction, so messages sent from the worker in onClick
	 * are handled on the UI thread. HIDE_PROGRESS is sent before FINISH so that result code 111 is
	 * set before finish().
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SHOW_PROGRESS:
					showProgressDialog(SignActivity.this, "正在生成签名", false);
					break;
				case HIDE_PROGRESS:
					cancelProgressDialog();
					setResult(111);
					break;
				case SHOW_ERR:
					cancelProgressDialog();
					Toast.makeText(SignActivity.this, "生成签名异常", Toast.LENGTH_SHORT).show();
					break;
				case FINISH:
					finish();
					break;
				// Sent by the worker when needsubmit is 1, so submitBitmap starts on the main
				// thread while the dialog shown in onClick is still up.
				case 5://上传签名
					submitBitmap();
					break;
				case 6:
					showProgressDialog(SignActivity.this, "正在上传签名", false);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		EventBus.getDefault().register(this);
		bean = Utils.readOAuth(SignActivity.this);
		LogDog.i("bean" + bean.account);
		findView();
		needsubmit = getIntent().getIntExtra("needsubmit", 0);
		String key_string = SharedPreferencesUtil.getString(bean.account + "images_path_text3");
		if (TextUtils.isEmpty(key_string))
			getKeyStringFromServer(SignActivity.this);
		else {
			sn.drawmap(bean, this, key_string);
		}
	}

	private void getKeyStringFromServer(Context context) {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		AbRequestParams params = new AbRequestParams();
		params.put("useraccount", bean.account);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.get(Constants.URL_SERVER + "/EleSignController/getPrivate", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					// Only a resultCode of 100000 is cached and drawn. Any other code or a parse
					// error leaves the preference empty, so the next launch requests it again.
					if (json.getString("resultCode").equals("100000")) {
						String key_string = json.getString("message");
						SharedPreferencesUtil.putString(bean.account + "images_path_text3", key_string);
						sn.drawmap(bean, SignActivity.this, key_string);
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d("###", content);
			}
		});
	}

	UserBean bean;

	private void findView() {
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnClear = (Button) findViewById(R.id.btn_clear);
		btnOk = (Button) findViewById(R.id.btn_ok);
		sn = (SignView) findViewById(R.id.sn);
		btnCancel.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		LogDog.i("bean=" + bean.account);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(null);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Set after the first EventGetKeyString so that later events on this activity instance do not
	 * request the key again.
	 */
	private boolean flag = false;

	/**
	 * 请求私钥串
	 *
	 * @param eventGetKeyString
	 */
	public void onEventMainThread(EventGetKeyString eventGetKeyString) {
		if (flag) return;
		getKeyStringFromServer(SignActivity.this);
		flag = true;
	}

	/**
	 * Scales bm to exactly newWidth by newHeight with separate factors. For a 600x200 bitmap and a
	 * 450x300 target the factors are 0.75 and 1.5, so the aspect ratio is not kept.
	 */
	public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽，高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}

	/**
	 * The dialog is always attached to this activity and cannot be dismissed by back or by an
	 * outside touch, so only cancelProgressDialog closes it.
	 */
	public void showProgressDialog(Context context, String message, boolean cancleable) {
		mProgressDialog = new ProgressDialog(SignActivity.this);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Nulls the field after dismissing, so a repeated call does nothing.
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_clear:
				sn.clear();
				break;
			case R.id.btn_ok:
				if (needsubmit == 1)
					showProgressDialog(this, "正在上传签名", false);
				else
					showProgressDialog(this, "正在生成签名", false);
				// Rendering, file writes and encryption run off the main thread. Every outcome
				// returns through mHandler, and SHOW_ERR ends the thread early when the bitmap
				// cannot be converted or saved.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap sign = sn.getImage();
						Bitmap bm = Util.changeBitmap2(sign);
						if (bm == null) {
							mHandler.obtainMessage(SHOW_ERR).sendToTarget();
							return;
						}
						// Height is fixed at 300 and width follows sn.getScale(); with a scale of
						// 1.5 the image is 450x300.
						Bitmap newbm = setImgSize(bm, (int) (300 * sn.getScale()), 300);
						UserBean bean = Utils.readOAuth(SignActivity.this);
						String image_path = Util.saveBitmap(newbm, bean.account);
						if (image_path == null) {
							mHandler.obtainMessage(SHOW_ERR).sendToTarget();
							return;
						}
						// The random 10-character password is what gets stored. The encryption key
						// is derived from it by five chained CipherFile.md5 calls, each taking the
						// previous result.
						String password = CipherFile.getRandomString(10);
						String keys = password;
						for (int i = 0; i < 5; i++) {
							keys = CipherFile.md5(keys, 16);
						}
						CipherFile cf = new CipherFile(keys);
						cf.encryptFile(image_path, Environment.getExternalStorageDirectory() + File.separator + bean.account + "_1.png");
						// The unencrypted image is removed once the encrypted copy has been
						// written to the account's _1.png file in external storage.
						File oldfile = new File(image_path);
						if (oldfile.exists()) {
							oldfile.delete();
						}
						String pic_path_1 = Environment.getExternalStorageDirectory() + File.separator + bean.account + "_1.png";
						// Overwrites the key string cached in onCreate with the new password,
						// which submitBitmap then sends as key together with the encrypted file.
						SharedPreferencesUtil.putString(bean.account + "images_path_text3", password);
						SharedPreferencesUtil.putString(bean.account + "images_path_text2", pic_path_1);
						LogDog.i("图片地址:" + pic_path_1);
						if (needsubmit == 1) {
							mHandler.obtainMessage(5).sendToTarget();
						} else {
							mHandler.obtainMessage(HIDE_PROGRESS).sendToTarget();
							mHandler.obtainMessage(FINISH).sendToTarget();
						}
					}
				}).start();
				break;
		}
	}

	private void submitBitmap() {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(SignActivity.this);
		AbRequestParams params = new AbRequestParams();
		UserBean bean = Utils.readOAuth(SignActivity.this);
		String key_string = SharedPreferencesUtil.getString(bean.account + "images_path_text3");
		File file = new File(Environment.getExternalStorageDirectory(), bean.account + "_1.png");
		params.put("filePath", file);
		params.put("key", key_string);
		params.put("user_account", bean.account);
		params.put("useraccount", bean.account);
		mAbHttpUtil.post(Constants.URL_SERVER + "/EleSignController/uploadEleSignFile?type=android", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// Posted for any server reply, so result 111 is set even when the reply lacks
				// 100000. The screen closes only when the reply contains it.
				mHandler.obtainMessage(HIDE_PROGRESS).sendToTarget();
				if (content.contains("100000")) {
					ToastUtil.showLongToast(SignActivity.this, "上传成功");
					mHandler.obtainMessage(FINISH).sendToTarget();
				} else {
					ToastUtil.showLongToast(SignActivity.this, "上传失败");
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				ToastUtil.showLongToast(SignActivity.this, "请求异常");
			}
		});
	}
}

/*
 * Lets the user crop an image passed in by path and uploads the crop as the user's avatar.
 * onCreate loads the image into the zoomable view. Tapping submit shows a progress dialog and runs
 * clipPhoto on a worker thread, which saves the crop under jobmanage2 and Base64-encodes it into
 * fileContent. clipPhoto then messages hand, which starts PostPhost on the main thread. PostPhost
 * posts the data, closes the dialog, stores the returned path in preferences and finishes the
 * activity; picName and fileContent are shared fields, so clipPhoto must set them before PostPhost
 * reads them.
 */
package com.valtevio.jobmanage.odograph;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.squareup.picasso.Picasso;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.HttpUtils;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.ClipImageLayout;
import com.valtevio.jobmanage.chat.view.ClipZoomImageView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CutImageActivity extends BaseActivity {
	private int resultCode = 500;
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there; this
	 * lets the worker thread in clipPhoto start the AsyncTask from the UI thread. Any message
	 * starts an upload, and only clipPhoto sends one.
	 */
	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			new PostPhost().execute();

		}
	};
	private ClipImageLayout imageLayout;
	private TextView image_submit;
	private Button btn_cut_back;
	private SharedPreferences mPref;
	private UserBean user;
	private String fileContent;
	private String picName;
	private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage2";
	private ProgressDialog mProgressDialog;
	private ClipZoomImageView zoomImageView;
	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cutimage);

		// Same preferences file that onPostExecute writes the uploaded avatar path into, keyed by
		// user.account.
		mPref = this.getSharedPreferences("jobManage", MODE_PRIVATE);
		user = Utils.readOAuth(this);
		findView();
		init();
	}

	private void init() {
		if (getIntent() != null) {
			// The caller must put a "path" extra; with none, path is null and new File(path)
			// throws a NullPointerException.
			String path = this.getIntent().getStringExtra("path");
			File file = new File(path);
			// Picasso loads the file off the main thread and shows logo_3 if it cannot be loaded.
			Picasso.with(this).load(file).error(R.drawable.logo_3).into(zoomImageView);
		}

	}

	class ClipClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// 启动另外一个线程处理图片剪裁操作，好让进度条正常更新
			showProgressDialog(CutImageActivity.this, "正在处理图片..", false);
			// The dialog shown above is dismissed later, either by onPostExecute or by the catch
			// block in clipPhoto.
			new Thread() {
				@Override
				public void run() {
					clipPhoto();
				}
			}.start();
		}
	}

	private void clipPhoto() {
		// Milliseconds since the epoch, so crops made in different milliseconds get different
		// names; the same value is sent as fileName in doInBackground.
		picName = String.valueOf(new Date().getTime());
		File destDir = new File(dir2);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		File file = new File(dir2 + File.separator + picName + ".jpg");

		Bitmap bitmap = imageLayout.clip();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		filePath = file.getAbsolutePath();
		Log.d("###", stream.size() + "stream");
		byte[] bs = stream.toByteArray();
		Log.d("###", bs.length + "byte");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bs);
			fos.flush();
			fos.close();
			// Every 3 input bytes become 4 characters, and Base64.DEFAULT adds a line break every
			// 76 characters, so a 30,000-byte PNG yields 40,000 characters plus the breaks.
			byte[] b = Base64.encode(bs, Base64.DEFAULT);
			fileContent = new String(b);
			// Sent only after the file write and encoding succeed. If either throws, no upload
			// starts: the dialog is closed and the failure shown instead.
			hand.sendEmptyMessage(0);
		} catch (Exception e) {
			Log.d("###", e.getMessage());
			e.printStackTrace();
			cancelProgressDialog();
			// showToastInThread is used because this catch runs on the worker thread.
			AbToastUtil.showToastInThread(CutImageActivity.this, "上传失败!");
		}

	}

	private void findView() {
		imageLayout = (ClipImageLayout) findViewById(R.id.image_layout);
		// The zoom view belongs to the clip layout, so init loads the picture into the view that
		// the layout crops.
		zoomImageView = imageLayout.getmZoomImageView();

		image_submit = (TextView) findViewById(R.id.image_submit);
		btn_cut_back = (Button) findViewById(R.id.btn_cut_back);
		image_submit.setOnClickListener(new ClipClick());
		btn_cut_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 显示进度框
	 *
	 * @param context
	 * @param msg
	 * @param isTranslucent
	 */
	public void showProgressDialog(Context context, String msg, boolean isTranslucent) {
		// Reuses the dialog while it exists; cancelProgressDialog nulls it, so the next call
		// builds a new one bound to the given context.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		// Passing false, as ClipClick does, stops the back key and outside taps from dismissing
		// the dialog while processing runs.
		mProgressDialog.setCancelable(isTranslucent);
		mProgressDialog.setCanceledOnTouchOutside(isTranslucent);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * 取消进度
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	class PostPhost extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// TextUtils.isEmpty is true for both a null and an empty account.
			if (TextUtils.isEmpty(user.account)) {
				AbToastUtil.showToast(CutImageActivity.this, "");
				return;
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... p) {

			List<NameValuePair> mParams = new ArrayList<NameValuePair>();

			// Three form fields: the account, the Base64 image text and the timestamped name set
			// in clipPhoto.
			mParams.add(new BasicNameValuePair("userAccount", user.account));
			mParams.add(new BasicNameValuePair("fileContent", fileContent));
			mParams.add(new BasicNameValuePair("fileName", picName + ".jpg"));
			// The URL is the configured server base plus the avatar upload path; the raw response
			// string goes to onPostExecute.
			String result = HttpUtils.httpPost(mParams, Constants.URL_SERVER
			                                            + "/PedometerController/uploadAvatar");

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			cancelProgressDialog();
			// Checks run in order: an empty result or exactly "FAILED" counts as failure, then any
			// response containing "success" is parsed as JSON, and anything else is a server-side
			// error. resultCode is set to 404 on both failure branches.
			if (TextUtils.isEmpty(result) || result.equals("FAILED")) {
				resultCode = 404;
				AbToastUtil.showToast(CutImageActivity.this, "上传失败!");
			} else if (result.contains("success")) {
				AbToastUtil.showToast(CutImageActivity.this, "图片已备份到服务器!");
				try {
					// For a response like {"code":"success","msg":"/avatar/1.jpg"}, the value
					// /avatar/1.jpg is saved under the user's account key. A body that contains
					// "success" but has no msg string shows the exception message instead.
					JSONObject json = new JSONObject(result);
					String path = json.getString("msg");
					mPref.edit().putString(user.account, path).commit();
				} catch (Exception e) {
					AbToastUtil.showToast(CutImageActivity.this, e.getMessage());
				}
			} else {
				AbToastUtil.showToast(CutImageActivity.this, "图片备份到服务器出错!");
				resultCode = 404;
			}
			// Runs in every branch, so the crop screen closes after a single attempt.
			finish();

		}
	}
}

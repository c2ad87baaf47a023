/*
 * Shows the version-update hint page: an image slides sideways and a close control finishes the
 * activity. goToHandBook fetches the latest employee-manual metadata for the department and
 * account from Utils.readOAuth, then passes it to downLoadManual. downLoadManual opens a local
 * copy if one exists, or else downloads the manual on a worker thread and opens it. The worker
 * posts to delayHandler, which shows and dismisses the shared mProgressDialog on the main thread.
 * showProgressDialog and cancelProgressDialog create and release that dialog.
 */
package com.valtevio.jobmanage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.txtreader.bean.ManualBean;
import com.valtevio.jobmanage.txtreader.main.HttpDownloader;
import com.valtevio.jobmanage.txtreader.ui.HwTxtPlayActivity;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;

import org.json.JSONObject;

/**
 * 版本更新提示页面
 */
public class UpdateHintActivity extends AbActivity {
	private ImageView mIvImg;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_hint);
		mIvImg = (ImageView) findViewById(R.id.img);
		startTranslateAnimation(mIvImg);
		findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		findViewById(R.id.tv_colse).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * 获取手册信息,并进行手册下载
	 */
	private void goToHandBook() {
		// The dialog is non-cancelable, so it stays up until onSuccess or onFailure calls
		// cancelProgressDialog.
		showProgressDialog(UpdateHintActivity.this, "正在加载", false);
		AbHttpUtil mHttpUtil = AbHttpUtil.getInstance(this);
		mHttpUtil.setTimeout(10000);
		String url = "https://portal.example//EmployManualController/getMaxVersionData";
		AbRequestParams params = new AbRequestParams();
		UserBean bean = Utils.readOAuth(this);
		params.put("deptid", bean.deptId);
		params.put("user_account", bean.account);
		mHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {}

			@Override
			public void onFinish() {}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The dialog is closed before parsing, so a response that fails to parse leaves no
				// dialog open. Any JSON error, such as a missing "dataForRtn" key, is swallowed
				// and nothing further happens.
				cancelProgressDialog();
				try
				{
					JSONObject jsonObject = new JSONObject(content);
					JSONObject resultJsonObject = jsonObject.getJSONObject("dataForRtn");
					ManualBean mManualBean = new ManualBean();
					mManualBean.setTitle(resultJsonObject.getString("title"));
					mManualBean.setContent(resultJsonObject.getString("content"));
					mManualBean.setAttcamentPath(resultJsonObject.getString("attcamentPath"));
					mManualBean.setAttcamentName(resultJsonObject.getString("attcamentName"));
					mManualBean.setVersion(resultJsonObject.getString("version"));

					// An empty attachment path means there is no file to fetch, so the user gets a
					// toast and no download starts.
					if (TextUtils.isEmpty(resultJsonObject.getString("attcamentPath")))
					{
						AbToastUtil.showToast(UpdateHintActivity.this, "未加载到手册内容");
						return;
					}
					downLoadManual(mManualBean);
				}
				catch (Exception e) {}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(UpdateHintActivity.this, "无法加载，错误码：" + statusCode);
			}
		});
	}

	/**
	 * 下载手册
	 */
	private void downLoadManual(ManualBean bean) {
		// The local file name derives from the attachment path: path "42" gives "manual_42.txt"
		// inside the manual folder of external storage.
		final String downLoadName = "manual_" + bean.getAttcamentPath() + ".txt";
		UserBean user = Utils.readOAuth(this);
		final String downLoadUrl = "https://portal.example//EmployManualController/download?download="
				+ bean.getAttcamentPath() + "&fileName" + downLoadName + "&user_account=" + user.account;
		final String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "manual"
				+ File.separator;
		final File manuaglFile = new File(downloadPath + downLoadName);
		// A manual already on disk is opened directly, with no network request.
		if (manuaglFile.exists())
		{
			HwTxtPlayActivity.loadTxtFile(UpdateHintActivity.this, downloadPath + downLoadName);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Message 14 has delayHandler show the loading dialog on the main thread before
				// the transfer starts.
				delayHandler.obtainMessage(14).sendToTarget();
				HttpDownloader http = new HttpDownloader();
				File dirFile = new File(downloadPath);
				if (!dirFile.exists()) // 判断目录
				{
					dirFile.mkdirs();
				}
				try{ // 从服务器上下载手册
					File downFile = http.getFileFromServer(downLoadUrl, downloadPath + downLoadName);
					// Message 13 dismisses the dialog as soon as getFileFromServer returns, before
					// the file check. The catch also sends 13, so the dialog closes whether or not
					// the transfer throws.
					delayHandler.obtainMessage(13).sendToTarget();
					if (downFile.exists()) // 判断文件是否存在
					{
						HwTxtPlayActivity.loadTxtFile(UpdateHintActivity.this, downloadPath + downLoadName);
					}
					else // 下载手册失败
					{
						delayHandler.obtainMessage().sendToTarget();
					}
				}
				catch(Exception e){
					delayHandler.obtainMessage(13).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Reuses one dialog across calls; each call resets its message and cancel flags and shows it
	 * again.
	 */
	public void showProgressDialog(Context context, String message, boolean cancelable) {
		if (null == mProgressDialog)
		{
			mProgressDialog = new ProgressDialog(context);
		}

		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Initialized as a field while the activity is constructed on the main thread, so
	 * handleMessage runs there. 11 sets progress from arg1, 13 dismisses and clears the dialog, 14
	 * shows it, and 15 toasts msg.obj.
	 */
	private Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 11:
				if (mProgressDialog != null)
				{
					mProgressDialog.setProgress(msg.arg1);
				}
				break;
			case 13: // 隐藏进度条
				if (mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				break;
			case 14: // 显示进度条
				showProgressDialog(UpdateHintActivity.this, "正在加载", false);
				break;
			case 15: // 下载失败
				AbToastUtil.showToast(getApplicationContext(), (String) msg.obj);
				break;
			default:
				break;
			}
		}

	};

	public void startTranslateAnimation(ImageView imageView) {

		ObjectAnimator mTranslateXAnimator = new ObjectAnimator();
		// The image moves from x 0 to 600 over 2000 ms; the Y animator keeps translationY at 0.
		mTranslateXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", 0.0f, 600.0f);
		ObjectAnimator mTranslateyAnimator = new ObjectAnimator();
		mTranslateyAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0.0f, 0.0f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(mTranslateXAnimator, mTranslateyAnimator);
		mTranslateXAnimator.setRepeatCount(100);
		animatorSet.setDuration(2000);
		animatorSet.start();
	}
}

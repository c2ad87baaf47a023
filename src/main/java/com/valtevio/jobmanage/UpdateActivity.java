/*
 * Displays an available version update, read as a serialized UpdateVersionBean from the starting
 * Intent, and reports the user's choice back to the caller. init sets the title and turns each
 * comma-separated part of the release notes into its own TextView inside mLlContent. Tapping the
 * update text returns result code UPDATE (2) and closes the screen, while the back key ends the
 * whole process. mHandler drives two progress dialogs and a failure toast.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.data.UpdateVersionBean;
import com.valtevio.jobmanage.util.Constants;

public class UpdateActivity extends AbActivity {
	private TextView mTvUpadate;
	private ImageView mIv;
	private LinearLayout mLlContent;
	private TextView mTvTitle;
	private String versionContent;
	private UpdateVersionBean mVersionBean;
	private String versionImg;
	private String versionTitle;
	private int total = 0;
	private ProgressDialog pd;
	private static final int UPDATE = 2; // 立即更新
	private ProgressDialog mProgressDialog;

	/**
	 * Dispatches by what. 1 shows mProgressDialog with msg.obj as its text, 2 hides it and then
	 * also dismisses pd, 3 dismisses only pd, and 4 toasts msg.obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what)
			{
			case 1:
				showProgress(false, String.valueOf(msg.obj));
				break;
			case 2:
				hideProgress();
				// 继续关闭 pd
			case 3:
				if (pd != null && pd.isShowing())
				{
					pd.dismiss();
				}
				break;
			case 4: // 失败
				AbToastUtil.showToastInThread(getApplicationContext(), (String) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		this.findView();
		init();
	}

	/**
	 * 查找控件
	 */
	private void findView() {
		mIv = (ImageView) findViewById(R.id.iv);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content);
		mTvTitle = (TextView) this.findViewById(R.id.tv_title);
		mTvUpadate = (TextView) findViewById(R.id.tv_update);
		mTvUpadate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The starting activity receives UPDATE (2) as the result code.
				UpdateActivity.this.setResult(UPDATE);
				UpdateActivity.this.finish();
			}
		});
	}

	private void init() {
		Intent data = getIntent();
		if (data != null)
		{
			mVersionBean = (UpdateVersionBean) data.getSerializableExtra("bean");
			versionContent = mVersionBean.getReleaseCont();
			Log.e("init: ", mVersionBean.getAttmentPath());
			// No separator is added between the parts, so an attachment path "/a.png" yields
			// URL_SERVER + "/upload/a.png".
			versionImg = Constants.URL_SERVER + "/upload" + mVersionBean.getAttmentPath();
			versionTitle = mVersionBean.getTitle();
			mTvTitle.setText(versionTitle);

			// Each comma-separated part becomes one line. For "Fix login,Faster sync", the first
			// part goes through createText and the second through createMoreText.
			String[] contents = versionContent.split(",");
			if (contents != null && contents.length != 0)
			{
				for (int i = 0, length = contents.length; i < length; i++)
				{
					if (i == 0)
					{
						createText(contents[i]);
					}
					else
					{
						createMoreText(contents[i]);
					}
				}
			}
			else
			{
				createText("获取更新内容失败！");
			}
		}
	}

	/**
	 * 创建textview
	 */
	private void createText(String content) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: an 80 px left indent and no top offset for the first line.
		params.setMargins(80, 0, 0, 0);
		TextView textView = new TextView(this);
		textView.setTextColor(Color.parseColor("#555555"));
		textView.setTextSize(14f);
		textView.setSingleLine(false);
		textView.setText(content);
		textView.setLayoutParams(params);
		mLlContent.addView(textView);
	}

	/**
	 * 创建textview
	 */
	private void createMoreText(String content) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Differs from createText only in the -10 px top margin, which pulls each following line
		// up toward the one above.
		params.setMargins(80, -10, 0, 0);
		TextView textView = new TextView(this);
		textView.setTextColor(Color.parseColor("#555555"));
		textView.setSingleLine(false);
		textView.setTextSize(14f);
		textView.setText(content);
		textView.setLayoutParams(params);
		mLlContent.addView(textView);
	}

	/**
	 * 等待交换...
	 */
	private void showProgress(boolean cancelable, String message) {
		if (null == mProgressDialog)
		{
			mProgressDialog = new ProgressDialog(this);
		}
		// If the dialog is already showing, the call returns early, so the message and cancelable
		// flag from the earlier call stay in effect.
		if (mProgressDialog.isShowing())
		{
			return;
		}

		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	private void hideProgress() {
		if (null != mProgressDialog && mProgressDialog.isShowing())
		{
			mProgressDialog.hide();
			mProgressDialog = null;
		}
	}

	/**
	 * @see android.app.Activity#onKeyDown(int, KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			// Back finishes the activity and then terminates the whole process; returning true
			// keeps the default back handling from running.
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Shows one task passed as the serializable extra "info": its dates, people, status, urgency, any
 * reply, and either text content or a voice note. For a voice note, a download URL is built from
 * the server base and the task's datacontent, and the file is fetched with a progress dialog. A
 * temporary MediaPlayer measures its length, and a single Recorder is stored in mDatas. Tapping
 * the recorder view plays that file through MediaManager with an animated icon, and onStop pauses
 * and releases playback. Views are bound through @AbIocView when setAbContentView runs, so no
 * annotated field may be used before that call.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.RecorderAdapter2;
import com.valtevio.jobmanage.data.Recorder;
import com.valtevio.jobmanage.data.TaskInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 详细任务界面
 */
public class TaskDetails extends BaseActivity {
	/**
	 * Bound when setAbContentView runs; click = "btnBack" wires the button to the public method of
	 * that name, so renaming it breaks the binding.
	 */
	@AbIocView(id = R.id.tv_details_time)
	TextView tvTitle;

	// 任务名称，状态等信息
	@AbIocView(id = R.id.tv_datails_ask_name)
	TextView tvAskName;
	@AbIocView(id = R.id.tv_datails_creator)
	TextView tvCreator;
	@AbIocView(id = R.id.tv_datails_receiver)
	TextView tvReceiver;
	@AbIocView(id = R.id.tv_datails_ask_status)
	TextView tvStatus;
	@AbIocView(id = R.id.tv_datails_limit_time)
	TextView tvLimitTime;
	@AbIocView(id = R.id.tv_details_content)
	TextView tvContent;
	@AbIocView(id = R.id.tv_dispose_content)
	TextView tvDispose;
	@AbIocView(id = R.id.ll_dispose1)
	LinearLayout llDispose1;
	@AbIocView(id = R.id.ll_dispose2)
	LinearLayout llDispose2;

	@AbIocView(id = R.id.lv_audio)
	ListView lvAudio;
	@AbIocView(click = "btnBack", id = R.id.btn_back2)
	Button btnBack;// 返回

	@AbIocView(id = R.id.ll_work_level)
	LinearLayout ll_work_level;
	@AbIocView(id = R.id.tv_work_level)
	TextView tv_work_level;

	@AbIocView(id = R.id.id_recorder_anim)
	TextView recorderTextView;
	@AbIocView(id = R.id.iv_voice)
	ImageView voiceImageView;
	@AbIocView(id = R.id.iv_voice2)
	ImageView voiceImageView2;
	@AbIocView(id = R.id.recorder_time)
	TextView recorderTimeTextView;
	private View viewanim;

	protected int clickCount = 0;
	private ProgressDialog mProgressDialog;

	private RecorderAdapter2 mRecorderAdapter;
	/**
	 * Holds at most one Recorder and stays empty until the download succeeds.
	 */
	private List<Recorder> mDatas;

	private AbHttpUtil mAbHttpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.task_details);

		// The extra must be present; a null info would fail on the next line.
		TaskInfo info = (TaskInfo) getIntent().getSerializableExtra("info");
		tvTitle.setText(info.getCreateDate());
		tvCreator.setText(info.getCreator());
		tvReceiver.setText(info.getReceiver());

		tvAskName.setText(info.getTaskName());
		tvStatus.setText(info.getStatus());
		tvLimitTime.setText(info.getLimitTime());

		// Grade 0 and 1 get labels; any other value hides the whole urgency row.
		if(info.getGrade() == 0){
			tv_work_level.setText("普通");
		}else if(info.getGrade()==1){
			tv_work_level.setText("紧急");
		}else{
			ll_work_level.setVisibility(View.GONE);
		}


		tvDispose.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (!TextUtils.isEmpty(info.getRe_contents())) {
			llDispose1.setVisibility(View.VISIBLE);
			llDispose2.setVisibility(View.VISIBLE);
			tvDispose.setText(info.getRe_contents());
		} else {
			// INVISIBLE keeps the reply rows' space in the layout, unlike GONE.
			llDispose1.setVisibility(View.INVISIBLE);
			llDispose2.setVisibility(View.INVISIBLE);
		}
		// A datatype that is neither voice, text nor empty matches no branch, so the content views
		// keep their layout defaults.
		if (!TextUtils.isEmpty(info.getDatatype()) && info.getDatatype().equals("语音")) {
			tvContent.setVisibility(View.GONE);

			recorderTextView.setVisibility(View.VISIBLE);

			recorderTimeTextView.setVisibility(View.VISIBLE);

			mDatas = new ArrayList<Recorder>();
			mRecorderAdapter = new RecorderAdapter2(this, mDatas);

			recorderTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 音频尚未下载成功时没有可播放的文件
					if (mDatas.isEmpty()) {
						return;
					}
					{
						LogDog.i("显示语言的动画并播放");
						voiceImageView.setBackgroundResource(R.drawable.copy_play2);
						voiceImageView2.setVisibility(View.GONE);
						// The cast relies on R.drawable.copy_play2 being an animation drawable.
						AnimationDrawable aDrawable = (AnimationDrawable) voiceImageView.getBackground();
						aDrawable.start();
						// Only the first Recorder is played; on completion the static icon is
						// shown again.
						MediaManager.playSound(mDatas.get(0).getFilePathString(),
								new MediaPlayer.OnCompletionListener() {
									public void onCompletion(MediaPlayer mp) {
										voiceImageView2.setVisibility(View.VISIBLE);
									}
								});
					}

				}
			});
			String url = "";
			// Server bases containing "YDDWXT" lose their last 7 characters and gain "/". A
			// 40-character base keeps its first 33 characters before the "/".
			if (Constants.URL_SERVER.contains("YDDWXT")) {
				url = Constants.URL_SERVER.substring(0, Constants.URL_SERVER.length() - 7) + "/";
				Log.d("######", "录音的服务器地址截取：" + url);
			} else {
				url = Constants.URL_SERVER;
			}
			// datacontent is treated as a path relative to the base chosen above.
			url = url + info.getDatacontent();
			getAudioByUrl(url);

		} else if (TextUtils.isEmpty(info.getDatatype()) || info.getDatatype().equals("文字")) {

			tvContent.setVisibility(View.VISIBLE);

			recorderTextView.setVisibility(View.GONE);
			voiceImageView2.setVisibility(View.GONE);
			recorderTimeTextView.setVisibility(View.GONE);

			tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
			tvContent.setText(info.getTaskContents());
		}
	}

	/**
	 * 根据url去获取音频文件
	 */
	private void getAudioByUrl(String url) {
		Log.d("######", "音频文件下载地址：" + url);
		// Shown as non-cancelable because cancel is false.
		showProgress(false, "正在下载音频文件");
		if (TextUtils.isEmpty(url)) {
			AbToastUtil.showToast(TaskDetails.this, "服务器上没有音频文件");
		} else {

			mAbHttpUtil = AbHttpUtil.getInstance(this);
			mAbHttpUtil.get(url, new AbFileHttpResponseListener(url) {

				@Override
				public void onStart() {

				}

				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					// The dialog is dismissed and nulled, so the next showProgress builds a fresh
					// one.
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					AbToastUtil.showToast(TaskDetails.this, "无法获取音频文件");
				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onSuccess(int statusCode, File file) {
					super.onSuccess(statusCode, file);

					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					try {

						// MediaPlayer.create returns null if the file cannot be opened; the
						// resulting exception lands in the catch and shows a toast.
						MediaPlayer player = MediaPlayer.create(TaskDetails.this, Uri.fromFile(file));
						// Duration is in milliseconds and integer division truncates, so 4700 ms
						// becomes 4 seconds.
						Recorder recorder = new Recorder(player.getDuration() / 1000, file.getAbsolutePath());
						// Used only to measure the length, so it is released at once; playback
						// goes through MediaManager instead.
						player.release();
						// Clearing first keeps the list at exactly one recording, which the click
						// handler's get(0) relies on.
						mDatas.clear();
						mDatas.add(recorder);
						mRecorderAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						AbToastUtil.showToast(TaskDetails.this, "音频文件异常");
					}
				}

			});
		}
	}

	public String getDate(String date) {
		int index = date.indexOf("");
		return date.substring(0, index);
	}

	// 返回上一个页面
	public void btnBack(View view) {
		finish();
	}

	private void showProgress(boolean cancel, String message) {

		// One dialog is reused until a download callback nulls it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}

		// Returns early so a dialog already on screen keeps its current message.
		if (mProgressDialog.isShowing()) {
			return;
		}
		mProgressDialog.setCancelable(cancel);
		mProgressDialog.setCanceledOnTouchOutside(cancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	@Override
	protected void onStop() {
		// Stops and frees playback once the screen is no longer visible.
		MediaManager.pause();
		MediaManager.release();
		super.onStop();
	}

}

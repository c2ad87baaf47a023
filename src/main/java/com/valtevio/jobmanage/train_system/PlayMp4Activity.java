/*
 * Plays one training video full-screen with ExoPlayer, streaming it from a course-source URL built
 * from the "trainingPlan" intent extra, and can report the viewing session when playback ends.
 * onCreate builds the player before reading the intent, because playVideo prepares the player that
 * initPlayer created. The lifecycle drives playback: onResume stamps startTime and restores the
 * play flag saved by onPause, and onDestroy releases the player. When the player reaches its ended
 * state, the event listener either finishes the activity or, if the "isNot" extra was true, posts
 * startTime and endTime through getSearchData and finishes only when the server answers with code
 * 1001.
 */
package com.valtevio.jobmanage.train_system;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 播放mp4
 */
public class PlayMp4Activity extends Activity {
	private Context mContext;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Its starting value
	 * of 0 puts the first press far outside the 2000 ms window, so that press always shows the
	 * toast.
	 */
	private long exitTime = 0;
	/**
	 * Created lazily by showProgressDialog and set back to null by cancelProgressDialog, so each
	 * load builds a fresh dialog.
	 */
	private ProgressDialog mProgressDialog;
	private String videoId;// 视频id
	private UserBean mUserBean;
	//exo播放
	private SimpleExoPlayer mSimpleExoPlayer;
	private PlayerView mExoPlayerView;
	
	private ProgressBar mProgressBar;
	/**
	 * Set by getTiem on every onResume, so it holds the time of the latest resume, not of the
	 * first start.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Read from the "isNot" extra. When true, the end of the video posts a learning record instead
	 * of finishing at once.
	 */
	private boolean isNot;
	/**
	 * Plan id from the "id" extra, 0 when the extra is absent. It is sent as "planId".
	 */
	private int id;
	/**
	 * Play flag carried from onPause to onResume. It starts true, so the first onResume lets
	 * playback run.
	 */
	private boolean resumePlay = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_play_mp4);

		mContext = this;
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Must come before playVideo, which calls prepare on the player created here.
		initPlayer();
		
		Intent intent = getIntent();
		if (intent != null) {
			videoId = intent.getStringExtra("trainingPlan");
			isNot = intent.getBooleanExtra("isNot", false);
			id = intent.getIntExtra("id", 0);
			// Playback starts only when an intent is present. A missing "trainingPlan" extra still
			// builds a URL, with the text "null" as the id.
			playVideo();
		}
		
		// Read after playback has started. Only the ended-state branch uses it, through
		// getSearchData.
		mUserBean = Utils.readOAuth(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startTime = getTiem();
		// Restores the pause state that onPause saved, so a video paused before leaving stays
		// paused on return.
		setPlayPause(resumePlay);
	}
	
	/**
	 * Splits milliseconds into h:mm:ss, or mm:ss when under an hour. For example, 3,725,000 ms
	 * gives 3725 s, that is 1 h, 2 min, 5 s, and returns "1:02:05". 65,000 ms returns "01:05".
	 */
	private String stringForTime(int timeMs) {
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}
		
	private void initPlayer() {
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
		mSimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory), new DefaultLoadControl());
		// The result is cast to SimpleExoPlayerView but kept in a PlayerView field, so the
		// layout's exoView must be that type.
		mExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exoView);
		// The player view and its exo_progress bar are disabled, not clickable and not focusable,
		// so the viewer cannot scrub or seek within the video.
		mExoPlayerView.setEnabled(false);
		mExoPlayerView.setPlayer(mSimpleExoPlayer);
		mExoPlayerView.findViewById(R.id.exo_progress).setEnabled(false);
		mExoPlayerView.findViewById(R.id.exo_progress).setClickable(false);
		mExoPlayerView.findViewById(R.id.exo_progress).setFocusable(false);
		mExoPlayerView.findViewById(R.id.exo_progress).setFocusableInTouchMode(false);
		// Stretches the video to fill the view, ignoring its aspect ratio.
		mExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
	}

	private void playVideo() {
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
				Util.getUserAgent(this, "useExoplayer"), bandwidthMeter);
		ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		String url = "https://training.example/TrainingPlanController2/getCourseSource?id="+videoId;
		LogDog.i("url="+url);
		Uri uri = Uri.parse(url);
		// A progressive (extractor-based) source. The two nulls pass no event handler or listener,
		// so load events are not reported here.
		ExtractorMediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
		mSimpleExoPlayer.prepare(videoSource);
		mSimpleExoPlayer.addListener(eventListener);
		// Playback begins on its own as soon as enough data is buffered.
		mSimpleExoPlayer.setPlayWhenReady(true);
	}
	
	private void setPlayPause(boolean play) {
		mSimpleExoPlayer.setPlayWhenReady(play);
	}
	
	// 字符消息监听
	TextRenderer.Output mOutput = new TextRenderer.Output() {
		@Override
		public void onCues(List<Cue> cues) {
			LogDog.i("MainActivity.onCues.");
		}
	};
	// 视频分辨率改变监听
	private SimpleExoPlayer.VideoListener mVideoListener = new SimpleExoPlayer.VideoListener() {
		@Override
		public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
			LogDog.i("MainActivity.onVideoSizeChanged.width:" + width + ", height:" + height);
		}
		
		@Override
		public void onRenderedFirstFrame() {
			LogDog.i("MainActivity.onRenderedFirstFrame.");
		}
	};
	// 播放器状态变化监听
	private ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
		@Override
		public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
			LogDog.i("onTimelineChanged");
		}
		
		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
			LogDog.i("onTracksChanged");
		}
		
		@Override
		public void onLoadingChanged(boolean isLoading) {
			LogDog.i("onLoadingChanged");
		}
		
		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
			LogDog.i("MainActivity.onPlaybackParametersChanged." + playbackParameters.toString());
		}
		
		@Override
		public void onPlayerError(ExoPlaybackException error) {
			LogDog.i("onPlaybackError: " + error.getMessage());
		}
		
		@Override
		public void onPositionDiscontinuity(int reason) {
		}
		
		@Override
		public void onRepeatModeChanged(int repeatMode) {
		}
		
		@Override
		public void onSeekProcessed() {
		}
		
		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
		}
		
		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int state) {
			LogDog.i("onPlayerStateChanged: " +"playWhenReady = "+String.valueOf(playWhenReady)+" playbackState = " + state);
			// Buffering shows the spinner and READY hides it. IDLE only logs.
			switch (state) {
				case ExoPlayer.STATE_BUFFERING: {// 视频缓冲中（视频初次装载也会进入该状态）
					LogDog.i("Playback buffering!");
					mProgressBar.setVisibility(View.VISIBLE);
					break;
				}
				case Player.STATE_ENDED: {// 视频播放结束
					LogDog.i("Playback ended! 播放结束 ");
					// Pausing and rewinding to 0 keep the video from replaying if the activity
					// stays open while the upload runs or after it fails.
					setPlayPause(false);
					mSimpleExoPlayer.seekTo(0);
					// With isNot false the screen closes at once. Otherwise it stays open until
					// getSearchData sees code 1001.
					if (isNot) {
						getSearchData(mUserBean,id);
					}else {
						finish();
					}
					break;
				}
				case Player.STATE_IDLE: {// 播放器空闲中（视频未初始化或视频播放出错处于空闲状态）
					LogDog.i("ExoPlayer idle!");
					break;
				}
				case Player.STATE_READY: {// 播放器准备好可以开始播放
					LogDog.i("播放时长" +mSimpleExoPlayer.getCurrentPosition() + "");
					LogDog.i("最大时长" +stringForTime((int) mSimpleExoPlayer.getDuration())+ "");
					mProgressBar.setVisibility(View.GONE);
					setProgress(0);
					break;
				}
			}
		}
	};
	
	/**
	 * Posts one viewing session: the plan id, the account, startTime from the latest onResume and
	 * endTime taken now. It shows a blocking dialog while the request is in flight.
	 */
	private void getSearchData(UserBean mUserBean2, int planId) {
		showProgressDialog(this, "正在加载", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();	
		params.put("account", mUserBean2.account);
		params.put("planId", planId);
		// Taken here, at upload time, which in this flow is right after playback ends.
		endTime = getTiem();
		params.put("stabgTime",startTime);
		params.put("staedTime", endTime);
		params.put("user_account",mUserBean2.account);
		
		String url = "https://training.example/TrainingPlanController2/insertLearningPath?";
		// Logs every request parameter as name=value.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName()+"="+params.getParamsList().get(i).getValue());
		}
		LogDog.i("url="+url);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("详情数据content=" + content);
				// Dismissed before parsing, so the dialog closes even when the body cannot be
				// parsed.
				cancelProgressDialog();
				
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.has("code")) {
						int code = jsonObject.getInt("code");
						// Only code 1001 closes the player. Any other code, or a body without
						// "code", leaves the activity open with the video paused at 0.
						if (code == 1001) {
							AbToastUtil.showToast(getApplicationContext(), "播放结束");
							finish();
						}
					}
				} catch (Exception e) {
					LogDog.e("搜索服务器" + e);
					LogDog.e("搜索服务器" + e.getLocalizedMessage());
					AbToastUtil.showToast(PlayMp4Activity.this, "服务器返回数据异常");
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
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				// On a network failure the dialog closes and the activity stays open, so the user
				// leaves with the back key.
				cancelProgressDialog();
				AbToastUtil.showToast(PlayMp4Activity.this, "无法连接服务器");
			}
		});
		
	}


	
	@Override
	protected void onPause() {
		LogDog.i("MainActivity.onPause.");
		super.onPause();
		// The player is paused on pause and released on destroy.
		resumePlay = mSimpleExoPlayer.getPlayWhenReady();
		setPlayPause(false);
	}
	
	@Override
	protected void onStop() {
		LogDog.i("MainActivity.onStop.");
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's codecs and buffers. The player cannot be used after this call.
		mSimpleExoPlayer.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back must be pressed twice within 2000 ms to leave. For example, a press at 10,000 ms
		// shows the toast and stores 10,000. A second press at 11,500 ms gives a difference of
		// 1,500, which is at most 2000, so the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			if ((System.currentTimeMillis() - exitTime) > 2000) {
				AbToastUtil.showToast(this, "再按一次退出播放");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back is consumed in both branches, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	
	//获取系统时间
	private  String getTiem(){
		// Built with the default locale. The server receives a local wall-clock time in this
		// pattern.
		SimpleDateFormat sdf=new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss"); //设置时间格式
		
		return sdf.format(new  Date(System.currentTimeMillis()));
	};
	/**
	 * 显示进度对话框
	 */
	private void showProgressDialog(Context context, String messsage, boolean cancelable) {
		// Reuses the current dialog when one exists, so repeated calls update its message rather
		// than stacking dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(messsage);
		mProgressDialog.show();
	}

	/**
	 * 取消加载对话框
	 */
	private void cancelProgressDialog() {
		// Safe to call more than once. The null check makes later calls do nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}

/*
 * Shows one work record that the list screen passes in as the serialized "info" extra: its
 * recorder, time, coordinates, address, task type and content. onCreate looks up the views, fills
 * them, then wires the back button. The record's datatype decides whether the content is shown as
 * text or as a voice recording. For a voice record, the file is downloaded from the server and
 * listed as a single playable entry. Picture catalog ids taken from picCatalogId fill an image
 * grid, and tapping a cell opens a large preview.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.RecorderAdapter;
import com.valtevio.jobmanage.adapter.WorkRecordImageAdapter;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.valtevio.jobmanage.data.Recorder;
import com.valtevio.jobmanage.data.WorkRecordInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkRecordDetailActivity extends BaseActivity{
	
	/**
	 * The record being displayed. onCreate reads it from the intent, and initViewData needs it to
	 * be non-null.
	 */
	private WorkRecordInfo info;
	private TextView textview_recorder;  // 记录人员
	private TextView textview_record_time;  // 记录时间
	private TextView textview_longitude;  // 经度
	private TextView textview_latitude;  // 纬度
	
	private TextView textview_addressRemark;  // 地址描述
	private TextView textview_task_type;  // 任务类型
	private TextView textview_record_content;  // 记录内容
	@AbIocView(id = R.id.gridView)
	GridView gridView;
	/**
	 * Catalog ids parsed from picCatalogId. The grid click handler indexes this array by position,
	 * so it must stay in step with the adapter built from the same array.
	 */
	String[] split;
	private Button btn_back;
	@AbIocView(id = R.id.lv_audio)
	ListView lvAudio;
	private SharedPreferences mPref;
	private AbHttpUtil mAbHttpUtil;
	private ProgressDialog mProgressDialog;
	/**
	 * Backing list for the audio list view. Once the download succeeds it holds exactly one
	 * Recorder.
	 */
	private List<Recorder> mDatas;
	private RecorderAdapter mRecorderAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.work_record_detail);
		this.mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
		// The key "info" matches the bundle built by WorkRecordListActivity's row click.
		this.info = (WorkRecordInfo) getIntent().getSerializableExtra("info");
		// The order matters: the views are looked up before initViewData writes into them, and
		// btn_back must exist before setListener attaches to it.
		findView();
		initViewData();
		setListener();
	}

	private void setListener() {

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WorkRecordDetailActivity.this.finish();
			}
		});
		
	}

	private void findView(){
		btn_back = (Button) findViewById(R.id.btnBack);
		textview_recorder = (TextView) findViewById(R.id.textview_recorder);
		textview_record_time = (TextView) findViewById(R.id.textview_record_time);

		textview_longitude = (TextView) findViewById(R.id.textview_longitude);
		textview_latitude = (TextView) findViewById(R.id.textview_latitude);
		textview_addressRemark = (TextView) findViewById(R.id.textview_addressRemark);

		textview_task_type = (TextView) findViewById(R.id.textview_task_type);
		
		textview_record_content = (TextView) findViewById(R.id.textview_record_content);
	}
	
	private void initViewData(){
		textview_recorder.setText(this.info.getRecordPeople());
		textview_record_time.setText(this.info.getRecordTime());

		textview_longitude.setText(this.info.getLongitude());
		textview_latitude.setText(this.info.getLatitude());
		textview_addressRemark.setText(this.info.getAddressRemark());
		textview_task_type.setText(this.info.getTaskType());
		
		// Only the datatypes "文字" (text) and "语音" (voice) switch views. For any other value both
		// views keep their layout visibility, and no content or audio is loaded.
		if ("文字".equals(this.info.getDatatype())){
			textview_record_content.setVisibility(View.VISIBLE);
			lvAudio.setVisibility(View.GONE);
			textview_record_content.setText(this.info.getJobContent());
		}else if ("语音".equals(this.info.getDatatype())){
			textview_record_content.setVisibility(View.GONE);
			lvAudio.setVisibility(View.VISIBLE);
			initAudio();
		}
		
		String picCatalogId = this.info.getPicCatalogId();
		// With a null or empty id string no adapter is set, so the grid has no cells. For example,
		// "a,b,c" gives three ids and three cells.
		if (!TextUtils.isEmpty(picCatalogId)) {
			split = picCatalogId.split(",");
			LogDog.i(split);
			WorkRecordImageAdapter adapter = new WorkRecordImageAdapter(split, this);
			gridView.setAdapter(adapter);
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WorkRecordDetailActivity.this, BigImageActivity.class);
				// The preview URL uses the id at the tapped position. Tapping the second cell of
				// "a,b,c" requests previewFile?catalogId=b.
				intent.putExtra("path",
						Constants.URL_SERVER + "Attachment0Controller/previewFile?catalogId=" + split[position]);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
	}

	public static void main(String[] args) {
		String a = "1634632421718,1634632474941,1634632494953";
		String[] split = a.split(",");
		System.out.println("main:" + split);
	}
	private View viewanim;
	/**
	 * The list and adapter start empty, so the download callback only has to fill mDatas and
	 * notify the adapter.
	 */
	private void initAudio() {
		mDatas = new ArrayList<Recorder>();
		mRecorderAdapter = new RecorderAdapter(WorkRecordDetailActivity.this, mDatas);
		lvAudio.setAdapter(mRecorderAdapter);
		// 设置监听，播放录音
		lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 动画view切换，偶数次点击停止播放
				clickCount++;
				// The count is shared by all rows. Odd taps (1, 3, …) start playback. Even taps
				// (2, 4, …) reset the icon of the row last started, whichever row is tapped, and
				// stop the player.
				if (clickCount % 2 == 0){
					viewanim.setBackgroundResource(R.drawable.adj);
					MediaManager.pause();
					MediaManager.release();
				}else{
					// Restores the previously animated row to its static icon before another row
					// takes over.
					if (viewanim != null) {
						// 还原
						viewanim.setBackgroundResource(R.drawable.adj);
						viewanim = null;
					}
				viewanim = view.findViewById(R.id.id_recorder_anim);
				viewanim.setBackgroundResource(R.drawable.play);
				// 播放动画
				AnimationDrawable drawable = (AnimationDrawable) viewanim.getBackground();
				drawable.start();

				// 播放录音
				MediaManager.playSound(mDatas.get(position).getFilePathString(),
						new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								viewanim.setBackgroundResource(R.drawable.adj);
							}
						});
				}
			}
		});

		String url = "";
		if (Constants.URL_SERVER.contains("YDDWXT")) {
			String substring = Constants.URL_SERVER.substring(0, Constants.URL_SERVER.length() - 7);
			String replace = substring + "/";
			Log.d("######", "录音的服务器地址截取：" + replace);
			url = replace;
		} else {
			url = Constants.URL_SERVER;
		}
		// 根据url访问文件服务器获取录音文件
		getAudioByUrl(Constants.URL_SERVER + "Attachment0Controller/downloadFile?catalogId=" + info.getJobContent());
	}

	private void getAudioByUrl(String url) {
		LogDog.d("音频文件下载地址：" + url);
		// The dialog cannot be cancelled by the user; onSuccess or onFailure dismisses it.
		showProgress(false, "正在下载音频文件");
		if(TextUtils.isEmpty(url)){
			AbToastUtil.showToast(WorkRecordDetailActivity.this, "服务器上没有音频文件");
		}else{
			mAbHttpUtil = AbHttpUtil.getInstance(WorkRecordDetailActivity.this);
			
			AbFileHttpResponseListener responseListener = new AbFileHttpResponseListener(url) {
				
				@Override
				public void onStart() {
				}
				@Override
				public void onSuccess(int statusCode, File file) {
					super.onSuccess(statusCode, file);
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					try {
						// MediaPlayer.create returns null when the file can't be prepared. The
						// resulting exception falls into the catch below and shows the audio error
						// toast.
						MediaPlayer mediaPlayer = MediaPlayer.create(WorkRecordDetailActivity.this, Uri.fromFile(file));
						// getDuration is in milliseconds and integer division truncates, so 4500
						// ms is stored as 4 seconds.
						int duration = mediaPlayer.getDuration() / 1000;
						// This player only measures the duration. Playback later goes through
						// MediaManager using the stored path.
						mediaPlayer.release();
						
						Recorder recorder = new Recorder(duration, file.getAbsolutePath());
						// 简单处理一下，只能添加一条录音
						mDatas.clear();
						mDatas.add(recorder);
						
						mRecorderAdapter.notifyDataSetChanged();
						
					} catch (Exception e) {
						AbToastUtil.showToast(WorkRecordDetailActivity.this, "音频文件异常");
					}
					
				}
				@Override
				public void onFinish() {
				}
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					AbToastUtil.showToast(WorkRecordDetailActivity.this, "无法获取音频文件");
				}

			};

			mAbHttpUtil.get(url, responseListener);
		}
	}

	/**
	 * Reuses one dialog. If it is already showing, the call returns without changing the message.
	 * flag controls both back-key and outside-touch cancelling.
	 */
	private void showProgress(boolean flag, String mes) {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(this);
		if (mProgressDialog.isShowing())
			return;
		mProgressDialog.setCancelable(flag);
		mProgressDialog.setCanceledOnTouchOutside(flag);
		mProgressDialog.setMessage(mes);
		mProgressDialog.show();
	}
	/**
	 * Counts taps on audio rows for the whole activity. Its parity decides play or stop in
	 * initAudio's listener.
	 */
	protected int clickCount = 0;


}

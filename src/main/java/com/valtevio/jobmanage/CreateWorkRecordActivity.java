/*
 * Runs a screen for creating a work record. The user picks a task type, enters either text or one
 * voice recording, and may attach up to four compressed photos; all of this is submitted with the
 * current position and address. On start a location request runs. Its fix is shifted through a
 * static offset grid loaded from an asset, rounded, and stored in Utils.mBdLocation, then handed
 * to locationHandler, which shows the coordinates and either the fix's own address or a
 * reverse-geocoded one. Photos pass from TakePictureActivity through Luban compression into
 * mHandler, which fills pathList. The location, geocoding, compression and upload steps all share
 * the single mProgressDialog field, and each clears it when it finishes.
 */
package com.valtevio.jobmanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.nickming.view.AudioRecordButton;
import com.valtevio.jobmanage.adapter.RecorderAdapter;
import com.valtevio.jobmanage.adapter.WorkRecordItemAdapter;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.Recorder;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.FileUtils;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaManager;
import com.valtevio.jobmanage.util.SwitchButton;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.work.WorkQueryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建工作记录Activity
 */
public class CreateWorkRecordActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_back, butt_submit, btn_share, btn_check;

	private EditText edittext_record_content;
	private TextView textview_recorder, textview_record_time,
			textview_longitude, textview_latitude, textview_addressRemark;

	private WorkRecordItemAdapter workRecordItemAdapter;

	private Spinner spinner_tasktype;

	/**
	 * Index 0 is a placeholder; check() rejects it, so a real type must be chosen before
	 * submitting.
	 */
	private String[] taskTypeArray = { "请选择", "拜访客户", "下基层", "预算计划", "工作计划",
			"召开会议", "数据分析", "运维工作(日)", "运维工作(周)", "运维工作(月)", "运维工作(季)", "其它" };

	private UserBean mUserBean;
	private DWApplication mApplication;
	private ProgressDialog mProgressDialog;

	/*语音控制区域*/
	// 语音相关变量
	@AbIocView(id = R.id.ll_speck_type)
	LinearLayout spekTypeLinearLayout;
	@AbIocView(id = R.id.ll_content_type)
	LinearLayout contentTypeLinearLayout;
	@AbIocView(id = R.id.ck_speak)
	CheckBox speakCheckBox;
	@AbIocView(id = R.id.ck_content)
	CheckBox contentCheckBox;
	@AbIocView(id = R.id.lv_audio)
	ListView lvAudio;
	@AbIocView(id = R.id.recordButton, click = "recordButtonClick")
	AudioRecordButton btnAudio;
	@AbIocView(id = R.id.id_recorder_anim)
	TextView recorderTextView;
	@AbIocView(id = R.id.recorder_time)
	TextView recorderTimeTextView;
	@AbIocView(id = R.id.rl_voice_bg)
	RelativeLayout voiceBgRelativeLayout;
	@AbIocView(id = R.id.iv_voice)
	ImageView voiceImageView;
    @AbIocView(id = R.id.iv_voice2)
    ImageView voiceImageView2;
	@AbIocView(id = R.id.swbtn)
	SwitchButton swBtn;
	@AbIocView(id = R.id.ll_audio)
	LinearLayout llAudio;
    @AbIocView(id = R.id.fl_audio)
    FrameLayout flAudio;
	/**
	 * Holds at most one recording, because onFinished clears the list before adding. Playback and
	 * upload read element 0.
	 */
	private List<Recorder> mDatas;
	private RecorderAdapter mRecorderAdapter;
	private View viewanim;
	/**
	 * Only its parity matters: each odd tap on the audio list starts playback, and each even tap
	 * stops it.
	 */
	protected int clickCount = 0;
	private LocationService locService;
	/**
	 * Set to the last successful fix, or to null when the fix fails. It is the same object that is
	 * stored in Utils.mBdLocation, so it also sees the corrected coordinates.
	 */
	private BDLocation mBDLocation;
	private BDLocationListener mBdLocationListener;

	/**
	 * The order matters. The window feature goes before setContentView, findView assigns the views
	 * that initViewData reads, and setListener attaches handlers to views that already exist.
	 * initLocService starts the location request and shows a progress dialog that the location
	 * callback dismisses.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copy_work_record_add);
		mApplication = (DWApplication) getApplication();
		mUserBean = Utils.readOAuth(getApplicationContext());
		mApplication = (DWApplication) getApplication();
		findView();
		initViewData();
		initAudio();
		initLocService();
		setListener();
	}

	private void setListener(){
        findViewById(R.id.camera_click).setOnClickListener(this);
        btn_back.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_check.setOnClickListener(this);
        butt_submit.setOnClickListener(this);

        initChekBox();
        // Switches between voice mode, which shows the audio panels, and text mode, which shows
        // the text field. initViewData applies the same rule once for the switch's starting state.
        swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llAudio.setVisibility(View.VISIBLE);
                    edittext_record_content.setVisibility(View.GONE);
                    flAudio.setVisibility(View.VISIBLE);
                } else {
                    llAudio.setVisibility(View.GONE);
                    edittext_record_content.setVisibility(View.VISIBLE);
                    flAudio.setVisibility(View.GONE);
                }
            }
        });

        // pathList is the same list the grid adapter shows, so a grid position maps directly to a
        // photo path.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(CreateWorkRecordActivity.this,BigImageActivity.class);
                intent.putExtra("path", pathList.get(position));
                startActivity(intent);
            }
        });
	}

    /**
     * The two boxes behave like a radio pair. Checking one unchecks the other, and that second
     * call reaches the other listener with false, which does nothing, so the calls cannot loop.
     * Unchecking a box by hand leaves both areas as they were.
     */
    private void initChekBox(){
        // 内容动画
        contentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    speakCheckBox.setChecked(false);
                    contentTypeLinearLayout.setVisibility(View.VISIBLE);
                    spekTypeLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        // 说话动画
        speakCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    contentCheckBox.setChecked(false);
                    contentTypeLinearLayout.setVisibility(View.GONE);
                    spekTypeLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

	// 坐标偏移表，660 x 450 个网格点
	public static final double[] X = new double[660*450];
	public static final double[] Y = new double[660*450];

	/**
	 * Called once the offset table is ready, or once a load attempt has ended. It can run on the
	 * loader thread.
	 */
	public interface MyCallBack{
		void initComplete();
	}

	// 按偏移表迭代修正坐标，超出范围时原样返回
	public PointDouble c2s(PointDouble location){
		double longt = location.x;
		double latt = location.y;
		// The correction makes at most ten passes.
		int countnum =10;
		while(countnum > 0){
			// A point outside the grid is returned unchanged as the same object. The check is
			// repeated each pass because the estimate moves.
			if (!(longt >= 71.9989 && longt <= 137.8998 && latt >= 9.9997 && latt <= 54.8996)) {
				return location;
			}
			// The grid uses 0.1-degree cells with its origin at 72, 10. For example, longitude
			// 100.25 gives 28.25*10 = 282.5, so dx = 282 and ddx is 0.5. Latitude 30.05 gives dy =
			// 200 and ddy of about 0.5, so the base index is 282 + 200*660 = 132282 and each of
			// the four corners gets weight 0.25.
			int dx = (int) ((longt - 72)*10);
			int dy = (int) ((latt - 10)*10);
			double ddx = ((longt - 72) - dx*0.1)*10;
			double ddy = ((latt - 10) - dy*0.1)*10;
			// Bilinear interpolation: the four corner offsets are weighted by how close the point
			// lies to each corner, and their sum is subtracted from location.x plus the current
			// estimate.
			double tx = location.x + longt;
			tx -= (1-ddx)*(1-ddy)*X[dx+dy*660];
			tx -= ddx*(1-ddy)*X[dx+1+dy*660];
			tx -= (1-ddx)*ddy*X[dx+(dy+1)*660];
			tx -= ddx*ddy*X[dx+1+(dy+1)*660];
			double ty = location.y + latt;
			ty -= (1-ddx)*(1-ddy)*Y[dx+dy*660];
			ty -= ddx*(1-ddy)*Y[dx+1+dy*660];
			ty -= (1-ddx)*ddy*Y[dx+(dy+1)*660];
			ty-=  ddx*ddy*Y[dx+1+(dy+1)*660];
			// Each pass moves the estimate halfway toward the interpolated value instead of
			// jumping straight to it.
			longt = (tx+longt)/2;
			latt = (ty+latt)/2;
			countnum--;
		}
		return new PointDouble(longt, latt);
	}
	/**
	 * BigDecimal(double) takes the exact binary value, so rounding happens on that value. For
	 * example, 0.125 at two places becomes 0.13 with HALF_UP.
	 */
	public double doubleFormat(double f,int decimalPlace){
		BigDecimal bd=new BigDecimal(f);
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	/**
	 * When the table is not loaded, it is read on a new thread and the callback runs there.
	 * Otherwise the callback runs at once on the caller's thread.
	 */
	private void initXY(final MyCallBack myCallBack){
		// Two sampled cells being zero is taken to mean the table has not been filled yet.
		if(X[6]==0 || X[90]==0){

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.d("######","正在初始化文件");
						InputStream is= getResources().getAssets().open("axisoffset.dat");
						init(is);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs even when loading threw. The callback then works with whatever values
					// are in the table.
					myCallBack.initComplete();
				}
			}).start();
		}else{
			myCallBack.initComplete();
		}
	}
	
	/**
	 * The stream holds interleaved ints, each divided by 100000. Even positions fill X and odd
	 * positions fill Y, so the ints at positions 0, 1 and 2 go to X[0], Y[0] and X[1].
	 */
	public void init(InputStream fileName) throws Exception{
	      ObjectInputStream fi = new ObjectInputStream(fileName);
	      int i=0;
	      try
	      {	    	  
		      // Reading stops when available() reports no more buffered bytes. The stream is
		      // closed in every case.
		      while(fi.available()>0){
		    	  if((i&0x01)==0x01){
		    		  Y[((i-1)>>1)] = ((double)fi.readInt())/100000;
		    	  }else{
		    		  X[(i>>1)] = ((double)fi.readInt())/100000;
		    	  }
		    	  i++;
		      }
	      }
	      finally {
		      fi.close();
	      }
    }

	private void findView() {

		btn_back = (Button) findViewById(R.id.btn_back);
		butt_submit = (Button) findViewById(R.id.butt_submit);
		textview_recorder = (TextView) findViewById(R.id.textview_recorder);
		textview_record_time = (TextView) findViewById(R.id.textview_record_time);
		textview_longitude = (TextView) findViewById(R.id.textview_longitude);
		textview_latitude = (TextView) findViewById(R.id.textview_latitude);
		textview_addressRemark = (TextView) findViewById(R.id.textview_addressRemark);
		spinner_tasktype = (Spinner) findViewById(R.id.spinner_tasktype);
		edittext_record_content = (EditText) findViewById(R.id.edittext_record_content);

		btn_share = (Button) findViewById(R.id.btn_share);
		btn_check = (Button) findViewById(R.id.btn_check);
	}

	/**
	 * Shows the user's name, if any, and a timestamp taken once when the screen opens; that
	 * timestamp is later sent as recordTime.
	 */
	private void initViewData() {

		// 人员信息
		if (mUserBean != null) {
			textview_recorder.setText(mUserBean.name);
		}
		// 记录时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString2 = sdf.format(new Date(System.currentTimeMillis()));
		textview_record_time.setText(dateString2);

		ArrayAdapter<String> taskTypeArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, taskTypeArray);
		taskTypeArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tasktype.setAdapter(taskTypeArrayAdapter);

        if (swBtn.isChecked()) {
            llAudio.setVisibility(View.VISIBLE);
            edittext_record_content.setVisibility(View.GONE);
            flAudio.setVisibility(View.VISIBLE);
        } else {
            llAudio.setVisibility(View.GONE);
            edittext_record_content.setVisibility(View.VISIBLE);
            flAudio.setVisibility(View.GONE);
        }
	}
	/**
	 * Keeps the GeoCoder for the current reverse lookup. Each call to getAddrByLocation replaces
	 * it with a new instance.
	 */
	GeoCoder mSearch = null; // 搜索模块
	/**
	 * Needs Utils.mBdLocation to be set already; locationHandler calls this only after the
	 * location callback has stored it. The stored coordinates are passed to CoordinateConverter as
	 * GPS coordinates, and the converted point is reverse-geocoded.
	 */
	private void getAddrByLocation(){
		showProgress(false, "正在逆地址解析");

		// 初始化搜索模块，注册搜索事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// The lookup ends the dialog shown at the start of this method, whether the result
				// succeeded or not.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				if (result != null
						&& result.error == SearchResult.ERRORNO.NO_ERROR) {
					// On success only the address text is filled. On error or a null result a
					// toast is shown and the field keeps its previous text.
					textview_addressRemark.setText(result.getAddress());
				} else {
					Toast.makeText(CreateWorkRecordActivity.this,
							"无法获取地址信息", Toast.LENGTH_LONG).show();
				}

			}
		});

		// The converter is given GPS as the source type, so the reverse lookup receives a point in
		// the map SDK's own coordinates.
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		// sourceLatLng待转换坐标点
		converter.coord(new LatLng(Utils.mBdLocation.getLatitude(), Utils.mBdLocation.getLongitude()));
		LatLng desLatLng = converter.convert();
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(desLatLng));
	}

	// 语音相关
	private void initAudio(){
		mDatas = new ArrayList<Recorder>();
		mRecorderAdapter = new RecorderAdapter(this, mDatas);
		// 播放语音
		recorderTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogDog.i("显示语言的动画并播放");
				voiceImageView.setBackgroundResource(R.drawable.copy_play2);
                voiceImageView2.setVisibility(View.GONE);
				AnimationDrawable anim2 = (AnimationDrawable) voiceImageView.getBackground();
				anim2.start();
				// Always plays the first and only recording, so a recording must exist before this
				// view is tapped. The second voice icon is hidden during playback and shown again
				// when playback completes.
				MediaManager.playSound(mDatas.get(0).getFilePathString(),
						new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
                                voiceImageView2.setVisibility(View.VISIBLE);
							}
						});
			}
		});
		lvAudio.setAdapter(mRecorderAdapter);
		lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// On the first tap the count is 1 and the tapped item plays. On the second tap the
				// count is 2, so playback is paused and released and the icon is reset.
				clickCount++;
				if (clickCount % 2 == 0) {
					viewanim.setBackgroundResource(R.drawable.adj);
					MediaManager.pause();
					MediaManager.release();
					return;
				}
				// Resets the icon of the item played last before the new item takes the animation.
				if (viewanim != null) {
					viewanim.setBackgroundResource(R.drawable.adj);
					viewanim = null;
				}
				viewanim = view.findViewById(R.id.id_recorder_anim);
				viewanim.setBackgroundResource(R.drawable.play);
				AnimationDrawable anim = (AnimationDrawable) viewanim.getBackground();
				anim.start();
				MediaManager.playSound(mDatas.get(position).getFilePathString(),
						new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								viewanim.setBackgroundResource(R.drawable.adj);
							}
						});
			}
		});
		// A new recording replaces the old one and reveals the voice panel.
		btnAudio.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {

			@Override
			public void onFinished(float seconds, String filePath) {
				voiceBgRelativeLayout.setVisibility(View.VISIBLE);
				mDatas.clear();
				Recorder recorder = new Recorder(seconds, filePath);
				mDatas.add(recorder);
				mRecorderAdapter.notifyDataSetChanged();

				// The length is rounded to whole seconds, so 3.6 seconds is shown as 4".
				recorderTimeTextView.setText(Math.round(recorder.getTime())
						+ "\"");
			}
		});
	}

	/**
	 * 显示进度框
	 * @param cancelable
	 *            true，取消；false，不取消
	 * @param message
	 */
	private void showProgress(boolean cancelable, String message) {
		// When the dialog is already showing, the call changes nothing, so an earlier message and
		// cancel setting stay in place.
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(this);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.setCancelable(cancelable);
			mProgressDialog.setCanceledOnTouchOutside(cancelable);
			mProgressDialog.setMessage(message);
			mProgressDialog.show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
			case R.id.btn_share: {
				Intent intent = new Intent(this, WorkQueryActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.btn_check: {
				Intent intent3 = new Intent(this, StaffListActivity.class);
				startActivity(intent3);
				break;
			}
            case R.id.camera_click:{
                // At most four photos are allowed, and request code TakePictureActivity.REQUEST_CODE must match the one
                // checked in onActivityResult.
                if(pathList.size() == 4){
                    ToastUtil.showShortToast(CreateWorkRecordActivity.this,"只能拍4张照片!");
                    return;
                }
                TakePictureActivity.start(this, TakePictureActivity.REQUEST_CODE);
                break;
            }
            case R.id.butt_submit:{
                // The confirmation dialog is shown only after validation passes; choosing "是"
                // starts the upload.
                if(!check())return;
                // 弹出提示框
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确认");
                builder.setMessage("是否确认提交？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        sumbit();
                    }

                });

                builder.setNegativeButton("否", null);
                builder.show();
                break;
            }
		}

	}

	/**
	 * Shows a toast and returns false at the first failed rule. Text is required only when the
	 * text area is visible, and a recording only when the voice area is visible; if neither area
	 * is visible, only the task type is checked.
	 */
	private boolean check(){
		Object obj_tasktype = spinner_tasktype.getSelectedItem();
		if(obj_tasktype == null || "请选择".equals(obj_tasktype.toString()) || "".equals(obj_tasktype.toString())){
			Toast.makeText(CreateWorkRecordActivity.this, "请选择任务类型", Toast.LENGTH_LONG).show();
			return false;
		}
		if (contentTypeLinearLayout.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(edittext_record_content.getText().toString().trim())) {
			Toast.makeText(CreateWorkRecordActivity.this, "请输入工作记录", Toast.LENGTH_LONG).show();
			return false;
		}
		if (spekTypeLinearLayout.getVisibility() == View.VISIBLE && mDatas.size()==0) {
			Toast.makeText(CreateWorkRecordActivity.this, "请录音", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Builds a multipart request from the user, timestamp, stored location, address, task type,
	 * either the text or the voice file, and the photos. It expects mUserBean and
	 * Utils.mBdLocation to be set, and it shares the progress dialog with the other steps.
	 */
	private void sumbit() {
		// 显示进度对话框
		showProgress(false, "正在提交");
		AbRequestParams params = new AbRequestParams();
		// 添加参数
		int i=0;
		params.put("belongDept", mUserBean.deptId+"");
		params.put("recordPeople", mUserBean.name);
		params.put("recordNumber", mUserBean.account);
		params.put("recordTime", textview_record_time.getText().toString());
		// Sends the coordinates as corrected and rounded by the location callback, not the raw
		// fix.
		params.put("longitude", Utils.mBdLocation.getLongitude()+"");
		params.put("latitude", Utils.mBdLocation.getLatitude()+"");
		params.put("addressRemark", textview_addressRemark.getText()
				.toString());
		params.put("taskType", spinner_tasktype.getSelectedItem()
				.toString());
		// The data type depends on which area is visible, as in check(). When the text area is
		// hidden, mDatas must hold a recording.
		if(contentTypeLinearLayout.getVisibility() == View.VISIBLE){
			params.put("datatype", "文字");
			params.put("jobContent", edittext_record_content.getText().toString().trim());
		}else{
			params.put("datatype", "语音");
			params.put("voiceFile", new File(mDatas.get(0).getFilePathString()));
		}

		// Photos are sent as files[0] through files[3], in the order they were added.
		for (i = 0; i < pathList.size(); i++) {
			params.put("files["+i+"]", new File(pathList.get(i)));
		}

		AbHttpUtil.getInstance(CreateWorkRecordActivity.this).post(
				Constants.URL_SERVER + "/JobrecordController/insertData",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i(content);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// Only the exact body "failed" counts as failure. Any other body shows
						// success and closes the screen.
						if (content.equals("failed")) {
							Toast.makeText(CreateWorkRecordActivity.this, "上传失败！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CreateWorkRecordActivity.this, "上传成功！",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// On a transport failure the dialog is closed and the user stays on the
						// screen with no toast.
						LogDog.i(content);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {

					}
				});
	}

	/**
	 * Returns the Base64 text of the file. It returns an empty string when the file is missing or
	 * reading fails. Base64.DEFAULT inserts line breaks into the output.
	 */
	public static String fileToString(String path){
		File file = new File(path);
		if(!file.exists()){
			return "";
		}
		String inputFile = path;
		String resultStr = "";
		if (inputFile != null) {
			try {
				InputStream inputStream = new FileInputStream(inputFile);
				byte[] bs = read(inputStream);
				byte[] base64 = Base64.encode(bs, Base64.DEFAULT);
				resultStr = new String(base64);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultStr;
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks and closes both streams. For a null stream
	 * it returns null.
	 */
	public static byte[] read(InputStream inputStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = null;
		if (inputStream != null) {
			buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			inputStream.close();
			return outStream.toByteArray();
		}
		return buffer;
	}

	/**
	 * Another form of the upload that posts Base64 strings as form fields instead of files. It
	 * picks the data type from contentCheckBox instead of from which area is visible.
	 */
	class PostTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(false, "正在提交");
		}

		@Override
		protected String doInBackground(Void... arg0) {
			List datas = new ArrayList();
			datas.add(new BasicNameValuePair("belongDept", mUserBean.deptId
					+ ""));
			datas.add(new BasicNameValuePair("recordPeople", mUserBean.name));
			datas.add(new BasicNameValuePair("recordNumber", mUserBean.account));
			datas.add(new BasicNameValuePair("recordTime",
					textview_record_time.getText().toString()));
			datas.add(new BasicNameValuePair("longitude", Utils.mBdLocation.getLongitude()
					+ ""));
			datas.add(new BasicNameValuePair("latitude", Utils.mBdLocation.getLatitude()
					+ ""));
			datas.add(new BasicNameValuePair("addressRemark",
					textview_addressRemark.getText().toString()));
			datas.add(new BasicNameValuePair("taskType", spinner_tasktype
					.getSelectedItem().toString()));
			if(contentCheckBox.isChecked()){
				datas.add(new BasicNameValuePair("datatype", "文字"));
				datas.add(new BasicNameValuePair("jobContent", edittext_record_content.getText().toString().trim()));
			}else{
				datas.add(new BasicNameValuePair("datatype", "语音"));
				datas.add(new BasicNameValuePair("jobContent", fileToString(mDatas.get(0).getFilePathString())));
			}

			int i=0;
			for (i = 0; i < pathList.size(); i++) {

				// Each photo becomes a Base64 string under the same files[i] keys that the
				// multipart upload uses.
				datas.add(new BasicNameValuePair("files["+i+"]", fileToString(pathList.get(i))));

			}

			String result = HttpUtils.httpPost(datas, Constants.URL_SERVER
					+ "/JobrecordController/insertData");
			// Any body that contains "success" counts as success. Everything else is reduced to
			// "failed".
			if (result.contains("success")) {
				return "success";
			} else {
				return "failed";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			LogDog.i(result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			if (result.equals("failed")) {
				Toast.makeText(CreateWorkRecordActivity.this, "上传失败！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(CreateWorkRecordActivity.this, "上传成功！",
						Toast.LENGTH_SHORT).show();
				finish();
			}

		}

	}

    @AbIocView(id = R.id.gridView)
    GridView gridView;
    private List<String> pathList = new ArrayList<>();
    /**
     * Receives compressed photo paths with what == 2. The adapter is created for the first photo
     * and refreshed for later ones, so after all photos are deleted, the next one creates a fresh
     * adapter.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    cancelProgressDialog();
                    String path = (String) msg.obj;
                    pathList.add(path);
                    if (pathList.size() == 1) {
                        workRecordItemAdapter = new WorkRecordItemAdapter(pathList, CreateWorkRecordActivity.this);
                        gridView.setAdapter(workRecordItemAdapter);
                    }else {
                        workRecordItemAdapter.notifyDataSetChanged();
                    }
                    // The delete callback is registered again after each photo. Confirming a
                    // delete removes that path from pathList, which frees a slot under the
                    // four-photo limit.
                    workRecordItemAdapter.setCancel(new WorkRecordItemAdapter.cancelCallBack() {
                        @Override
                        public void cancel(final int position) {
                            // 弹出提示框
                            AlertDialog.Builder builder = new AlertDialog.Builder(CreateWorkRecordActivity.this);
                            builder.setTitle("确认");
                            builder.setMessage("是否确认删除？");
                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    pathList.remove(position);
                                    workRecordItemAdapter.notifyDataSetChanged();
                                }

                            });

                            builder.setNegativeButton("否", null);
                            builder.show();

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created with the activity, so handleMessage runs on the main thread even when the
     * coordinates were computed on the table loader thread.
     */
    Handler locationHandler = new Handler(){

        public void handleMessage(Message msg){
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            Bundle bundle = msg.getData();
            double longitude = bundle.getDouble("lo");
            double latitude = bundle.getDouble("la");
            textview_longitude.setText(""+longitude);
            textview_latitude.setText(""+latitude);
            // Uses the fix's own address when there is one. Otherwise it asks the geocoder, which
            // shows a new progress dialog.
            if (TextUtils.isEmpty(Utils.mBdLocation.getAddrStr())) {
                getAddrByLocation();
            } else {
                textview_addressRemark.setText(Utils.mBdLocation
                        .getAddrStr());
            }

        }
    };

    /**
     * ========== 定位部分开始=====================
     */
    private void initLocService() {
        // Sets up one location request with the default options. It is started at the end of this
        // method, together with a progress dialog.
        locService = new LocationService(getApplicationContext());
        locService.setLocationOption(locService.getDefaultLocationClientOption());
        mBdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped on the first callback, so only one fix is used.
                if(locService != null){
                    locService.stop(); //停止定位服务
                }
                Log.d("####","定位类型：" + location.getLocType() + "\n" +
                        " 经度：" + location.getLatitude() +
                        "\n" + " 纬度：" + location.getLongitude() +
                        "\n" + " 地址：" + location.getAddrStr());

                // These location types count as failure. They leave Utils.mBdLocation untouched
                // and show a toast.
                if (location.getLocType() == BDLocation.TypeOffLineLocationFail
                        || location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail
                        || location.getLocType() == BDLocation.TypeCriteriaException
                        || location.getLocType() == BDLocation.TypeNetWorkException
                        || location.getLocType() == BDLocation.TypeServerError) {
                    mBDLocation = null;
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    AbToastUtil.showToast(CreateWorkRecordActivity.this,
                            "无法获取定位信息");
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    double dl_longitude = location.getLongitude();
                    double dl_latitude = location.getLatitude();
                    locService.stop();
                    Log.d("######","返回之前-------");
                    mBDLocation = location;
                    final BDLocation fl = location;
                    // The offset table is loaded on first use before the coordinates are
                    // corrected.
                    initXY(new MyCallBack() {
                        @Override
                        public void initComplete() {
                            PointDouble pdl = new PointDouble(location.getLongitude(), location.getLatitude());
                            pdl = c2s(pdl);
                            // Changes the received BDLocation in place, so mBDLocation, which is
                            // the same object, also holds the corrected values rounded to six
                            // places.
                            Utils.mBdLocation = fl;
                            Utils.mBdLocation.setLongitude(doubleFormat(pdl.x, 6));
                            Utils.mBdLocation.setLatitude(doubleFormat(pdl.y, 6));
                            Log.d("######","转换后的经纬度：" + pdl.toString());
                            Message message = new Message();
                            Bundle bl=new Bundle();
                            bl.putDouble("lo",Utils.mBdLocation.getLongitude());
                            bl.putDouble("la",Utils.mBdLocation.getLatitude());
                            message.setData(bl);
                            // Hands the coordinates over as doubles under the "lo" and "la" keys,
                            // which locationHandler reads.
                            locationHandler.sendMessage(message);
                        }
                    });
                }


            }

        };
        locService.registerListener(mBdLocationListener);
        locService.start();
        showProgress(false, "正在获取位置");


    }

    /**
     * Unlike showProgress, it sets the message and shows the dialog even when one is already
     * showing.
     */
    private void showProgressDialog(Context context,String message, boolean cancelable) {
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the camera screen is used; its "path" extra names the
        // photo to compress.
        if (requestCode == TakePictureActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {// 照相返回
            String path = data.getStringExtra("path");
            LogDog.i("path=" + path);
            imageCompress(path);
        }
    }

    private void imageCompress(final String pathStr) {
        // Luban leaves files under the ignoreBy size uncompressed, and the filter skips empty
        // paths and GIFs. Output goes to the directory from getPath().
        Luban.with(this)
                .load(pathStr)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        if (TextUtils.isEmpty(path)) return false;
                        // gif 不压缩
                        if (path.toLowerCase().endsWith(".gif")) return false;

                        return true;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogDog.i("压缩开始");
                        showProgressDialog(CreateWorkRecordActivity.this,"正在处理图片", false);
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogDog.i("图片压缩后大小:" + file.length());
                        LogDog.i("图片压缩后路径:" + file.getAbsolutePath());
                        LogDog.i("图片压缩后路径:" + file.getPath());
                        // 删除原文件. A photo under the ignoreBy size comes back as itself, uncompressed.
                        if (!file.equals(new File(pathStr))) {
                            new File(pathStr).delete();
                        }
                        String fileName = file.getAbsolutePath();
                        LogDog.i("压缩成功后调用");
                        Message m = Message.obtain();
                        m.obj = fileName;
                        m.what = 2;
                        // The path goes through mHandler with what == 2, where it is added to
                        // pathList and the dialog from onStart is closed.
                        mHandler.sendMessage(m);
                        // Asks the media scanner to index the compressed file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(fileName))));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed and no path is added, so the photo does
                        // not count toward the limit.
                        LogDog.i("压缩过程出现问题时" + e.getLocalizedMessage());
                        cancelProgressDialog();
                        ToastUtil.showShortToast(CreateWorkRecordActivity.this,"图片处理失败");
                    }
                }).launch();
    }

    /**
     * Returns FileUtils.ROOT_PATH whether or not mkdirs created it; mkdirs also returns false when
     * the directory already exists.
     */
    private String getPath() {
        String path = FileUtils.ROOT_PATH;
        LogDog.i(path);
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }
}

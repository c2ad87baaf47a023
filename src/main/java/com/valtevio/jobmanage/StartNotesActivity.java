/*
 * Records a vehicle departure: the user enters the car alias and number, takes or picks a start
 * photo, can add an odometer photo with a recognized mileage, and submits. A location listener
 * fills the address and coordinates, with the coordinates adjusted through two offset tables
 * loaded from an asset. On submit, a worker thread Base64-encodes the photo, then message 0 on
 * mHandler starts a chain: getOBDLatLngByTime, then getLocation, then upLoadInfo, then message 3
 * for the reply. CarStartDao rows keep a draft keyed by the plain account (written after a photo)
 * or by account+"fail" (written when a submit cannot finish). Launching with type 1 reopens that
 * failed draft, and a successful submit deletes the row that matches type.
 */
package com.valtevio.jobmanage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.car.Vehicleinfo;
import com.valtevio.jobmanage.car_manage.FindCarDialog;
import com.valtevio.jobmanage.dao.CarStartDao;
import com.valtevio.jobmanage.data.CarStartInfo2;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.FileUtils;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.bither.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 出车任务
 */
public class StartNotesActivity extends BaseActivity implements View.OnClickListener {

	/** 文件数据 */
	private String fileData;
	/**
	 * Path of the odometer photo. It comes from the "destination" extra, the ORC_REQUEST_CODE
	 * result or a restored draft; when it is null or empty, upLoadInfo sends no actsphotopath.
	 */
	private String ocrPath;
	/**
	 * Used both to launch TakePictureActivity in recognition mode and to route that result in
	 * onActivityResult.
	 */
	public static final int ORC_REQUEST_CODE = 100;
	/**
	 * When true, the back button and a successful submit open OutNotes before this screen
	 * finishes, and getIntentData also previews the start photo.
	 */
	private boolean isOCr;
	/**
	 * etLicheng holds the recognized or edited mileage, sent as actsmileage when non-empty; it
	 * stays hidden until an odometer photo exists.
	 */
	private EditText etLicheng,etRemark;
	/**
	 * fromName shows the "name" value from the "jobManage" preferences; timeStampView is filled
	 * only when a draft is restored.
	 */
	private TextView fromName,timeStampView;
	/**
	 * findView limits startMileage to 7 digits before the point and 3 after, and both coordinate
	 * fields to 3 and 6.
	 */
	private EditText carNumber, carNumber2,
			startMileage, startAddress, startLongitude, startLatitude;
	private Button btn_start_back, btn_start_phote,
			btn_start_reset, btn_start_look, btn_start_submit,
			btn_select_pic,btn_ocr_take;
	/**
	 * imgvImageView previews the start photo at path and ivOcr the odometer photo; tapping either
	 * one opens ImageLookActivity with that path.
	 */
	private ImageView imgvImageView,ivOcr;
	/**
	 * Filled from the server config or from three local entries; cheack refuses to submit while
	 * nothing is selected.
	 */
	private Spinner spCarType;
	/**
	 * Container that is made visible only when type is 1.
	 */
	private View time;
	/** 上传所需数据 */
	private String path = "";
	/**
	 * dir receives copies of picked pictures from compressPic and is removed with
	 * Utils.deleteFileD after a successful submit or a draft delete.
	 */
	private String address, bdTime,dir=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"jobmanage",dir2=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"jobmanage2";
	/**
	 * Sent as the checkFlag parameter on upload.
	 */
	private int checkFlag = 1;
	private UserBean userBean ;
	/**
	 * showProgressDialog reuses this dialog and cancelProgressDialog nulls it, so a show after a
	 * cancel builds a new dialog.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Reassigned with a new CarStartDao at each use, opened with startWritableDatabase(false) and
	 * closed soon after; onDestroy closes whichever instance is held last.
	 */
	private CarStartDao dao;
	/**
	 * timeStamp is the creation time of a new trip, written later by getStamp's thread; fileName
	 * is set by cheack to the start photo's file name.
	 */
	private String timeStamp,fileName;
	private DWApplication mApplication;
	private LocationService locService;
	/**
	 * From the "type" extra, default 0; 1 means the failed draft is being resubmitted, which picks
	 * the account+"fail" row key, timeStamp2 and isDraft=1.
	 */
	private int type;
	/**
	 * Timestamp stored in the failed draft; a resubmission sends it instead of a fresh time.
	 */
	private String timeStamp2;
	/**
	 * Built as a field on the main thread, so handleMessage runs on the UI thread. Worker threads
	 * and callbacks post numbered messages: 0 starts the submit chain, 1 dismisses the progress
	 * dialog, 2 shows the compressed photo, 3 parses the upload reply.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
                System.gc();
                // Runs only after the worker thread has filled fileData, because upLoadInfo at the
                // end of this chain sends fileData as sphotopath.
                getOBDLatLngByTime();
				break;
			case 1:
				cancelProgressDialog();
				break;
			case 2:
				imgvImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + path,
						imgvImageView);
				break;
			case 3:
				// Raw response body passed as msg.obj by upLoadInfo's onSuccess.
				String content = (String) msg.obj;
				if (TextUtils.isEmpty(content)) {
					AbToastUtil.showToast(getApplicationContext(), "服务器返回异常!");
				} else {
					try {
						JSONObject jsonObject = new JSONObject(content);
						int code = jsonObject.getInt("code");
						// Only code 100000 counts as success. A missing "code" key throws into the
						// catch below, which logs the reply and leaves the draft rows in place.
						if (code==100000){
							AbToastUtil.showToast(getApplicationContext(),
									"数据提交成功!");
							dao = new CarStartDao(StartNotesActivity.this);
							// Deletes the draft row this trip came from: account+"fail" for type
							// 1, the plain account otherwise, so the trip is not offered again.
							dao.startWritableDatabase(false);
							if (type==1){
								dao.delete("account=?", new String[]{userBean.account+"fail"});
							}else {
								dao.delete("account=?", new String[]{userBean.account});
							}
							dao.closeDatabase();
							// Removes the picture copies compressPic wrote into dir.
							File file=new File(dir);
							try {
								Utils.deleteFileD(file);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Result code 1002 is returned to whichever activity started this one
							// for a result.
							setResult(1002);
							// In the recognition-first flow, OutNotes is opened before this screen
							// closes.
							if (isOCr) {
                                Intent intent = new Intent(StartNotesActivity.this, OutNotes.class);
                                startActivity(intent);
                            }
							finish();
						}else {
							// A failure reply is recorded through Utils.appendMethodB with the
							// current time and body.
							Utils.appendMethodB("出车-请求失败返回的时间："+Utils.getTime()+"\n后台返回的内容:"+content+"\n");
							Log.e("handleMessage: ",content );
							String message = jsonObject.getString("message");
							// For this exact server message the draft is dropped and a dialog
							// finishes the screen on confirm; any other message is only toasted
							// and the draft stays for a retry.
							if (!TextUtils.isEmpty(message)&&message.equals("，请确认！")){
								dao = new CarStartDao(StartNotesActivity.this);
								dao.startWritableDatabase(false);
								if (type==1){
									dao.delete("account=?", new String[]{userBean.account+"fail"});
								}else {
									dao.delete("account=?", new String[]{userBean.account});
								}
								dao.closeDatabase();
								backDialog(message);
							}else {
								AbToastUtil.showToast(StartNotesActivity.this,message);
							}
						}

					}catch (Exception e){
						Log.d("ee",e.getMessage() );
						e.printStackTrace();
						Utils.appendMethodB("收车-请求失败返回的时间："+Utils.getTime()+"\n后台返回的内容:"+content+"\n"+"错误:"+e.getLocalizedMessage());
					}

				}
				break;
			}
		}
	};
	/**
	 * When true, the keyboard is forced open on etLicheng so the recognized mileage can be
	 * corrected.
	 */
	private boolean isUpDate;
	private com.lidroid.xutils.HttpUtils mHttpUtils;
	private SharedPreferences mPref;
	private AbHttpUtil mAbHttpUtils;
	// 定位相关
	private LocationClient mLocationClient;
	/**
	 * Registered on locService in initLocService.
	 */
	private BDLocationListener mBdLocationListener;
	private LocationClientOption mOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView runs before getIntentData and the draft restore, because both of them write
		// into the views it binds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_notes);
		findView();
		// type is read before the branch below because it chooses which draft row is loaded.
		type = getIntent().getIntExtra("type", 0);

		getIntentData();
		// Type 1 restores the first account+"fail" row into the fields; its timestamp and both
		// photo paths replace what getIntentData set.
		if (type == 1) {
			time.setVisibility(View.VISIBLE);
			if (locService != null) {
				locService.stop();
			}
			userBean = Utils.readOAuth(this);
			dao = new CarStartDao(StartNotesActivity.this);
			dao.startWritableDatabase(false);
			ArrayList<CarStartInfo2> carInfos = (ArrayList<CarStartInfo2>) dao
					.queryList(null, "account=?",
							new String[] { userBean.account+"fail" }, null, null,
							null, null);
			int len = carInfos.size();
			// With no failed row the fields keep the intent's values; the delete button below is
			// still shown.
			if (carInfos.size() > 0) {
				CarStartInfo2 carInfo = carInfos.get(0);
				carNumber.setText(carInfo.getCarCode() + "");
				carNumber2.setText(carInfo.getCarnum()+"");
				startMileage.setText(carInfo.getsMileage() + "");
				startAddress.setText(carInfo.getsAddr() + "");
				startLongitude.setText(carInfo.getsLongitude() + "");
				startLatitude.setText(carInfo.getsLatitude() + "");
				timeStamp2 = carInfo.getTimeStamp();
				timeStampView.setText(carInfo.getTimeStamp());
				path = carInfo.getsImgPath();
				ocrPath= carInfo.getOrcPath();
				imgvImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + path,
						imgvImageView);
				ivOcr.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + ocrPath,
						ivOcr);
				etLicheng.setVisibility(View.VISIBLE);
				etLicheng.setText(carInfo.getEtLicheng());
				dao.closeDatabase();
			}
			// The delete button removes the draft row and the dir folder, then closes the screen.
			View delete = findViewById(R.id.delete);
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dao = new CarStartDao(StartNotesActivity.this);
					dao.startWritableDatabase(false);
					if (type==1){
						dao.delete("account=?", new String[]{userBean.account+"fail"});
					}else {
						dao.delete("account=?", new String[]{userBean.account});
					}
					dao.closeDatabase();
					File file = new File(dir);
					try {
						Utils.deleteFileD(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
					AbToastUtil.showToast(getApplicationContext(), "数据删除成功!");
					finish();
				}
			});
		}else {
			// A new trip gets its creation time from getStamp, which fills timeStamp
			// asynchronously.
			getStamp();
			userBean = Utils.readOAuth(this);
			dao = new CarStartDao(StartNotesActivity.this);
			dao.startWritableDatabase(false);
			ArrayList<CarStartInfo2> carInfos = (ArrayList<CarStartInfo2>) dao
					.queryList(null, "account=?",
							new String[] { userBean.account }, null, null,
							null, null);
			int len = carInfos.size();
		}
		
		// The name saved in preferences is shown as the sender.
		SharedPreferences mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
        userBean = Utils.readOAuth(this);
        String name = mPref.getString("name", null);
        fromName.setText(name);
        
        mApplication = (DWApplication) getApplication();
		// initLocService only creates the service and registers the listener; starting it is left
		// to the line below.
		initLocService();
		// A draft keeps the position where its trip was started.
		if (type != 1) {
			locService.start();
		}
        // Tapping the alias field opens FindCarDialog with both car fields.
        carNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FindCarDialog dialog=new FindCarDialog(StartNotesActivity.this,carNumber,carNumber2);
				dialog.show();
			}
		});
	}

	/**
	 * 获取传递过来的数据
	 */
	private void getIntentData() {
		// Extras: "destination" is the odometer photo, "result" the recognized mileage, "path" the
		// start photo and "vehicleinfo" the chosen car.
		Intent intent = getIntent();
		if (intent!=null){
			ocrPath = intent.getStringExtra("destination");
			isOCr = intent.getBooleanExtra("isOCr", false);
			isUpDate = intent.getBooleanExtra("isUpDate", false);
			LogDog.i(isUpDate );
			LogDog.i(isOCr);
			path = intent.getStringExtra("path");
			String result = intent.getStringExtra("result");
			Vehicleinfo  vehicleinfo=(Vehicleinfo)intent.getSerializableExtra("vehicleinfo");
			if (vehicleinfo!=null) {
				// getVehicleCardtTwo goes into the alias field and getVehicleCard into the number
				// field.
				carNumber.setText(vehicleinfo.getVehicleCardtTwo());
				carNumber2.setText(vehicleinfo.getVehicleCard());
			}
			// Without an odometer photo nothing else is displayed, although path has already been
			// set from the intent.
			if (ocrPath==null||ocrPath.isEmpty()){
				return;
			}
			ivOcr.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file://"+ocrPath, ivOcr);
			etLicheng.setVisibility(View.VISIBLE);
			etLicheng.setText(result);
			// The start photo is previewed only in the recognition-first flow.
			if (isOCr){
				imgvImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://"+path, imgvImageView);
			}
			if (isUpDate){
				LogDog.i("强制获取到焦点");
				// This path uses the 500 ms delayed showIntentInput, while onActivityResult calls
				// showInput directly.
				showIntentInput(etLicheng);
			}
		}
	}

	/**
	 * 弹出软键盘
	 */
	public void showInput(EditText editText){
		// toggleSoftInput switches the keyboard state, so a keyboard that is already open would be
		// closed by this call.
		LogDog.i("显示键盘");
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 弹出软键盘
	 */
	public void showIntentInput(final EditText et){
		// Focus is requested at once; the keyboard is asked for 500 ms later on a Timer thread.
		// The flag 2 passed to showSoftInput equals InputMethodManager.SHOW_FORCED.
		LogDog.i("显示键盘");
		et.requestFocus();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et, 2);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 500);
	}


	/**
	 * Opens a connection to the given URL and formats its Date response header as yyyy-MM-dd
	 * HH:mm:ss. A text containing 1970, or any exception, falls back to the device clock. Network
	 * I/O is not allowed on the main thread, so callers run it on a worker thread, as getStamp
	 * does.
	 */
	private String getTime(String url){
		String timestamp = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			URL urlDemo = new URL(url);
			URLConnection uc=urlDemo.openConnection();
			uc.connect();//发送请求
			long ld=uc.getDate();//取得网站日期时间
			timestamp = format.format(new Date(ld));
			LogDog.i(timestamp);
			if (timestamp==null||timestamp.isEmpty()||timestamp.contains("1970")){
				timestamp = format.format(new Date(System.currentTimeMillis()));
				LogDog.i("获取手机时间");
			}
		}catch(Exception e){
			timestamp = format.format(new Date(System.currentTimeMillis()));
			LogDog.e("获取时间:"+e.getLocalizedMessage()+":"+timestamp);
		}
		return timestamp;
	}

	/**
	 * Sets timeStamp from a fixed web address's Date header on a new thread; until that thread
	 * finishes, timeStamp keeps its earlier value.
	 */
	private void getStamp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				timeStamp = getTime("http://www.baidu.com");
			}
		}).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// 绑定界面元素
	private void findView() {
		// 绑定输入框
		etLicheng = findViewById(R.id.et_licheng);
		// Fields are bound before initSpinnerCarType and setPricePoint, which use them.
		etRemark = findViewById(R.id.et_remark);
		fromName=findViewById(R.id.fromName);
		carNumber = (EditText) findViewById(R.id.start_carNumber);
		timeStampView = (TextView) findViewById(R.id.timeStamp);
		carNumber2 = (EditText) findViewById(R.id.start_carNumber2);
		startMileage = (EditText) findViewById(R.id.startMileage);
		startAddress = (EditText) findViewById(R.id.startAddress);
		startLongitude = (EditText) findViewById(R.id.startLongitude);
		startLatitude = (EditText) findViewById(R.id.startLatitude);
		spCarType=findViewById(R.id.sp_car_type);

		// This may show a progress dialog and start a network request while the rest of the views
		// are still being bound.
		initSpinnerCarType();

		btn_start_back = (Button) findViewById(R.id.btn_start_back);
		btn_ocr_take=findViewById(R.id.btn_ocr_take);
		time = findViewById(R.id.time);
		btn_start_phote = (Button) findViewById(R.id.btn_start_phote);
		btn_start_reset = (Button) findViewById(R.id.btn_start_reset);
		btn_start_look = (Button) findViewById(R.id.btn_start_look);
		btn_start_submit = (Button) findViewById(R.id.btn_start_submit);
		btn_select_pic=findViewById(R.id.btn_select_pic);

		// 绑定照片预览
		imgvImageView = (ImageView) findViewById(R.id.endImage);
		ivOcr= findViewById(R.id.iv_ocr);
		imgvImageView.setOnClickListener(this);
		ivOcr.setOnClickListener(this);
		// setNumericType limits which keys are accepted, and setPricePoint trims the text as it
		// changes; latitude and longitude allow 3 digits before the point and 6 after.
		setNumericType(startLatitude);
		setNumericType(startLongitude);
		setPricePoint(startLongitude, 3, 6);
		setPricePoint(startLatitude, 3, 6);

		setNumericType(startMileage);
		setPricePoint(startMileage, 7, 3);

		// 绑定事件
		btn_start_back.setOnClickListener(this);

		btn_ocr_take.setOnClickListener(this);
		btn_start_phote.setOnClickListener(this);
		btn_start_reset.setOnClickListener(this);
		btn_start_look.setOnClickListener(this);
		btn_select_pic.setOnClickListener(this);
		// The progress dialog is shown before validation and dismissed again if cheack fails. On
		// success the start photo is Base64-encoded on a worker thread, and message 0 continues on
		// the main thread; the dialog stays up until a later callback or message 1 dismisses it.
		btn_start_submit.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				showProgressDialog(StartNotesActivity.this, "正在提交数据,请稍后...", false);
				if (!cheack()) {
					cancelProgressDialog();
					return;
				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							String finalPath=path;
								fileData = MediaUtil.FileToString(path);
							mHandler.obtainMessage(0).sendToTarget();
						}
					}).start();

				}
			}
		});
	}

	/**
	 * Offline, the spinner gets three local entries. Online, it posts cfgtype=chuche with the
	 * account, and each element's "value" in dataForRtn becomes an entry, in order. A parse error
	 * is swallowed and leaves the spinner without a new adapter.
	 */
	private void initSpinnerCarType() {
		if (!CarNetService.HasCarNetWork) {
			String[] carType=new String[]{"正常","里程表损坏","代出车"};
			ArrayAdapter<String> carTypeAdapter = new ArrayAdapter<>(
					StartNotesActivity.this, android.R.layout.simple_spinner_item,
					carType);
			carTypeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCarType.setAdapter(carTypeAdapter);
			return;
		}
		// The dialog is dismissed in both onSuccess and onFailure.
		showProgressDialog(this,"正在请求数据",false);
		AbHttpUtil mAbHttpUtils = AbHttpUtil.getInstance(this);
		AbRequestParams abRequestParams = new AbRequestParams();
		abRequestParams.put("cfgtype","chuche");
		UserBean userBean = Utils.readOAuth(this);
		abRequestParams.put("user_account",userBean.account);
		mAbHttpUtils.post("https://server.example//AndroidFaceController/getDataConfigByParam", abRequestParams, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(content);
					JSONArray dataForRtn = jsonObject.getJSONArray("dataForRtn");
					int count = dataForRtn.length();
					String[] carTypes=new String[count];
					for (int i=0;i<count;i++){
						JSONObject jsonData = dataForRtn.getJSONObject(i);
						String carType = jsonData.getString("value");
						carTypes[i]=carType;
					}
					ArrayAdapter<String> carTypeAdapter = new ArrayAdapter<>(
							StartNotesActivity.this, android.R.layout.simple_spinner_item,
							carTypes);
					carTypeAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spCarType.setAdapter(carTypeAdapter);
				}catch (Exception e){

				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.i(content);
				LogDog.i(error);
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！");
				cancelProgressDialog();
				// A failed request falls back to the same three local entries used offline.
				String[] carType=new String[]{"正常","里程表损坏","代出车"};
				ArrayAdapter<String> carTypeAdapter = new ArrayAdapter<>(
						StartNotesActivity.this, android.R.layout.simple_spinner_item,
						carType);
				carTypeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spCarType.setAdapter(carTypeAdapter);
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
	 * 将图片复制到新目录，并对图片进行压缩
	 * 
	 * @param path
	 */
	private File compressPic(String path) {
		// Copies the picture into dir under the same file name through NativeUtil.compressBitmap,
		// and returns the new file.
		File src = new File(path);
		// Size in whole KB from integer division. Up to 300 KB the last argument is 1; above that
		// it is length/160 when that is at most 10, else 10. For example, 800 KB gives 5 and 2000
		// KB gives 12, so the value stays 10.
		long length = src.length() / 1024;
		LogDog.i(src.length());
		int quality = 10;
		if (length>300){
			LogDog.i("需要压缩图片"+length);
			int num  = (int) (length/160);
			LogDog.i("压缩倍数:"+ num);
			if (num<=10){
				quality = num;
			}
		}else {
			quality = 1;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(path));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		File toDir=new File(dir);
		if (!toDir.exists()) {
			toDir.mkdirs();
		}
		// The whole file is decoded into one Bitmap before it is written out.
		Bitmap bitmap = BitmapFactory.decodeStream(fis);
		File file = new File(toDir, src.getName());
		NativeUtil.compressBitmap(bitmap, 80,file.getAbsolutePath(),true,quality);  /*  压缩后的图片 */
			String filePath = file.getAbsolutePath();
			LogDog.i(file.length());
			LogDog.i(filePath);
		return file;
	}

	private void imageCompress(final String path){
		// Runs Luban asynchronously and writes output under getPath(); path is updated only in
		// onSuccess or onError, not when this method returns.
		Luban.with(this)
				.load(path)                                   // 传人要压缩的图片列表
				.ignoreBy(100)                                  // 忽略不压缩图片的大小
				.setTargetDir(getPath())                        // 设置压缩后文件存储位置
				.filter(new CompressionPredicate() {
					@Override
					public boolean apply(String path) {
						// GIF files and empty paths are not compressed.
						return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
					}
				})
				.setCompressListener(new OnCompressListener() { //设置回调
					@Override
					public void onStart() {
						// 压缩开始前调用，启动 loading UI
						LogDog.i("压缩开始");
						// This dialog is dismissed by message 1 from onSuccess or onError.
						showProgressDialog(StartNotesActivity.this, "正在处理图片", false);
					}
					@Override
					public void onSuccess(File file) {
						// 压缩成功后调用，返回压缩后的图片文件
						LogDog.i("图片压缩后大小:"+file.length());
						LogDog.i("图片压缩后路径:"+file.getAbsolutePath());
						LogDog.i("图片压缩后路径:"+file.getPath());
						// The original capture is deleted, unless Luban hands it back itself (a
						// photo under the ignoreBy size is not compressed), and path switches to
						// the result. Messages 1 and 2 hand the UI updates to the main thread.
						if (!file.equals(new File(path))) {
							new File(path).delete();
						}
						StartNotesActivity.this.path = file.getAbsolutePath();
						LogDog.i("压缩成功后调用");
						mHandler.obtainMessage(1).sendToTarget();
						mHandler.obtainMessage(2).sendToTarget();
						// The media scanner broadcast makes the new file visible to gallery apps.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(StartNotesActivity.this.path))));
					}

					@Override
					public void onError(Throwable e) {
						// 当压缩过程出现问题时调用
						LogDog.i("压缩过程出现问题时"+e.getLocalizedMessage());
						// On failure the uncompressed file stays as path and is still previewed.
						StartNotesActivity.this.path = path;
						mHandler.obtainMessage(1).sendToTarget();
						mHandler.obtainMessage(2).sendToTarget();
					}
				}).launch();    //启动压缩
	}

	/**
	 * Creates FileUtils.ROOT_PATH when it is missing; mkdirs returns false if it already exists,
	 * and both branches return the same path.
	 */
	private String getPath() {
		String path = FileUtils.ROOT_PATH;
		LogDog.i(path);
		File file = new File(path);
		if (file.mkdirs()) {
			return path;
		}
		return path;
	}


	/**
	 * Uses the service's default client options; the listener handles each fix, fills the address
	 * and hands the adjusted coordinates to hd.
	 */
	private void initLocService(){
		locService = new LocationService(getApplicationContext());
		locService.setLocationOption(locService.getDefaultLocationClientOption());
		mBdLocationListener = new BDLocationListener() {
            
            @Override
            public void onReceiveLocation(BDLocation location) {
            	// The service is stopped on the first fix, so each start yields one fix.
            	if (locService!=null) {
            		locService.stop();
				}
        		// For these failure types, the location is stored in Utils.mBdLocation with loc
        		// type 0 and a toast is shown; the fields keep their old text.
        		if (location.getLocType() == BDLocation.TypeOffLineLocationFail
        				|| location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail
						|| location.getLocType() == BDLocation.TypeCriteriaException
						|| location.getLocType() == BDLocation.TypeNetWorkException
						|| location.getLocType() == BDLocation.TypeServerError) {
        			Utils.mBdLocation = location;
        			Utils.mBdLocation.setLocType(0);
					AbToastUtil.showToast(StartNotesActivity.this, "无法获取定位信息");
					return;
				}
        		
        		double lat = location.getLatitude();
        		double lng = location.getLongitude();
        		
        		String address = location.getAddrStr();
        		// A null address becomes the text "null", which upLoadInfo treats as missing.
        		startAddress.setText(""+address);
				bdTime = location.getTime();
				Log.e("onReceiveLocation: ", location.getTime()+"");
				
				locService.stop();
				// initXY makes sure the X and Y tables are loaded, possibly on a worker thread.
				// initComplete then adjusts the point with c2s, rounds it to 6 places and posts it
				// to hd, because that callback may not run on the UI thread.
				initXY(new MyCallBack() {
					
					@Override
					public void initComplete() {
			        	// PointDouble takes longitude as x and latitude as y.
			        	PointDouble pd = new PointDouble(Double.valueOf(location.getLongitude()),
			        		Double.valueOf(location.getLatitude())
			        	);
			        	PointDouble apply = c2s(pd);
			        	
			        	// The shared Utils.mBdLocation is overwritten with the adjusted, rounded
			        	// coordinates.
			        	Utils.mBdLocation = location;
			        	Utils.mBdLocation.setLongitude(doubleFormat(apply.x, 6));
			        	Utils.mBdLocation.setLatitude(doubleFormat(apply.y, 6));

						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putDouble("lo",Utils.mBdLocation.getLongitude());
						bundle.putDouble("la",Utils.mBdLocation.getLatitude());
						message.setData(bundle);
						StartNotesActivity.this.hd.sendMessage(message);
					}
				});
		        
            }
        };
		locService.registerListener(mBdLocationListener);
	}

	/**
	 * Created on the main thread; it copies the "lo" and "la" bundle values into the longitude and
	 * latitude fields.
	 */
	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			double lo = data.getDouble("lo");
			double la = data.getDouble("la");
			startLongitude.setText(""+lo);
			startLatitude.setText(""+la);
		}
	};

	/**
	 * Static tables of 660*450 = 297000 doubles each, shared by all instances and filled once by
	 * init. They are laid out row-major with 660 columns, so a cell is at xi + yi*660.
	 */
	public static final double[] X =new double[660*450];
	public static final double[] Y =new double[660*450];
	/**
	 * Runs at most 10 refinement steps. Each step finds the grid cell of the current x,y, weights
	 * the four corner values of X and Y by the fractions x1 and y1, and sets x = (pt.x + 2x -
	 * interpolated X)/2, with y the same using Y.
	 */
	public PointDouble c2s(PointDouble pt){  
        double x=pt.x,y=pt.y;  
        int count=10;//迭代运算次数
        while(count-->0){  
            // A point outside this box is returned unchanged, as the same object. The bounds keep
            // xi+1 at most 659 and yi+1 at most 449, so every corner index stays inside the 660 by
            // 450 table.
            if(x<71.9989||x>137.8998||y<9.9997||y>54.8996)  
                return pt;  
            // Cell size is 0.1. For example, x=116.404 gives xi=444 and x1=0.04, and y=39.915
            // gives yi=299 and y1=0.15, so the lower-left corner is at index 444+299*660=197784.
            int xi=(int)((x-72)*10);  
            int yi=(int)((y-10)*10);  
            double x1=(x-72-xi*0.1)*10;  
            double y1=(y-10-yi*0.1)*10;  
            x=(pt.x+x-(1-x1)*(1-y1)*X[xi+yi*660]-x1*(1-y1)*X[xi+1+yi*660]-x1*y1*X[xi+1+(yi+1)*660]-(1-x1)*y1*X[xi+(yi+1)*660]+x)/2;
            y=(pt.y+y-(1-x1)*(1-y1)*Y[xi+yi*660]-x1*(1-y1)*Y[xi+1+yi*660]-x1*y1*Y[xi+1+(yi+1)*660]-(1-x1)*y1*Y[xi+(yi+1)*660]+y)/2;
        }  
        return new PointDouble(x,y);  
    }
	
	/**
	 * new BigDecimal(double) takes the exact binary value, then rounds HALF_UP to count places;
	 * for example, 116.40400049 with count 6 becomes 116.404.
	 */
	public double doubleFormat(double d,int count){
		BigDecimal b = new BigDecimal(d);
		b = b.setScale(count, BigDecimal.ROUND_HALF_UP);
		return b.doubleValue();
	}
	
	/**
	 * X[6] and X[90] serve as the loaded marker; a zero at either one triggers loading on a new
	 * thread. The callback runs after loading even when loading throws, so the tables can still
	 * hold zeros.
	 */
	private void initXY(final MyCallBack callBack){
		if(X[6]==0||X[90]==0){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
                		Log.d("######", "正在初始化文件");
                		InputStream axisoffsetReader =getResources().getAssets().open("axisoffset.dat");
						init(axisoffsetReader);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
					callBack.initComplete();
				}
			}).start();
		}else{
			callBack.initComplete();
		}
	}

	public interface MyCallBack{
		public void initComplete();
	}
	
	/**
	 * Reads ints until available() reports 0; even reads go to X[i/2] and odd reads to Y[(i-1)/2],
	 * each divided by 100000. For example, reads 0 and 1 fill X[0] and Y[0], and an int of 123456
	 * becomes 1.23456. The stream is closed in finally.
	 */
	public void init(InputStream axisoffsetReader) throws Exception { 
	      ObjectInputStream ois = new ObjectInputStream(axisoffsetReader);  
	      try{  
	          for(int i=0;ois.available()>0;i++){  
	              if((i&1)==1)  
	                  Y[(i-1)>>1]=ois.readInt()/100000.0;  
	              else  
	                  X[i>>1]=ois.readInt()/100000.0;  
	          }  
	      }finally{ois.close();}      
	}

	/**
	 * 检查提交的数据
	 * 
	 * @return
	 */
	private boolean cheack() {
		// The alias must be non-empty, a type must be selected, and path must name an existing
		// .jpg or .jpeg file; each failure shows a toast and returns false.
		String carNumber = StartNotesActivity.this.carNumber.getText()
				.toString();
		if (carNumber == null || carNumber.length() == 0 || carNumber == null) {
			AbToastUtil.showToast(StartNotesActivity.this, "请填写车辆别名!");
			return false;
		}
		String carOverMileage = startMileage.getText().toString();
		if (spCarType.getSelectedItem()==null){
			AbToastUtil.showToast(StartNotesActivity.this, "出车类型为空!");
			return false;
		}

		// 判断照片是否存在
		if (path != null && !path.equals("")) {
			// The suffix test is applied to the text of path as stored.
			if (!(path.endsWith(".jpg") || path.endsWith(".jpeg"))) {
				AbToastUtil.showToast(StartNotesActivity.this, "请提交附件!");
				return false;
			}
		} else {
			AbToastUtil.showToast(StartNotesActivity.this, "请提交附件!");
			return false;
		}

		if (!(new File(path)).exists()) {
			AbToastUtil.showToast(StartNotesActivity.this, "请提交附件!");
			return false;
		}
		// Side effect needed by upLoadInfo, which sends fileName with the photo.
		fileName = new File(path).getName();
		Log.d("###","文件路径："+path );
		return true;
	}

	/**
	 * Lighter check used before photo actions: only the alias must be filled.
	 */
	private boolean check() {
		String carNumber = StartNotesActivity.this.carNumber.getText()
				.toString();
		if (carNumber == null || carNumber.length() == 0 || carNumber == null) {
			AbToastUtil.showToast(StartNotesActivity.this, "请填写车辆别名!");
			return false;
		}
		return true;
	}

	/**
	 * Closes the DAO instance held last before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(mBdLocationListener);
		}
		if (dao!=null) {
			dao.closeDatabase();
		}
		super.onDestroy();
	}

	/**
	 * 获取拍摄返回
	 * @param requestCode 请求码
	 * @param resultCode 返回码
	 * @param data 返回数据data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data may be null when the user cancels; the photo branch requires non-null data.
        Log.d("###","拍照返回requestCode："+requestCode+"-resultCode:"+resultCode+(data==null) );
		// TakePictureActivity.REQUEST_CODE is the request code passed to TakePictureActivity by the photo button;
		// SELECT_PIC_KITKAT and SELECT_PIC_OTHER return the picture picked with the select-picture button.
		if (resultCode==RESULT_OK && (requestCode == TakePictureActivity.REQUEST_CODE || requestCode == SELECT_PIC_KITKAT || requestCode == SELECT_PIC_OTHER) && data != null) {
			// The camera returns a file path in the "path" extra; the picker returns a content Uri
			// that Utils.getPath turns into a path.
			String picPath = requestCode == TakePictureActivity.REQUEST_CODE ? data.getStringExtra("path") : Utils.getPath(this, data.getData());
			if (TextUtils.isEmpty(picPath)) {
				AbToastUtil.showToast(StartNotesActivity.this, "照片路径丢失!");
				return;
			}
			File file = new File(picPath);
			LogDog.i("图片压缩前大小:"+file.length());
			if (!file.exists()) {
				AbToastUtil.showToast(StartNotesActivity.this, "照片数据异常!");
				return;
			}
			// A picked picture is first copied into dir, since imageCompress deletes the file it compresses.
			if (requestCode != TakePictureActivity.REQUEST_CODE) {
				picPath = compressPic(picPath).getAbsolutePath();
			}
			// Compression runs asynchronously, so the draft below stores picPath as it is now;
			// path changes only when Luban reports back.
			imageCompress(picPath);

			// The draft row keyed by the plain account is rewritten after each photo.
			CarStartInfo2 carInfo = new CarStartInfo2();

			carInfo.setAccount(userBean.account);
			carInfo.setCarCode(carNumber.getText().toString().trim());
			carInfo.setTimeStamp(timeStamp);
			carInfo.setCarnum(carNumber2.getText().toString().trim());
			carInfo.setsMileage(startMileage.getText().toString().trim());
			carInfo.setsAddr(startAddress.getText().toString().trim());
			carInfo.setsLongitude(startLongitude.getText().toString().trim());
			carInfo.setsLatitude(startLatitude.getText().toString().trim());
			carInfo.setsImgPath(picPath);
			carInfo.setSpCarType(spCarType.getSelectedItem()==null?"":spCarType.getSelectedItem().toString());
			
			carInfo.setEtLicheng(etLicheng.getText().toString().trim());
			carInfo.setOrcPath(ocrPath);
			dao = new CarStartDao(StartNotesActivity.this);
			dao.startWritableDatabase(false);
			// Because the delete runs first, the count below is 0 and insert is taken, leaving one
			// row for the account.
			dao.delete("account=?", new String[]{userBean.account});
			if (dao.queryCount("account=?", new String[]{userBean.account}) > 0) {
				dao.update(carInfo);
			} else {
				dao.insert(carInfo);
			}
			dao.closeDatabase();

		}else if (resultCode==RESULT_OK&&requestCode==ORC_REQUEST_CODE){
			// Recognition result: "destination" is the odometer photo, "result" the recognized
			// mileage and "isUpDate" whether to open the keyboard.
			ocrPath = data.getStringExtra("destination");
			LogDog.i("识别模式"+ocrPath);
			if (ocrPath==null) {
				return;
			}
			LogDog.i(new File(ocrPath).length()/1024);
			String result = data.getStringExtra("result");
			isUpDate = data.getBooleanExtra("isUpDate", false);
			if (ocrPath==null||ocrPath.isEmpty()){
				return;
			}
			ivOcr.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file://"+ocrPath, ivOcr);
			etLicheng.setVisibility(View.VISIBLE);
			etLicheng.setText(result);
			etLicheng.setFocusable(true);
			etLicheng.setFocusableInTouchMode(true);
			if (isUpDate){
				LogDog.i("强制获取到焦点");
				showInput(etLicheng);
			}
		}else {
			// Any other result, including a cancelled capture, only shows a toast.
			AbToastUtil.showToast(this,"未返回照片信息!");
			LogDog.i("图片地址="+path);
		}
	}

	/**
	 * 提交数据
	 * 
	 * @param reverseAddress 反地理编码得到的地址
	 * @param s 里程
	 */
	private void upLoadInfo(String reverseAddress,String s) {
		// Offline, the current input is saved as a failed draft and the screen closes without a
		// request.
		if (!CarNetService.HasCarNetWork) {
			AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！已存到草稿箱");
			savedata();
			finish();
			return;
		}

		AbHttpUtil mAbHttpUtils = AbHttpUtil.getInstance(this);
		// 15 second timeout for this upload.
		mAbHttpUtils.setTimeout(15000);
		AbRequestParams params = new AbRequestParams();
		UserBean user = Utils.readOAuth(this);
		params.put("useraccount",user.account);
		params.put("deptid", String.valueOf(user.deptId));
		params.put("carcode", this.carNumber.getText().toString().trim());
		params.put("outCarstatus", String.valueOf(spCarType.getSelectedItem().toString()));
		params.put("sphotopath", fileData);
		params.put("fileName",fileName);
		params.put("type","1");
		// A resubmitted draft sends its stored timestamp and isDraft=1; a new trip sends timeStamp
		// from getStamp.
		if (type==1){
			Log.e("upLoadInfo: ",timeStamp2+"" );
			params.put("createDateTamp",timeStamp2);
			params.put("isDraft","1");
		}else {
			Log.e("upLoadInfo2: ",timeStamp+"" );
			params.put("createDateTamp",timeStamp);
		}
		params.put("checkFlag", checkFlag+"");
		params.put("sLatitude", startLatitude.getText().toString());
		params.put("sLongitude", startLongitude.getText().toString());
		// An empty address, or the text "null" from a location without an address, stops the
		// upload with a toast; the sAddr value put here is not sent.
		if (startAddress.getText().toString().equals("null")||TextUtils.isEmpty(startAddress.getText().toString())){
			params.put("sAddr", reverseAddress);
			cancelProgressDialog();
			AbToastUtil.showToast(getApplicationContext(), "无地址信息,请稍候再试!");
			return;
		}
		params.put("sAddr", startAddress.getText().toString());
		// sAddr is the address from the location listener; soAddr is the reverse-geocoded address
		// of the server-side position.
		params.put("soAddr",reverseAddress);
		// An empty mileage string is sent as 0.
		if (!TextUtils.isEmpty(s)) {
			params.put("smileage", s);
		}else {
			params.put("smileage", 0);
		}
		params.put("user_account", user.account);
		String licheng = etLicheng.getText().toString().trim();
		if (!licheng.isEmpty()) {
			params.put("actsmileage", licheng);
		}
		// The odometer photo goes as Base64 with its file name only when ocrPath is set.
		if (ocrPath!=null&&!ocrPath.isEmpty()){
			params.put("actsphotopath",MediaUtil.FileToString(ocrPath));
			params.put("actsFileName",new File(ocrPath).getName());
		}
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}
		// Values longer than 100 characters are cut to their first 50 characters, so the Base64
		// photos do not fill the record written by appendMethodB.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (!TextUtils.isEmpty(value)&&value.length()>100){
				value = value.substring(0,50);
				sb.append(key+"-"+value+",");
			}else {
				sb.append(key+"-"+value+",");
			}
		}
		LogDog.i("提交出车数据");
		Utils.appendMethodB("出车-提交时间："+Utils.getTime()+"接口名称：/AndroidFaceController/insertVehicleTripRecordFace上传的参数："+sb.toString()+"\n");
		mAbHttpUtils.post("https://server.example//AndroidFaceController/insertVehicleTripRecordFace", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode,String content) {
				LogDog.e("出车=" + content);
				cancelProgressDialog();
				// The reply is parsed on the main thread in mHandler case 3.
				mHandler.obtainMessage(3, 0, 0, content).sendToTarget();
				Utils.appendMethodB("出车-请求成功返回的时间："+Utils.getTime()+"\n接口名称：/AndroidFaceController/insertVehicleTripRecordFace"+
						"\n请求成功返回的Content："+content+"\n");
			}

			@Override
			public void onFailure(int statusCode,String content, Throwable error) {
				LogDog.e("出车=" + content);
				LogDog.e(statusCode);
				cancelProgressDialog();
				// A failed request keeps the trip as a failed draft and closes the screen.
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！已存到草稿箱");
				savedata();
				finish();
				Utils.appendMethodB("出车-请求失败返回的时间："+Utils.getTime()+"\n接口名称：/AndroidFaceController/insertVehicleTripRecordFace"+
						"\n请求失败返回的状态码："+statusCode+"\n后台返回的内容:"+content+"\n错误:"+error);
			}
			@Override
			public void onFinish() {}

			@Override
			public void onStart() {}
		});
	}

	/**
	 * Returns an empty string when the file does not exist or reading fails. Base64.DEFAULT wraps
	 * its output into lines.
	 */
	public static String FileToString(String fileName) {
		if (!new File(fileName).exists()) {
			return "";
		}
		String result = "";
		if (fileName != null) {
			try {
				// 转成字节数组
				byte[] buffer = null;
				buffer = read(new FileInputStream(fileName));
				// 转成base64
				result = new String(Base64.encode(buffer, Base64.DEFAULT));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; a
	 * null stream gives null.
	 */
	public static byte[] read(InputStream inputStream) throws Exception {
		byte[] buffer = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (inputStream != null) {
			byte[] b = new byte[1024];
			int n;
			while ((n = inputStream.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			bos.close();
			inputStream.close();
			buffer = bos.toByteArray();
		}
		return buffer;
	}

	private int TAKE_PIC_REQUEST_CODE=1;
	private int SELECT_PIC_REQUEST_CODE=2;
	/**
	 * Request codes for the picker; onActivityResult handles both codes the same way.
	 */
	private int SELECT_PIC_KITKAT = 3;
	private int SELECT_PIC_OTHER = 4;

	@Override
	public void onClick(View v) {
		// Views bound to this listener in findView are routed here by id.
		switch (v.getId()) {
		// 返回按钮
		case R.id.btn_start_back:
			// In the recognition-first flow, going back reopens OutNotes.
			if (isOCr){
				startActivity(new Intent(this,OutNotes.class));
			}
			finish();
			break;

		// 拍照按钮
		case R.id.btn_start_phote:
			// Clears any encoded data, then requires the alias before opening the camera.
			fileData="";
			if (!check()) {
				return;
			}
			TakePictureActivity.start(this, TakePictureActivity.REQUEST_CODE);
			break;

		// 重置照片信息
		case R.id.btn_start_reset:
			// Only the in-memory path and preview are cleared; a saved draft row keeps its photo
			// path.
			path="";
			fileData="";
			imgvImageView.setVisibility(View.INVISIBLE);
			break;

		// 查看大图
		case R.id.endImage:
			if (path.equals("") || path == null) {
				AbToastUtil.showToast(StartNotesActivity.this, "无法预览");
				return;
			}
			// Opens the full-size view of the start photo.
			Intent intent2 = new Intent(StartNotesActivity.this,
					ImageLookActivity.class);
			intent2.putExtra("path", path);
			startActivity(intent2);
			break;
			case R.id.iv_ocr:
				LogDog.i("查看识别的图片"+ocrPath);
				// Shows a toast instead of opening the viewer when there is no odometer photo.
				if (TextUtils.isEmpty(ocrPath)){
					AbToastUtil.showToast(StartNotesActivity.this, "无法预览");
					return;
				}
				Intent intent3 = new Intent(StartNotesActivity.this,
						ImageLookActivity.class);
				intent3.putExtra("path", ocrPath);
				startActivity(intent3);
				break;
		//拍公里数
			case R.id.btn_ocr_take:
				// Capturing the odometer does not require the alias.
				TakePictureActivity.start(this,ORC_REQUEST_CODE,true);
				break;

			case R.id.btn_select_pic:
				if (!check()) {
					return;
				}else {
					// The current photo is dropped before picking, so a cancelled pick leaves no
					// photo.
					path="";
					fileData="";
					imgvImageView.setVisibility(View.INVISIBLE);
					Intent intentPic = new Intent(Intent.ACTION_GET_CONTENT);
					intentPic.addCategory(Intent.CATEGORY_OPENABLE);
					// The image/jpeg filter matches the .jpg/.jpeg rule in cheack.
					intentPic.setType("image/jpeg");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						startActivityForResult(intentPic, SELECT_PIC_KITKAT);
					} else {
						startActivityForResult(intentPic, SELECT_PIC_OTHER);
					}
				}
				break;
		}
	}

	/**
	 * 限制输入类型为数字类型
	 */
	public void setNumericType(EditText et) {
		// Accepts digits and '.' at the key level; repeated dots are trimmed later by
		// setPricePoint.
		NumberKeyListener numberKeyListener = new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				char[] numberChars =
						{
								'0',
								'1',
								'2',
								'3',
								'4',
								'5',
								'6',
								'7',
								'8',
								'9',
								'.'
						};
				return numberChars;
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			}
		};
		et.setKeyListener(numberKeyListener);
	}

	/**
	 * 限制小数点位数
	 *
	 * @param beforeDot 小数点前保留位数
	 * @param afterDot  小数点后保留位数
	 */
	public void setPricePoint(final EditText editText, final int beforeDot,
							  final int afterDot) {
		// Each rule that changes the text calls setText, which fires this watcher again on the
		// already trimmed text.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// If the point comes after more than beforeDot characters, or there is no point
				// and the text is too long, the text is cut to beforeDot characters. With 3,
				// "1234.5" and "1234" both become "123".
				if (s.toString().contains(".")) {
					if (s.toString().indexOf(".") > beforeDot) {
						s = s.toString().subSequence(0, beforeDot);
						editText.setText(s);
						editText.setSelection(editText.length());
					}
				} else {
					if (s.toString().length() > beforeDot) {
						s = s.toString().subSequence(0, beforeDot);
						editText.setText(s);
						editText.setSelection(editText.length());
					}
				}

				// A second point typed at the end is removed: "1.2." becomes "1.2".
				if (s.toString().length() != 0) {
					if (s.toString()
							.substring(0, s.toString().length() - 1)
							.contains(".")) {
						if (s.toString()
								.substring(s.toString().length() - 1)
								.equals(".")) {
							s = s.toString().subSequence(0,
									s.toString().length() - 1);
							editText.setText(s);
							editText.setSelection(s.length());
						}
					}
				}
				// Extra decimals are cut: with afterDot 6, "12.1234567" becomes "12.123456".
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > afterDot) {
						s = s.toString()
								.subSequence(
										0,
										s.toString().indexOf(".")
												+ afterDot + 1);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// A leading 0 not followed by a point is reduced to "0"; for example, "05" becomes
				// "0".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void afterTextChanged(Editable s) {}
		});
	}
	/**
	 * Shows the server's message; confirming dismisses the dialog and finishes the screen.
	 */
	private void backDialog(final String message) {
		new android.app.AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(message)
				.setNegativeButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				})
				.show();
	}
	/**
	 * The context is used only when a new dialog is built; an existing one just gets the new
	 * message and cancelable flags.
	 */
	public void showProgressDialog(Context context, String message,
								   boolean isCancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancelable);
		mProgressDialog.setCanceledOnTouchOutside(isCancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Dismisses the dialog and nulls the field, so the next showProgressDialog builds a new one.
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Posts the alias and the account with a 5 second timeout; the caller's listener receives the
	 * reply.
	 */
	private void getcarNumber(String string,AbStringHttpResponseListener listener) {
		AbHttpUtil mHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams mRequestParams = new AbRequestParams();
		mRequestParams.put("alias", string);
		mRequestParams.put("user_account",Utils.readOAuth(this).account);
		mHttpUtil.setTimeout(5000);
		mHttpUtil.post("https://server.example//VehicleinfoController/findCarNumberByCarAlias", mRequestParams, listener);
	}
	/**
	 * Writes the current input as the row keyed by account+"fail". This is reached only after
	 * cheack has passed, so a car type is selected.
	 */
	private void savedata() {
		CarStartInfo2 carInfo = new CarStartInfo2();
		carInfo.setAccount(userBean.account+"fail");
		carInfo.setCarCode(carNumber.getText().toString().trim());
		// A resubmitted draft keeps its original timestamp.
		carInfo.setTimeStamp(type==1?timeStamp2:timeStamp);
		carInfo.setCarnum(carNumber2.getText().toString().trim());
		carInfo.setsMileage(startMileage.getText().toString().trim());
		carInfo.setsAddr(startAddress.getText().toString().trim());
		carInfo.setsLongitude(startLongitude.getText().toString().trim());
		carInfo.setsLatitude(startLatitude.getText().toString().trim());
		carInfo.setsImgPath(path);
		carInfo.setSpCarType(spCarType.getSelectedItem().toString());
		carInfo.setEtLicheng(etLicheng.getText().toString().trim());
		carInfo.setOrcPath(ocrPath);
		dao =new CarStartDao(this);
		// deleteAll runs before the writable database is opened.
		dao.deleteAll();
		dao.startWritableDatabase(false);
		// Updates an existing failed row if there is one, else inserts it.
		if(dao.queryCount("account=?",new String[]{userBean.account+"fail"})>0){
			dao.update(carInfo);
		}else {
			dao.insert(carInfo);
		}
		dao.closeDatabase();
	}
	/**
	 * Asks the server for a device position and mileage at the submit timestamp for the car
	 * number, with a 10 second timeout. A position leads to reverse geocoding; otherwise the
	 * upload goes ahead with the current address and mileage "0".
	 */
	private void getOBDLatLngByTime() {
		if (!CarNetService.HasCarNetWork) {
			AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！已存到草稿箱");
			savedata();
			finish();
			return;
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		UserBean user = Utils.readOAuth(this);
		params.put("user_account", user.account);
		// Sends the same timestamp that upLoadInfo will send as createDateTamp.
		if (type==1){
			Log.e("upLoadInfo: ",timeStamp2+"" );
			params.put("subTime",timeStamp2);
		}else {
			Log.e("upLoadInfo2: ",timeStamp+"" );
			params.put("subTime",timeStamp);
		}
		params.put("vehicleCard", carNumber2.getText().toString());
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post("https://server.example//AndroidFaceController/getOBDLatLngByTime", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode,String content) {
				Log.e("onSuccess: ",content );
				double latitude=0.0;
				double longitude=0.0;
				String s = "";
				try {
					// totalNum becomes the mileage string s, or "0" when absent; a missing rtn or
					// hisGPSdataInfo throws and leaves both coordinates at 0.0.
					if (new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").has("totalNum")){
						s = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getString("totalNum");
					}else {
						s = "0";
					}

					// The server coordinates overwrite the latitude and longitude fields before
					// the upload reads them.
					latitude = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getDouble("latitude");
					longitude = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getDouble("longitude");
					startLatitude.setText(""+latitude);
					startLongitude.setText(""+longitude);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Both coordinates must be non-zero; for example, a latitude of 31.2 with
				// longitude 0.0 takes the else branch with mileage "0".
				if (latitude!=0.0&&longitude!=0.0){
					getLocation(getgpsfrombaidu(latitude,longitude),s);
				}else {
					upLoadInfo(startAddress.getText().toString(), "0");
				}
			}

			@Override
			public void onFailure(int statusCode,String content, Throwable error) {
				// A failed request is recorded, then the trip is saved as a failed draft and the
				// screen closes.
				Utils.appendMethodB("出车-请求失败返回的时间："+Utils.getTime()
						+"\n接口名称：/AndroidFaceController/getOBDLatLngByTime"
						+"\n请求失败返回的状态码："+statusCode
						+"\n后台返回的内容:"+content
						+"\n错误:"+error);
				LogDog.i(content);
				LogDog.i(error);
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！已存到草稿箱");
				savedata();
				finish();
			}
			@Override
			public void onFinish() {
			}

			@Override
			public void onStart() {}
		});
	}

	/**
	 * Converts a raw device GPS coordinate with CoordinateConverter from CoordType.GPS into the
	 * map SDK's coordinate system.
	 */
	private LatLng getgpsfrombaidu(double latitude, double longitude) {
		LatLng sourceLatLng= new LatLng(latitude,longitude);
//将GPS设备采集的原始GPS坐标转换成百度坐标
		CoordinateConverter converter  = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
//sourceLatLng待转换坐标
		converter.coord(sourceLatLng);
		return converter.convert();
	}

	/**
	 * Builds a new GeoCoder for each call; the forward-geocode callback takes no action, and only
	 * the reverse result moves the submit on.
	 */
	private void getLocation(LatLng coordinate, final String s) {
		//实例化一个地理编码查询对象
		GeoCoder geoCoder = GeoCoder.newInstance();
		//设置反地理编码位置坐标
		ReverseGeoCodeOption op = new ReverseGeoCodeOption();
		op.location(coordinate);

		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			//获取地理编码结果
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					//没有找到结果
				}else {
				}
			}
			//获取反地理编码结果
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// With no reverse result, the trip is saved as a failed draft and the screen
				// closes.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					//没有找到结果
					cancelProgressDialog();
					AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！已存到草稿箱");
					savedata();
					finish();
				}else {
					// Uploads with the geocoded address and the mileage taken from the server
					// reply.
					upLoadInfo(result.getAddress(), s);
				}
			}
		});

		geoCoder.reverseGeoCode(op);
	}
}

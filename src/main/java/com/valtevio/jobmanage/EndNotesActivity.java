/*
 * Runs the end-of-trip form: it collects the end photo, optional odometer recognition photo and
 * result, mileage, address, coordinates, toll fee and note, then submits them. Submitting first
 * reads the photo into a string on a worker thread, then asks the server for the vehicle's last
 * GPS fix and mileage by timestamp, reverse-geocodes that fix, and posts the trip record. The
 * handler mHandler puts those background results back on the main thread. Form values are kept in
 * the CarEndDao table: under the plain account after each photo, and under the account plus "fail"
 * as a draft when offline or when a request fails; onCreate restores the draft. A device location
 * fix is corrected through the static X/Y offset tables, which are loaded once from an asset file.
 */
package com.valtevio.jobmanage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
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
import com.valtevio.jobmanage.dao.CarEndDao;
import com.valtevio.jobmanage.data.CarEndInfo;
import com.valtevio.jobmanage.data.OutInfo;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Also serves as the click listener for the photo, preview, reset, back, picker and recognition
 * controls; the submit button has its own double-click-guarded listener.
 */
public class EndNotesActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Longitude offsets for a 660-by-450 grid (660 × 450 = 297000) that c2s reads. The arrays are
	 * static, so they are filled once and shared by every instance of the activity.
	 */
	public final static double X[] = new double[297000];
	/**
	 * Latitude offsets, with the same layout and indexing as X.
	 */
	public final static double Y[] = new double[297000];
	private ProgressDialog mProgressDialog;
	/**
	 * Path of the current end photo. check validates it before submit, and imageCompress replaces
	 * it with the compressed file.
	 */
	private String path = "";
	/**
	 * String form of the photo file, filled on a worker thread just before submit and sent as the
	 * ephotopath parameter.
	 */
	private String fileData;
	private Button btn_end_back, btn_phote, btn_reset, btn_submit, btn_look, btn_select_pic, btn_ocr_take;
	private ImageView imageView, ivOcr;
	private EditText endMileage, endNode, endAddress, endLongitude, endLatitude, roadBridgeFee;
	private TextView name, plates, carNumber, time;
	private AbHttpUtil mAbHttpUtils;
	private UserBean userBean;
	private String fileName;
	private LocationClient mLocationClient;
	private SharedPreferences mPref;
	private BDLocationListener mBdLocationListener;
	private CarEndDao dao;
	/**
	 * daoEndTimeStamp comes from a restored draft; endTimeStamp is fetched by getStamp when the
	 * screen opens. getOBDLatLngByTime chooses between them by type.
	 */
	private String daoEndTimeStamp, endTimeStamp;
	private OutInfo mInfo;
	/**
	 * id is the trip number from the "info" extra. type comes from the "type" extra: 1 makes the
	 * submit send the draft timestamp with isDraft, and 0 lets message 8 store the fetched stamp.
	 */
	private int id, type;
	/**
	 * Message codes: 0 starts the server chain after the photo string is ready, 1 hides the
	 * progress dialog, 2 shows the photo, 3 handles the upload response, and 8 stores the
	 * timestamp.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Asks for a collection after the photo string has been built in memory,
					// before the upload chain starts.
					System.gc();
					getOBDLatLngByTime();
					break;
				case 1:
					cancelProgressDialog();
					break;
				case 2:
					imageView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("file://" + path, imageView);
					break;
				case 3:
					// A null or empty body stops here. A timeout marker is only toasted and logged
					// and still goes through parsing, where it most likely fails the JSON step.
					String content = (String) msg.obj;
					if (TextUtils.isEmpty(content)) {
						AbToastUtil.showToast(getApplicationContext(), "服务器返回异常!");
						return;
					} else if (content.contains("net_error_time_out")) {
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器!");
						Utils.appendMethodB("收车-请求失败返回的时间：" + Utils.getTime()
								+ "\n后台返回的内容:"+content+"\n");
					}
					try {
						JSONObject obj = new JSONObject(content);
						int code = obj.getInt("code");
						// Any code other than 100000 ends handling with the server's message. A
						// body that is not JSON skips this check and is judged only by the
						// substring tests below.
						if (code != 100000) {
							AbToastUtil.showToast(getApplicationContext(), obj.getString("message"));
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogDog.e("出车:" + e.getLocalizedMessage());
						Utils.appendMethodB("收车-请求失败返回的时间：" + Utils.getTime()
								+ "\n后台返回的内容:"+content+"\n错误:"+e.getLocalizedMessage());
					}
					// The match ignores case, so "success" anywhere in the body counts as success.
					if (content.toLowerCase().contains("SUCCESS".toLowerCase())) {
						AbToastUtil.showToast(getApplicationContext(), "数据提交成功!");
						Intent intent = new Intent();
						intent.setAction("close");
						sendBroadcast(intent);
						// After success, the stored stamp is cleared and the plain-account photo
						// record is removed, so the next trip starts without them.
						mPref.edit().putString("endTimeStamp", "").commit();
						dao = new CarEndDao(EndNotesActivity.this);
						dao.startWritableDatabase(false);
						dao.delete("account=?", new String[]{userBean.account});
						dao.closeDatabase();
						// Removes the folder where compressPic writes picked pictures. Failures
						// are ignored so that finishing the screen still happens.
						try {
							Utils.deleteFileD(new File(dir));
						} catch (Exception e) {

						}
						setResult(1002);
						// When the screen was opened from the recognition flow, the outgoing-trip
						// screen is opened again before this one closes.
						if(isOCr){
							Intent intent1 = new Intent(EndNotesActivity.this,OutNotes.class);
							startActivity(intent1);
						}
						finish();
					} else if (content.toLowerCase().contains("FAILED".toLowerCase())) {
						AbToastUtil.showToast(getApplicationContext(), "数据提交失败");
						Utils.appendMethodB("收车-请求失败返回的时间：" + Utils.getTime()
								+ "\n后台返回的内容:"+content+"\n");
					} else {
						AbToastUtil.showToast(getApplicationContext(), "未知错误");
						Utils.appendMethodB("收车-请求失败返回的时间：" + Utils.getTime()
								+ "\n后台返回的内容:"+content);
					}
					break;
				case 8:
					// Only type 0 persists the fetched stamp. A draft resubmission keeps using
					// daoEndTimeStamp.
					if (type == 0) {
						mPref.edit().putString("endTimeStamp", endTimeStamp).commit();
					}
					break;
				default:
					break;
			}
		};
	};
	private Utils utils = new Utils();
	private int TAKE_PIC_REQUEST_CODE = 1;
	private int SELECT_PIC_REQUEST_CODE = 2;

	/**
	 * Folder that compressPic writes picked pictures into. It is deleted after a successful
	 * submit.
	 */
	private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";
	private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "jobmanage2";

	private String ocrPath;
	private boolean isUpDate;
	private EditText etLicheng;
	private int SELECT_PIC_KITKAT = 3;
	private int SELECT_PIC_OTHER = 4;
	private View timeline, timelayout;
	/**
	 * Set from the "isOCr" extra. It makes the photo show at once and sends the user to OutNotes
	 * on back or after success.
	 */
	private boolean isOCr;

	// 接收转换后的经纬度并填入输入框
	@SuppressLint("HandlerLeak")
	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so the converted coordinates posted from the table-loading
			// thread can be written into the fields here.
			Bundle data = msg.getData();
			double lo = data.getDouble("lo");
			double la = data.getDouble("la");
			endLongitude.setText("" + lo);
			endLatitude.setText("" + la);
		}
	};

	/**
	 * The order matters: views must be bound before getIntentData and the draft restore touch
	 * them, and getStamp starts early so the network time is usually ready by the time of submit.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.end_notes);
		findView();
		mPref = getSharedPreferences("time", MODE_PRIVATE);
		userBean = Utils.readOAuth(this);
		getStamp();
		// The draft restore below can overwrite path and ocrPath that getIntentData just read from
		// the intent.
		type = getIntent().getIntExtra("type",0);
		getIntentData();
		timeline.setVisibility(View.VISIBLE);
		timelayout.setVisibility(View.VISIBLE);
		userBean = Utils.readOAuth(this);
		dao = new CarEndDao(EndNotesActivity.this);
		dao.startWritableDatabase(false);
		// Drafts are stored under the account plus "fail", so this query finds only the form saved
		// by savedata, not the plain per-photo record.
		ArrayList<CarEndInfo> data = (ArrayList<CarEndInfo>) dao.queryList(null, "account=?",
				new String[]{userBean.account + "fail"}, null, null, null, null);
		// A restored draft also restores its timestamp into daoEndTimeStamp, which a type 1 submit
		// sends as subTime.
		if (data.size() > 0) {
			CarEndInfo Info = data.get(0);
			endMileage.setText(Info.geteMileage() + "");
			endAddress.setText(Info.geteAddr() + "");
			endLongitude.setText(Info.geteLongitude() + "");
			endLatitude.setText(Info.geteLatitude() + "");
			roadBridgeFee.setText(Info.getRoadBridgeFee() + "");
			endNode.setText(Info.getRemark() + "");
			daoEndTimeStamp = Info.getTimeStamp();
			time.setText(daoEndTimeStamp);
			path = Info.geteImgPath();
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file://" + path, imageView);
			ocrPath = Info.getOrcPath();
			ivOcr.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file://" + ocrPath, ivOcr);
			etLicheng.setVisibility(View.VISIBLE);
			etLicheng.setText(Info.getEtLicheng());
			dao.closeDatabase();
		}
		// Starts one location request. Its listener fills the address and the corrected
		// coordinates when a fix arrives.
		initLocService();
		locService.start();
		// mInfo is the outgoing record; its start mileage, car code and car number are read by the
		// save, upload and mileage-check paths.
		mInfo = (OutInfo) getIntent().getSerializableExtra("info");
		if (mInfo != null) {
			id = mInfo.getId();
		}

	}

	/**
	 * Reads the launch extras: "path" for the end photo, "destination" and "result" for the
	 * recognition photo and its mileage text, the isOCr and isUpDate flags, and the vehicle.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			ocrPath = intent.getStringExtra("destination");
			path = intent.getStringExtra("path");
			String result = intent.getStringExtra("result");
			isOCr = intent.getBooleanExtra("isOCr", false);
			isUpDate = intent.getBooleanExtra("isUpDate", false);
			LogDog.i(isUpDate);
			Vehicleinfo vehicleinfo = (Vehicleinfo) intent.getSerializableExtra("vehicleinfo");
			final ImageLoader mImageLoader = ImageLoader.getInstance();
			// From the recognition flow the end photo path is already known, so it is shown right
			// away.
			if (isOCr) {
				imageView.setVisibility(View.VISIBLE);
				mImageLoader.displayImage("file://" + path, imageView);
			}
			// The mileage field becomes editable only once a recognition image exists; findView
			// makes it non-focusable before that.
			if (ocrPath != null && !ocrPath.isEmpty()) {
				ivOcr.setVisibility(View.VISIBLE);
				mImageLoader.displayImage("file://" + ocrPath, ivOcr);
				etLicheng.setVisibility(View.VISIBLE);
				etLicheng.setText(result);
				etLicheng.setFocusable(true);
				etLicheng.setFocusableInTouchMode(true);
				// isUpDate opens the keyboard on the mileage field so the recognized value can be
				// corrected at once.
				if(isUpDate){
					LogDog.i("强制获取到焦点");
					showIntentInput(etLicheng);
				}
			}
			if (vehicleinfo != null) {
				carNumber.setText(vehicleinfo.getVehicleCardtTwo());
			}
		}
	}

	/**
	 * 显示软键盘
	 *
	 * @param et 目标EditText组件。
	 */
	public void showInput(EditText et) {
		LogDog.i("显示键盘");
		// Focus is requested before the toggle so that the forced keyboard targets this field.
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}


	/**
	 * Used during onCreate. The keyboard request runs 500 ms later on a Timer thread instead of at
	 * once.
	 */
	public void showIntentInput(final EditText et) {
		LogDog.i("显示键盘");
		et.requestFocus();
		Timer timer = new Timer();
		//设置定时任务
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService
						(Context.INPUT_METHOD_SERVICE);
				// Calls showSoftInput and then also forces a toggle, so the keyboard appears even
				// if the first request is ignored.
				inputManager.showSoftInput(et, 2);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			}
		}, 500);
	}

	/**
	 * Binds the views, restricts the numeric fields, and wires the listeners. It must run before
	 * any method that reads a field.
	 */
	private void findView() {
		etLicheng = (EditText) findViewById(R.id.et_licheng);
		// Kept non-focusable until a recognition result arrives in getIntentData or
		// onActivityResult.
		etLicheng.setFocusable(false);
		etLicheng.setFocusableInTouchMode(false);
		name = (TextView) findViewById(R.id.Name);
		imageView = (ImageView) findViewById(R.id.endImage2);
		plates = (TextView) findViewById(R.id.plates);
		carNumber = (TextView) findViewById(R.id.carNumber);
		endMileage = (EditText) findViewById(R.id.endMileage);
		timelayout = findViewById(R.id.timelayout);
		timeline = findViewById(R.id.timeline);
		time = (TextView) findViewById(R.id.time);
		// Focusing the end mileage resets the "endMileage" flag in "jobManage" to false;
		// showDialog1 sets it back to true once a value is accepted.
		endMileage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					getSharedPreferences("jobManage", MODE_PRIVATE)
							.edit()
							.putBoolean("endMileage", false)
							.commit();
				}
				getSharedPreferences("jobManage", MODE_PRIVATE)
						.getBoolean("jobManage", false);
			}
		});
		endAddress = (EditText) findViewById(R.id.endAddress);
		endLongitude = (EditText) findViewById(R.id.endLongitude);
		endLatitude = (EditText) findViewById(R.id.endLatitude);
		endNode = (EditText) findViewById(R.id.endNote);
		btn_end_back = (Button) findViewById(R.id.btn_end_back);
		btn_phote = (Button) findViewById(R.id.btn_phote);
		btn_reset = (Button) findViewById(R.id.btn_reset);
		btn_look = (Button) findViewById(R.id.btn_look);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		roadBridgeFee = (EditText) findViewById(R.id.roadBridgeFee);
		btn_select_pic = (Button) findViewById(R.id.btn_select_pic);
		btn_ocr_take = (Button) findViewById(R.id.btn_ocr_take);
		// 添加自定义截取点方法
		setNumericType(endMileage);
		setNumericType(endLongitude);
		setNumericType(endLatitude);
		setNumericType(roadBridgeFee);
		// Digits allowed before and after the point: coordinates 3 and 6, mileage 7 and 3, toll
		// fee 7 and 2.
		setPricePoint(endLongitude, 3, 6);
		setPricePoint(endLatitude, 3, 6);
		setPricePoint(endMileage, 7, 3);
		setPricePoint(roadBridgeFee, 7, 2);
		ivOcr = (ImageView) findViewById(R.id.iv_ocr);
		ivOcr.setOnClickListener(this);
		btn_end_back.setOnClickListener(this);
		imageView.setOnClickListener(this);
		btn_phote.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		btn_look.setOnClickListener(this);
		btn_select_pic.setOnClickListener(this);
		btn_ocr_take.setOnClickListener(this);
		// Submit path: check2, then check for a valid photo, then the progress dialog, then
		// reading the file off the main thread, then message 0 to continue on the main thread.
		btn_submit.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				if (!check2())
					return;
				if (!check()) {
					cancelProgressDialog();
					return;
				}
				showProgressDialog(EndNotesActivity.this, "正在提交数据,请稍后....", false);
				// Reading the photo can be slow for large files, so it runs on a worker thread.
				// The handler message then continues on the main thread.
				new Thread() {
					public void run() {
						fileData = MediaUtil.FileToString(path);
						mHandler.obtainMessage(0).sendToTarget();

					}
				}.start();
			}
		});
	}

	/**
	 * Sets endTimeStamp on a background thread. Until that thread ends, endTimeStamp stays null.
	 */
	private void getStamp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the Date header of a web response as the time source, falling back to the
				// device clock.
				endTimeStamp = getTime("http://www.baidu.com");
			}
		}).start();
	}

	/**
	 * 从网络获取系统时间
	 */
	private String getTime(String webUrl) {
		// The result is "yyyy-MM-dd HH:mm:ss". An exception falls back to the device clock without
		// sending message 8.
		String time = null;
		SimpleDateFormat dateFormatNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			URL url = new URL(webUrl);// 取得资源对象
			URLConnection uc = url.openConnection();// 生成连接对象
			uc.connect(); // 发出连接
			// getDate returns 0 when the response has no Date header, which formats as a 1970
			// date; the check below catches that case.
			long ld = uc.getDate(); // 取得网站日期时间
			Date date = new Date(ld);//转换为标准时间对象
			time = dateFormatNow.format(date);
			LogDog.i(time);

			// A 1970 result is treated as "no server time", and the device clock is used instead.
			if(time==null || time.isEmpty() || time.contains("1970") ){
				Date date1 = new Date(System.currentTimeMillis());
				time = dateFormatNow.format(date1);
				LogDog.i("获取手机时间");
			}
			// Posted after a successful connection. It lets handler case 8 store the stamp for
			// type 0.
			mHandler.sendEmptyMessage(8);
		} catch (Exception e) {
			Date date2= new Date(System.currentTimeMillis());
			time = dateFormatNow.format(date2);
			LogDog.e("获取时间:"+e.getLocalizedMessage()+":"+time);
		}

		return time;
	}


	/**
	 * 里程数校验
	 */
	private void showDialog1() {
		// Checks the entered end mileage against the start mileage. For example, a start of 1200
		// and an end of 1750 differ by 550, which is at least 500, so a confirmation dialog
		// appears; a difference of 300 just sets the flag. An empty field does nothing.
		SharedPreferences preferences = getSharedPreferences(
				"jobManage", MODE_PRIVATE);
		if (!TextUtils.isEmpty(endMileage.getText().toString().trim())) {
			// Double.valueOf throws on text such as "." alone; setPricePoint turns a lone "." into
			// "0." before it reaches here.
			if ((Double.valueOf(endMileage.getText().toString().trim()) - mInfo
					.getsMileage()) >= 500) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setTitle("结束里程数确认").setMessage("结束里程数和开始里程数相差大于等于500，请确认")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								getSharedPreferences(
										"jobManage",
										MODE_PRIVATE).edit()
										.putBoolean("endMileage", true)
										.commit();
								dialog.dismiss();
							}
						}).setNegativeButton("重填", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								endMileage.getText().clear();
								getSharedPreferences(
										"jobManage",
										MODE_PRIVATE).edit()
										.putBoolean("endMileage", false)
										.commit();
								dialog.dismiss();
								endMileage.clearFocus();
								endMileage.requestFocus();
							}
						});
				// Not cancelable, so the user must either confirm the value or clear it with the
				// refill button.
				builder.setCancelable(false);
				builder.show();
			} else {
				// A difference under 500 is accepted silently by storing true.
				preferences.edit().putBoolean("endMileage", true).commit();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Created in initLocService and stopped in the listener after the first fix, so it supplies
	 * one location per start.
	 */
	private LocationService locService;

	/**
	 * Time string of the last good location fix.
	 */
	protected String bdTime;

	/***
	 * 初始化定位相关代码
	 */
	private void initLocService() {
		// Sets up the location service with its default options and a listener that handles one
		// fix. Failures store the location with type 0; success fills the address and the
		// corrected coordinates.
		locService = new LocationService(getApplicationContext());
		locService.setLocationOption(locService.getDefaultLocationClientOption());
		mBdLocationListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(final BDLocation location) {
				// Stops after the first callback so that later fixes do not overwrite what the
				// user has edited.
				if (null != locService) {
					locService.stop();
				}
				Log.d("####", "定位类型：" + location.getLocType() + "\n 经度：" + location.getLatitude()
						+ "\n 纬度：" + location.getLongitude() + "\n 地址：" + location.getAddrStr());
				// These failure types, including the raw value 167, count as no fix: the location
				// is stored with type 0 and only a toast is shown.
				if (location.getLocType() == BDLocation.TypeNetWorkException
						|| location.getLocType() == BDLocation.TypeOffLineLocationFail
						|| location.getLocType() == BDLocation.TypeCriteriaException
						|| location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail
						|| location.getLocType() == 167) {
					Utils.mBdLocation = location;
					Utils.mBdLocation.setLocType(0);
					AbToastUtil.showToast(EndNotesActivity.this, "无法获取定位信息");
				} else {
					double latitude = location.getLatitude(); // 获取纬度信息
					double longitude = location.getLongitude();
					String addr = location.getAddrStr();
					// A null address becomes the text "null"; upLoadData checks for that exact
					// text and falls back to the geocoded address.
					endAddress.setText(addr + "");
					bdTime = location.getTime();
					locService.stop();
					// The correction needs the X/Y tables. initXY runs the callback at once when
					// they are loaded, or otherwise after loading them on a worker thread.
					initXY(new MyCallBack() {
						@Override
						public void initComplete() {
							// PointDouble holds x as longitude and y as latitude, which matches
							// how c2s indexes the tables.
							PointDouble pd = new PointDouble(Double.valueOf(location.getLongitude()),
									Double.valueOf(location.getLatitude()));
							pd = c2s(pd);
							Utils.mBdLocation = location;
							// Rounded to 6 decimals, which matches the 6 places setPricePoint
							// allows in the coordinate fields.
							Utils.mBdLocation.setLongitude(doubleFormat(pd.x, 6));
							Utils.mBdLocation.setLatitude(doubleFormat(pd.y, 6));
							Log.d("######", "转换后的经纬度：" + pd.toString());
							Message message = new Message();
							Bundle bundle=new Bundle();
							bundle.putDouble("lo",Utils.mBdLocation.getLongitude());
							bundle.putDouble("la",Utils.mBdLocation.getLatitude());
							message.setData(bundle);
							// The callback may run on the loading thread, so the field update goes
							// through hd on the main thread.
							hd.sendMessage(message);
						}
					});

				}
			}

		};
		locService.registerListener(mBdLocationListener);
	}

	/**
	 * Called by initXY once the offset tables are ready, or after a load attempt that failed.
	 */
	public interface MyCallBack {
		public void initComplete();
	}

	/**
	 * 按偏移表迭代修正经纬度坐标，超出表范围时返回原坐标
	 */
	public PointDouble c2s(PointDouble resultPoint) {

		// Refines the point in up to 10 passes. Each pass bilinearly interpolates X and Y at the
		// current estimate and sets the new estimate to half of (input + 2 × estimate −
		// interpolated value). If an estimate leaves the table bounds, the original point is
		// returned.
		double baiduX = 0, baiduY = 0;
		double temp_x = resultPoint.x, temp_y = resultPoint.y;
		int nIterationCount = 10;
		while (nIterationCount-- > 0) {
			// 如果在地图表范围内
			if (temp_x >= 71.9989 && temp_x <= 137.8998 && temp_y >= 9.9997 && temp_y <= 54.8996) {
				// The grid starts at longitude 72 and latitude 10 with a 0.1 degree step. For
				// example, 116.35 and 39.94 give px 443 and py 299, so the base cell is 299 × 660
				// + 443 = 197783.
				double px_index = temp_x - 72.0;
				double py_index = temp_y - 10.0;
				// The truncated cell index. The highest in-bounds point gives px 658 and py 448,
				// so the corner (py + 1) × 660 + px + 1 reaches 296999, the last table entry.
				int px = (int) (px_index * 10.0);
				int py = (int) (py_index * 10.0);
				// Keeps the fraction inside the cell on a 0 to 1 scale. For the example above,
				// 0.05 becomes 0.5 and 0.04 becomes 0.4, and these weight the four corners.
				px_index = px_index - 0.1 * px;
				py_index = py_index - 0.1 * py;
				px_index = 10.0 * px_index;
				py_index = 10.0 * py_index;
				// The four terms weight the cell's corners by the opposite fractional distances,
				// giving a weighted average of X around the estimate.
				baiduX = resultPoint.x + temp_x - ((1.0 - px_index) * (1.0 - py_index) * X[py * 660 + px]
						+ px_index * (1.0 - py_index) * X[py * 660 + px + 1]
						+ px_index * py_index * X[(py + 1) * 660 + px + 1]
						+ (1.0 - px_index) * py_index * X[(py + 1) * 660 + px]) + temp_x;
				baiduY = resultPoint.y + temp_y - ((1.0 - px_index) * (1.0 - py_index) * Y[py * 660 + px]
						+ px_index * (1.0 - py_index) * Y[py * 660 + px + 1]
						+ px_index * py_index * Y[(py + 1) * 660 + px + 1]
						+ (1.0 - px_index) * py_index * Y[(py + 1) * 660 + px]) + temp_y;
				// Halving completes the averaging step. The result becomes the estimate for the
				// next pass.
				baiduX = baiduX / 2;
				baiduY = baiduY / 2;
				temp_x = baiduX;
				temp_y = baiduY;
			}
			// 如果不在地图表范围内，返回原坐标
			else {
				// Returns the input object itself, unchanged, even when earlier passes had moved
				// the estimate.
				return resultPoint;
			}
		}
		// Reached after all 10 passes stayed within the table.
		return new PointDouble(baiduX, baiduY);
	}

	/**
	 * Treats nonzero entries at X[6] and X[90] as proof that the tables are loaded. Otherwise it
	 * reads the asset on a new thread and calls back there, even if reading failed.
	 */
	private void initXY(final MyCallBack callBack) {
		if (X[6] != 0 && X[90] != 0) {
			callBack.initComplete();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.d("######", "正在初始化文件");
						InputStream resource = getResources().getAssets().open("axisoffset.dat");
						init(resource);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Called on the worker thread whether or not init succeeded; with empty
					// tables, c2s would interpolate zeros.
					callBack.initComplete();
				}
			}).start();
		}
	}

	/**
	 * The stream alternates longitude and latitude integers in units of 1/100000 degree. For
	 * example, the values at i = 4 and i = 5 go to X[2] and Y[2], and 1234567 is stored as
	 * 12.34567.
	 */
	public void init(InputStream pInputStream) throws Exception {
		ObjectInputStream objIn = new ObjectInputStream(pInputStream);
		int i = 0;
		try {
			// Reads while available() reports bytes. The stream is closed in finally even if a
			// read fails.
			while (objIn.available() > 0) {
				// i为偶数的点是经度偏移量，奇数点的是纬度偏移量
				if ((i & 1) == 1) {
					Y[(i - 1) >> 1] = objIn.readInt() / 100000.0;
				} else {
					X[i >> 1] = objIn.readInt() / 100000.0;
				}
				i++;
			}
		} finally {
			objIn.close();
		}
	}

	/**
	 * Accepts only a non-empty path ending in lower-case ".jpg" or ".jpeg" that exists on disk,
	 * and records its file name for the efilename parameter.
	 */
	private boolean check() {
		if (path == null || path.equals("")) {
			AbToastUtil.showToast(this, "请提交附件!");
			return false;
		} else {
			// The suffix test is case-sensitive, so a name ending in ".JPG" is rejected.
			if (!path.endsWith(".jpg") & !path.endsWith(".jpeg")) {
				AbToastUtil.showToast(this, "请提交附件!");
				return false;
			}
		}
		if (!new File(path).exists()) {
			AbToastUtil.showToast(this, "请提交附件!");
			return false;
		}

		fileName = new File(path).getName();
		Log.d("###", "文件路径：" + path);
		return true;
	}

	/**
	 * Current device time in the same format that getTime(String) produces.
	 */
	private String getTime() {
		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	/**
	 * Builds and posts the trip record. ouMileage is the server-reported total (or "0") and
	 * begoAddr the geocoded address. Without a network it saves a draft and closes instead.
	 */
	private void upLoadData(String ouMileage, String begoAddr) {
		if (!CarNetService.HasCarNetWork) {
			Toast.makeText(this, "离线收车成功", Toast.LENGTH_SHORT).show();
			savedata();
			finish();
			return;
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		// 20 s timeout, longer than the 5 s lookup request, since this request carries the photo
		// strings.
		mAbHttpUtil.setTimeout(20000);
		AbRequestParams params = new AbRequestParams();
			params.put("userAccount", userBean.account);
			params.put("efilename", fileName);
		// The trip number comes from the "info" record; it is 0 if that record had none.
		params.put("id", String.valueOf(id));//车辆出车编号
		params.put("ephotopath", fileData);
			params.put("emileage", ouMileage);
			params.put("eoAddr", begoAddr);
		params.put("note", endNode.getText().toString());
		params.put("roadPay", roadBridgeFee.getText().toString().trim());
		params.put("type", "2");
		//时间戳
		params.put("createDateTamp", endTimeStamp);
		params.put("carcode", mInfo.getCarCode());
			params.put("eLongitude", endLongitude.getText().toString());
			params.put("eLatitude", endLatitude.getText().toString());
			// "null" is the text left when the location SDK returned no address, and then the
			// geocoded address is sent instead.
			if(endAddress.getText().toString().equals("null") || endAddress.getText().toString()==null){//防止取不到地址位置
				params.put("eAddr", begoAddr);
			}else{
				params.put("eAddr", endAddress.getText().toString());
			}

		params.put("user_account", userBean.account);
		String actemileage = etLicheng.getText().toString().trim();
		// Recognition mileage and its photo are sent only when present, so a submit without
		// recognition omits them.
		if (!actemileage.isEmpty()) {
			params.put("actemileage", actemileage);
		}

		if (ocrPath != null && !ocrPath.isEmpty()) {
			params.put("actephotopath", MediaUtil.FileToString(ocrPath));
			params.put("acteFileName", new File(ocrPath).getName());
		}
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}
		// 记录向服务器发送的内容
		StringBuffer buffer = new StringBuffer();
		// For the log only: values longer than 100 characters, such as a photo string of many
		// kilobytes, are cut to their first 50 characters.
		for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (!TextUtils.isEmpty(value) && value.length() > 100) {//如果图片和视频是以base64编码传输，则只保留前面的部分数据
				buffer.append(key + "-" + value.substring(0, 50) + ",");
			} else {
				buffer.append(key + "-" + value + ",");
			}
		}

		Utils.appendMethodB("收车-提交时间：" + Utils.getTime() + "接口名称：/AndroidFaceController/insertVehicleTripRecordFace上传的参数：" + buffer.toString()
				+ "\n");
		// Both callbacks close the progress dialog. Success hands the body to case 3; failure
		// saves a draft and closes the screen.
		mAbHttpUtil.post("https://api.fleet.example//AndroidFaceController/insertVehicleTripRecordFace", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int i, String s) {
						LogDog.i("收车:" + s);
						cancelProgressDialog();
						// The response is judged in case 3, but the "fail" draft is deleted here
						// on any HTTP success, whatever the body says.
						mHandler.obtainMessage(3, 0, 0, s).sendToTarget();
						dao = new CarEndDao(EndNotesActivity.this);
						dao.startWritableDatabase(false);
						dao.delete("account=?", new String[]{userBean.account + "fail"});
						dao.closeDatabase();
						Utils.appendMethodB("收车-请求成功返回的时间：" + Utils.getTime() +
								"\n接口名称：/AndroidFaceController/insertVehicleTripRecordFace" +
								"\n请求成功返回的Content：" + s
								+ "\n");
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						LogDog.e("收车=" + content);
						LogDog.e("收车=" + statusCode);
						// A failed post keeps the form as a draft and broadcasts "close", as a
						// successful submit does.
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！已储存到草稿箱");
						savedata();
						cancelProgressDialog();
						Intent intent = new Intent();
						intent.setAction("close");
						sendBroadcast(intent);
						finish();
						Utils.appendMethodB("收车-请求失败返回的时间：" + Utils.getTime() +
								"\n接口名称：/AndroidFaceController/insertVehicleTripRecordFace" +
								"\n请求失败返回的状态码：" + statusCode +
								"\n后台返回的内容:" + content +
								"\n错误:" + error		);
					}

					@Override
					public void onFinish() {
					}
				});
	}

	@Override
	protected void onDestroy() {
		// The location client is stopped here only if it was set; otherwise nothing is stopped.
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(mBdLocationListener);
		}
		super.onDestroy();
	}

	/**
	 * Rounds half-up to n places through BigDecimal, using the exact binary value of d. For
	 * example, 39.1234567 with n 6 gives 39.123457.
	 */
	public double doubleFormat(double d, int n) {
		return new BigDecimal(d).setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("###", "拍照返回requestCode：" + requestCode + "-resultCode:" + resultCode
				+ (data == null));
		// Request TakePictureActivity.REQUEST_CODE is the camera result, SELECT_PIC_KITKAT and SELECT_PIC_OTHER the
		// picked picture. The returned file is compressed and its path stored along with the current form values.
		if ((requestCode == TakePictureActivity.REQUEST_CODE || requestCode == SELECT_PIC_KITKAT || requestCode == SELECT_PIC_OTHER) && resultCode == RESULT_OK && data != null) {
			// The camera screen returns the file path as an extra, and a picked picture's content
			// URI is resolved to a file path by Utils.getPath.
			String filePath = requestCode == TakePictureActivity.REQUEST_CODE ? data.getStringExtra("path") : Utils.getPath(this, data.getData());
			if (TextUtils.isEmpty(filePath)) {
				AbToastUtil.showToast(EndNotesActivity.this, "照片路径丢失!");
				return;
			}
			File file = new File(filePath);
			LogDog.i(filePath);
			LogDog.i(file.length());
			if (!file.exists()) {
				AbToastUtil.showToast(EndNotesActivity.this, "未拍照或照片数据异常!");
				return;
			}
			// A picked picture is first copied into dir, since imageCompress deletes the file it compresses.
			if (requestCode != TakePictureActivity.REQUEST_CODE) {
				filePath = compressPic(filePath).getAbsolutePath();
			}
			// Starts asynchronous compression. The record below is saved with filePath as it
			// stands now, before compression replaces path.
			imageCompress(filePath);
			// This per-photo record keeps the current form values on disk while the photo is being
			// taken.
			CarEndInfo mItem = new CarEndInfo();
			mItem.setAccount(userBean.account);
			mItem.seteMileage(endMileage.getText().toString().trim());
			mItem.seteAddr(endAddress.getText().toString().trim());
			mItem.seteLongitude(endLongitude.getText().toString().trim());
			mItem.seteLatitude(endLatitude.getText().toString().trim());
			mItem.setRoadBridgeFee(roadBridgeFee.getText().toString().trim());
			mItem.setRemark(endNode.getText().toString().trim());
			mItem.setId("" + mInfo.getId());
			mItem.setCarcode("" + mInfo.getCarCode());// 车辆编号
			mItem.setCarnum("" + mInfo.getCarNum());
			mItem.seteImgPath(filePath);
			mItem.setEtLicheng(etLicheng.getText().toString().trim());
			mItem.setOrcPath(ocrPath);
			dao = new CarEndDao(this);
			dao.startWritableDatabase(false);
			// The rows under the plain account are replaced, so it keeps only the latest photo record.
			// This record uses the plain account, not the "fail" draft key, which stays.
			dao.delete("account=?", new String[]{userBean.account});
			if (dao.queryCount("account=?", new String[]{userBean.account}) > 0) {
				dao.update(mItem);
			} else {
				dao.insert(mItem);
			}
			dao.closeDatabase();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			ocrPath = data.getStringExtra("destination");
			String result = data.getStringExtra("result");
			isUpDate = data.getBooleanExtra("isUpDate", false);
			if (ocrPath != null && !ocrPath.isEmpty()) {
				ivOcr.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + ocrPath, ivOcr);
				etLicheng.setVisibility(View.VISIBLE);
				etLicheng.setText(result);
				etLicheng.setFocusable(true);
				etLicheng.setFocusableInTouchMode(true);
				if(isUpDate){
					LogDog.i("强制获取到焦点");
					showInput(etLicheng);
				}
			}
		} else {
			// Also reached when the camera or picker is cancelled, since resultCode is then not
			// RESULT_OK.
			AbToastUtil.showToast(EndNotesActivity.this, "未返回照片信息!");
		}
	}

	@Override
	public void onClick(View v) {
		// Photo, picker and reset all clear path and fileData first, so a failed or cancelled
		// capture leaves no stale photo for check to accept.
		switch (v.getId()) {
			case R.id.btn_phote:
				path = null;
				fileData = "";
				imageView.setVisibility(View.INVISIBLE);
				if (!check2())
					return;
				// The result comes back in onActivityResult under
				// TakePictureActivity.REQUEST_CODE.
				TakePictureActivity.start(this, TakePictureActivity.REQUEST_CODE);
				break;

			case R.id.endImage2:
				// Preview opens only when a photo path is set.
				if (path != null && !path.equals("")) {
					Intent intent = new Intent(this, ImageLookActivity.class);
					intent.putExtra("path", path);
					startActivity(intent);
				} else {
					AbToastUtil.showToast(EndNotesActivity.this, "没有图片哦");
					return;
				}
				break;
			case R.id.btn_reset:
				fileData = "";
				path = "";
				imageView.setVisibility(View.INVISIBLE);
				break;
			case R.id.btn_end_back:
				// The back button returns to the outgoing-trip screen in the recognition flow.
				if(isOCr) {
					Intent intent = new Intent(this, OutNotes.class);
					startActivity(intent);
				}
				finish();
				break;
			case R.id.btn_select_pic:
				// 相册
				if (!check2())
					return;
				path = null;
				fileData = "";
				imageView.setVisibility(View.INVISIBLE);
				// Asks for JPEG content only, matching check's suffix rule.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/jpeg");
				// KitKat and later get a different request code, but onActivityResult handles both
				// the same way.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					startActivityForResult(intent, SELECT_PIC_KITKAT);
				} else {
					startActivityForResult(intent, SELECT_PIC_OTHER);
				}
				break;
			case R.id.btn_ocr_take:
				// 拍照识别
				TakePictureActivity.start(this, 100, true);
				break;
			case R.id.iv_ocr:
				// Uses ocrPath, not path, so this preview shows the recognition image.
				if (TextUtils.isEmpty(ocrPath)) {
					AbToastUtil.showToast(EndNotesActivity.this, "无法预览");
					return;
				}
				Intent intentls = new Intent(this, ImageLookActivity.class);
				intentls.putExtra("path", ocrPath);
				startActivity(intentls);
				break;
			default:
				break;
		}
	}

	/**
	 * PNG-encodes the bitmap at quality 100 and returns it as Base64 text with DEFAULT flags,
	 * which wraps lines. Returns null if encoding throws.
	 */
	public static String BitampToString(Bitmap bitmap) {
		ByteArrayOutputStream ByteArray = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, ByteArray);
		String s = null;
		if (bitmap != null) {
			try {
				byte[] b = Base64.encode(ByteArray.toByteArray(), Base64.DEFAULT);
				s = new String(b);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			ByteArray.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * * 图片按比例大小压缩方法（根据路径获取图片并压缩）
	 */
	private static Bitmap imageZoom(String imagePath) { // 原图
		// Scales a picture down so its JPEG size at quality 100 is about 500 KB. Pictures at or
		// under that size are returned at full size.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		// 将bitmap放至数组中，意在获得bitmap的大小
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		// 将字节换成KB
		double mid = b.length / 1024;
		// 图片允许最大空间 单位：KB
		double maxSize = 500;
		// 如果大于则压缩，小于则不压缩
		if (mid > maxSize) { // 获取bitmap大小 是允许最大大小的多少倍
			// For example, 2000 KB gives a ratio of 4, and width and height are divided by 2,
			// which quarters the pixel count and roughly the size. mid uses integer division, so a
			// picture under 1 KB counts as 0.
			double i = mid / maxSize; // 将宽度和高度压缩掉对应的平方根倍
			bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(i), bitmap.getHeight() / Math.sqrt(i));
		}
		return bitmap;
	}

	/**
	 * * 缩放图片 (按比例缩放)
	 *
	 * @param bgimage 源图片资源
	 * @param newWidth 缩放后宽度
	 * @param newHeight 缩放后高度
	 * @return 缩放后的图片
	 */
	private static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) { // 获取这个图片的宽和高
		// Builds a new bitmap through a scale matrix with filtering. For example, 4000×3000 scaled
		// to 2000×1500 uses the factor 0.5 on both axes.
		float width = bgimage.getWidth();
		float height = bgimage.getHeight(); // 创建操作图片用的matrix对象
		Matrix matrix = new Matrix(); // 计算宽高缩放率
		float scaleWidth = (float) (newWidth / width);
		float scaleHeight = (float) (newHeight / height); // 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// The whole source rectangle is used, so only the matrix sets the output size.
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}

	/**
	 * 设置editText只接受数字和小数点
	 */
	public void setNumericType(EditText editText) {
		// Replaces the key listener so only digits and one kind of point are accepted, and a
		// numeric keyboard with decimals is requested.
		editText.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				char[] numberChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.' };
				return numberChars;
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			}
		});
	}

	/**
	 *
	 * @param editText 输入框组件
	 * @param decimalsLength 小数点前面的位数
	 * @param integerLength 小数后面的位数
	 */
	public void setPricePoint(final EditText editText, final int decimalsLength, final int integerLength) {
		// Trims input as it changes. Each setText re-enters this method with the shorter text, so
		// the later checks run again on it. With limits 3 and 6: "1234" becomes "123",
		// "12.3456789" becomes "12.345678", "." becomes "0.", "05" becomes "0", and "1.2." becomes
		// "1.2".
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 截取小数点前超出位数的数据
				if (s.toString().contains(".")) {
					// The point sits after more than decimalsLength digits, so the text is cut
					// back to decimalsLength characters, which also removes the point.
					if (s.toString().indexOf(".") > decimalsLength) {
						s = s.toString().subSequence(0, decimalsLength);
						editText.setText(s);
						editText.setSelection(editText.length());
					}
				} else {// 防止没有小数点时长度超出
					if (s.toString().length() > decimalsLength) {
						s = s.toString().subSequence(0, decimalsLength);
						editText.setText(s);
						editText.setSelection(editText.length());
					}
				}
				// 已有小数点时不允许再输入小数点
				if (s.toString().length() != 0) {
					// Splits the text into everything before the last character and the last
					// character, to catch a second point typed at the end.
					String temp0 = s.toString().substring(0, s.toString().length() - 1);
					String temp = s.toString().substring(s.toString().length() - 1);
					if (temp0.contains(".") && (temp.equals("."))) {
						s = s.toString().subSequence(0, s.toString().length() - 1);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// 截取小数点后超出位数的数据
				if (s.toString().contains(".")) {
					if ((s.length() - 1) - (s.toString().indexOf(".")) > integerLength) {
						// Keeps the point and exactly integerLength digits after it.
						s = s.toString().subSequence(0, s.toString().indexOf(".") + integerLength + 1);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// 如果第一个输入的是.时，前置加个0
				if (s.toString().trim().substring(0).equals(".")) {
					// The caret goes to index 2, after "0.".
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// 如果第一个数字为0，第二个不为点，就不允许输入
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					// Blocks leading zeros such as "05" but allows "0.x".
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Writes a resampled copy at quality 80 into dir under the same file name and returns that
	 * file. Files over 300 KB get a sample size of size/160, capped at 10: 400 KB gives 2, 1200 KB
	 * gives 7, and 2000 KB gives 12, capped to 10.
	 */
	private File compressPic(String path) {
		File file = new File(path);
		// Integer KB. A file of exactly 300 KB is not resampled.
		long size = file.length() / 1024;
		LogDog.i(file.length());
		int sampleSize = 1;
		if (size > 300) {
			LogDog.i("需要压缩图片" + size);
			sampleSize = (int) size / 160;
			LogDog.i("压缩倍数:" + sampleSize);
			if (sampleSize > 10) {
				sampleSize = 10;
			}
		}

		FileInputStream fils = null;
		try {
			fils = new FileInputStream(new File(path));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// Creates dir on demand; the successful submit deletes it again.
		File file2 = new File(dir);
		if (!file2.exists()) {
			file2.mkdirs();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(fils);
		File mFile = new File(file2, file.getName());

		// The original file is not changed; only the copy in dir is written.
		NativeUtil.compressBitmap(bitmap, 80, mFile.getAbsolutePath(), true, sampleSize);

		LogDog.i(mFile.length());
		String ttPath = mFile.getAbsolutePath();

		return mFile;
	}

	private void imageCompress(final String pathStr) {

		// Compresses through Luban into the folder from getPath. Files under 100 KB and GIFs are
		// left alone, and the progress dialog stays open until success or error.
		Luban.with(this)
				.load(pathStr)                                   // 传人要压缩的图片路径
				.ignoreBy(100)                                  // 忽略不压缩图片的大小
				.setTargetDir(getPath())                        // 设置压缩后文件存储位置
				.filter(new CompressionPredicate() {
					@Override
					public boolean apply(String path) {
						return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//gif格式不压缩
					}
				})
				.setCompressListener(new OnCompressListener() { //设置回调
					@Override
					public void onStart() {
						LogDog.i("压缩开始");
						// The same dialog instance is reused by submit; handler message 1
						// dismisses it.
						showProgressDialog(EndNotesActivity.this, "正在处理图片", false);
					}

					@Override
					public void onSuccess(File file) {
						LogDog.i("图片压缩后大小:" + file.length());
						LogDog.i("图片压缩后路径:" + file.getAbsolutePath());
						LogDog.i("图片压缩后路径:" + file.getPath());
						File file1 = new File(pathStr);
						// A photo under the ignoreBy size comes back as itself, uncompressed.
						if (!file.equals(file1)) {
							file1.delete();
						}
						// From here on check, preview and submit use the compressed file.
						path = file.getAbsolutePath();
						LogDog.i("压缩成功后调用");
						// Messages 1 and 2 close the dialog and show the photo from the new path
						// on the main thread.
						mHandler.obtainMessage(1).sendToTarget();
						mHandler.obtainMessage(2).sendToTarget();
						Intent localIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								Uri.fromFile(new File(path)));
						// Tells the media scanner about the new file so galleries can list it.
						sendBroadcast(localIntent);
					}

					@Override
					public void onError(Throwable e) {
						LogDog.i("压缩过程出现问题时" + e.getLocalizedMessage());
						// On error the uncompressed file stays in use, so submit still has a valid
						// photo.
						path = pathStr;
						mHandler.obtainMessage(1).sendToTarget();
						mHandler.obtainMessage(2).sendToTarget();
					}
				}).launch();    //启动压缩
	}

	/**
	 * 获取存放照片的文件夹
	 */
	private String getPath() {
		// The folder for compressed photos. mkdirs returns false when the folder already exists,
		// and the path is returned either way.
		String path = FileUtils.ROOT_PATH;
		LogDog.i(path);
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}

	/**
	 * 关闭ProgressDialog
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Cleared so the next showProgressDialog builds a fresh dialog.
			mProgressDialog = null;
		}
	}

	/**
	 * 当 terminable 为 true 时，对话框可以手动取消
	 *
	 * @param context
	 * @param message
	 * @param terminable
	 */
	public void showProgressDialog(Context context, String message, boolean terminable) {
		// Reuses an open dialog and only updates its message and cancel settings. The context is
		// used only when a new dialog is created.
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(terminable);
		mProgressDialog.setCanceledOnTouchOutside(terminable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Saves the form as a draft under the account plus "fail", including path, ocrPath and
	 * endTimeStamp, which onCreate restores later.
	 */
	public void savedata() {
		CarEndInfo mItem = new CarEndInfo();
		mItem.setAccount(userBean.account + "fail");
		mItem.seteMileage(endMileage.getText().toString().trim());
		mItem.seteAddr(endAddress.getText().toString().trim());
		mItem.seteLongitude(endLongitude.getText().toString().trim());
		mItem.seteLatitude(endLatitude.getText().toString().trim());
		mItem.setRoadBridgeFee(roadBridgeFee.getText().toString().trim());
		mItem.setRemark(endNode.getText().toString().trim());
		mItem.setId("" + mInfo.getId());
		mItem.setCarcode("" + mInfo.getCarCode());// 车辆编号
		mItem.setCarnum("" + mInfo.getCarNum());
		mItem.seteImgPath(path);
		mItem.setEtLicheng(etLicheng.getText().toString().trim());
		mItem.setOrcPath(ocrPath);
		mItem.setTimeStamp(endTimeStamp);
		dao = new CarEndDao(EndNotesActivity.this);
		dao.startWritableDatabase(false);
		// deleteAll clears the whole table, including the plain-account photo record, before the
		// draft is written.
		dao.deleteAll();
		if (dao.queryCount("account=?", new String[]{userBean.account + "fail"}) > 0) {
			dao.update(mItem);
		} else {
			dao.insert(mItem);
		}
		dao.closeDatabase();
	}

	private void getOBDLatLngByTime() {
		if (!CarNetService.HasCarNetWork) {
			Toast.makeText(this, "离线收车成功", Toast.LENGTH_SHORT).show();
			savedata();
			finish();
			return;
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("user_account", Utils.readOAuth(EndNotesActivity.this).account);
		// A type 1 draft resubmission sends the draft's own stamp and isDraft "1"; otherwise the
		// freshly fetched stamp is sent.
		if (type == 1) {
			Log.e("upLoadInfo: ", daoEndTimeStamp+"");
			params.put("subTime", daoEndTimeStamp);
			params.put("isDraft", "1");
		}else {
			Log.e("upLoadInfo2: ", endTimeStamp+"");
			params.put("subTime", endTimeStamp);
		}
		params.put("vehicleCard", mInfo.getCarNum().toString());
		// The lookup gets 5 s. A failure saves a draft and closes the screen without posting the
		// record.
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post("https://api.fleet.example//AndroidFaceController/getOBDLatLngByTime", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						// Reads rtn.hisGPSdataInfo. Missing mileage keys count as "0", and AllMile
						// is their sum as text: "1520.5" and "30" give "1550.5".
						double latitude = 0, longitude = 0;
						Log.e("onSuccess: ", content);
						String totalNum = "";
						String currentNum1 = "";
						String AllMile = "";
						try {
							// The body is parsed again for each field, so any missing object along
							// the path throws and leads to the zero-coordinate branch.
							if (new JSONObject(content).getJSONObject("rtn")
									.getJSONObject("hisGPSdataInfo").has("totalNum")) {
								totalNum = new JSONObject(content).getJSONObject("rtn")
										.getJSONObject("hisGPSdataInfo").getString("totalNum");
							} else {
								totalNum = "0";
							}

							if (new JSONObject(content).getJSONObject("rtn")
									.getJSONObject("hisGPSdataInfo").has("currentNum1")) {
								currentNum1 = new JSONObject(content).getJSONObject("rtn")
										.getJSONObject("hisGPSdataInfo").getString("currentNum1");
							} else {
								currentNum1 = "0";
							}
							AllMile = String.valueOf(Double.valueOf(totalNum)
									+ Double.valueOf(currentNum1));
							latitude = new JSONObject(content).getJSONObject("rtn")
									.getJSONObject("hisGPSdataInfo").getDouble("latitude");
							longitude = new JSONObject(content).getJSONObject("rtn")
									.getJSONObject("hisGPSdataInfo").getDouble("longitude");
							endLatitude.setText(latitude + "");
							endLongitude.setText(longitude + "");

						} catch (JSONException e) {
							e.printStackTrace();
							latitude = 0;
							longitude = 0;
						}
						// A usable fix is converted to the map SDK's coordinates, and its address
						// is looked up before posting.
						if (latitude != 0 && longitude != 0) {
							 getLocation(getgpsfrombaidu(latitude, longitude),
							 AllMile);
						} else {
							// Without a fix, the record is posted with mileage "0" and the address
							// already in the field.
							upLoadData("0", endAddress.getText().toString());
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Utils.appendMethodB("收车-请求失败返回的时间：" + Utils.getTime() +
								"\n接口名称：/AndroidFaceController/getOBDLatLngByTime" +
								"\n请求失败返回的状态码：" + statusCode +
								"\n后台返回的内容:" + content +
								"\n错误:" + error);
						// Closes the dialog before saving so the screen can finish cleanly.
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！已存到草稿箱");
						savedata();
						finish();
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * 将gps转换为百度经纬度
	 */
	private LatLng getgpsfrombaidu(double lati, double longti) {

		// Converts a GPS coordinate into the coordinate system the map and geocoder use. LatLng
		// takes latitude first.
		LatLng sourceLatLng = new LatLng(lati, longti);
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(sourceLatLng);
		return converter.convert();
	}

	/**
	 * Reverse-geocodes the converted fix. Success posts the record with AllMile and the found
	 * address; failure saves a draft and closes.
	 */
	private void getLocation(LatLng latLng, final String AllMile) {
		GeoCoder mSearch = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			// 反地理编码查询结果回调函数
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				String address = "";
				// A null result or any error code counts as failure, and the form is kept as a
				// draft.
				if ((result == null) || (result.error != SearchResult.ERRORNO.NO_ERROR)) {// 详细地址获取失败
					cancelProgressDialog();
					AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！已存到草稿箱");
					savedata();
					finish();
					return;
				} else {// 详细地址获取成功
					address = result.getAddress();

					upLoadData(AllMile, address);
				}
			}

			// 地理编码查询结果回调函数
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// Only the reverse lookup is requested, so this forward-geocoding callback does
				// nothing with its result.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

				} else {

				}
			}
		};
		mSearch.setOnGetGeoCodeResultListener(listener);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	/**
	 * Gate called before photo, picker and submit. It returns true, so those actions always
	 * proceed.
	 */
	private boolean check2() {
		return true;
	}

}

/*
 * Collects an activity request (title, plan, phone, address and coordinates, start and end time,
 * one photo) and posts it to the server as form parameters. A photo comes from the camera into a
 * timestamped file under dir, is recompressed on a worker thread into dir2, and path then points
 * at the compressed copy while fileData holds its string form for upload. Address data returns
 * from StrecthAddress through onActivityResult, and times come from a picker that fills both the
 * text views and the millisecond fields check() compares. The photo must be taken, and check()
 * must pass, before addStrecth() sends anything.
 */
package com.valtevio.jobmanage.odograph;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.activity.ImgPageActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DateTimePickerDialog;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动申请页面
 */
public class StrecthAddActivity extends BaseActivity implements View.OnClickListener{
	private TextView strecth_startTime;
	private TextView strecth_endTime;
	private TextView strecth_Address;
	private EditText strecth_name;
	private EditText strecth_content;
	private EditText strecth_phone;
	private Button btn_strecth_back;
	private Button strecth_submit;
	private Button btn_strecth_photo;
	private Button btn_strecth_reset;
	private ImageView image_strecth;
	/**
	 * Absolute file path of the current photo: first the camera target in dir, then the compressed
	 * copy in dir2; an empty string means no photo.
	 */
	private String path="";
	/**
	 * Camera output folder; compressPic writes a copy with the same file name into dir2, so the
	 * original is left in place.
	 */
	private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"jobmanage";
	private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"jobmanage2";
	private String fileName;
	/**
	 * String form of the compressed photo, filled by compressPic and sent as the filePath
	 * parameter; reset and a new capture clear it to an empty string.
	 */
	private String fileData;

	/**
	 * Filled only by an address result (request 100); they stay 0.0 if no address was picked, and
	 * check() still blocks submission because the address text stays empty.
	 */
	private double lat,lng;
	private String address,city;
	/**
	 * Epoch milliseconds from the picker; 0 means not chosen, which check() relies on, and
	 * loadDate is the moment check() ran.
	 */
	private long startTime,endTime,loadDate;
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtil ;
	private UserBean user;
	private String bdTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addstrecth);
		findView();
		// The camera target path is restored so a photo result arriving after this activity was
		// recreated still finds its file.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path", "");
		}
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", path);
	}
	private void findView() {
		strecth_startTime=(TextView)findViewById(R.id.strecth_startTime);
		strecth_endTime=(TextView)findViewById(R.id.strecth_endTime);
		strecth_Address=(TextView)findViewById(R.id.strecth_Address);
		strecth_name=(EditText)findViewById(R.id.strecth_name);
		strecth_content=(EditText)findViewById(R.id.strecth_content);
		strecth_phone=(EditText)findViewById(R.id.strecth_phone);
		btn_strecth_back=(Button)findViewById(R.id.btn_strecth_back);
		strecth_submit=(Button)findViewById(R.id.strecth_submit);
		btn_strecth_photo=(Button)findViewById(R.id.btn_strecth_phote);
		btn_strecth_reset=(Button)findViewById(R.id.btn_strecth_reset);
		image_strecth=(ImageView)findViewById(R.id.strecth_image);
		
		strecth_startTime.setOnClickListener(this);
		strecth_endTime.setOnClickListener(this);
		strecth_Address.setOnClickListener(this);
		btn_strecth_back.setOnClickListener(this);
		strecth_submit.setOnClickListener(this);
		btn_strecth_photo.setOnClickListener(this);
		btn_strecth_reset.setOnClickListener(this);
		image_strecth.setOnClickListener(this);
		
		// user is read once here, and addStrecth dereferences user.account without a check.
		mAbHttpUtil= AbHttpUtil.getInstance(this);
		user= Utils.readOAuth(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_strecth_back:
			finish();
			break;
		case R.id.btn_strecth_reset:
			// Clearing path makes addStrecth refuse to submit until a new photo is taken.
			path="";
			fileData="";
			image_strecth.setVisibility(View.INVISIBLE);
			break;
		case R.id.strecth_Address:
			// Only a result with request code 100 and result code 200 is read back as an address
			// in onActivityResult.
			startActivityForResult(new Intent(this, StrecthAddress.class), 100);
			break;
		case R.id.strecth_startTime:
			// Both pickers open at the current time; the view id tells the callback which field to
			// fill.
			showDateDialog(new Date(), strecth_startTime.getId());
			break;
		case R.id.strecth_endTime:
			showDateDialog(new Date(), strecth_endTime.getId());
			break;
		case R.id.strecth_submit:
			if (check()) {
				/*如果填写的信息全部正确，进行提交*/
				addStrecth();
			}
			break;
			/*进行拍照操作*/
		case R.id.btn_strecth_phote:
			// Clears the old photo first, so if the camera is cancelled the stale path points at a
			// file that was never written and addStrecth rejects it.
			path="";
			fileData="";
			/*开始拍照获取照片*/
			image_strecth.setVisibility(View.INVISIBLE);
			// The current time in milliseconds names the file, e.g. 1700000000000 gives
			// dir/1700000000000.jpg.
			String filepath=String.valueOf(new Date().getTime());
			 File dirPic = new File(dir);
			 if (!dirPic.exists()) {
			 dirPic.mkdirs();
			 }
			 File file=new File(dir+File.separator+filepath+".jpg");
			 path=file.getAbsolutePath();
			 
			 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	          intent.addCategory(Intent.CATEGORY_DEFAULT);
	          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
	              intent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(file));
	          }else {
	              Uri mImageUri = FileProvider.getUriForFile(this, "com.valtevio.jobmanage.fileprovider", file);
	              intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
	          }			
			startActivityForResult(intent, 120);
			break; 
			/*预览图片*/
		case R.id.strecth_image:
			// Preview hands the current path, after compression the dir2 copy, to ImgPageActivity
			// as the url extra.
			if(path.equals("") || path==null){
				AbToastUtil.showToast(this, "\u65e0\u6cd5\u9884\u89c8");
				return;
			}
			Intent intent2 = new Intent(this, ImgPageActivity.class);
            intent2.putExtra("url", path);
            startActivity(intent2);
			break;
		default:
			break;
		}
	}
	/**
	 * 该功能用于开始提交活动申请
	 */
	private void addStrecth() {
		/*将所有要添加的信息取出来*/
		AbRequestParams params=new AbRequestParams();
		// The request is built from the current field text; city, lat and lng come from the last
		// address result.
		params.put("userAccount", user.account);
		params.put("stretchTile",strecth_name.getText().toString());
		params.put("stretchPlan",strecth_content.getText().toString());
		params.put("phone",strecth_phone.getText().toString());
		params.put("city", city);
		params.put("startTime", strecth_startTime.getText().toString());
		params.put("endTime", strecth_endTime.getText().toString());
		params.put("stretchCity", strecth_Address.getText().toString());
		params.put("lat", lat+"");
		params.put("lng", lng+"");
		// Path is checked only after the other parameters are set, so a missing photo discards
		// them and shows a toast instead of posting.
		if(TextUtils.isEmpty(path)){
			AbToastUtil.showToast(getApplicationContext(), "\u56fe\u7247\u5f02\u5e38\uff0c\u8bf7\u518d\u6b21\u62cd\u7167");
			return; 
		}
		File file=new File(path);
		if(!file.exists()){
			AbToastUtil.showToast(getApplicationContext(), "\u56fe\u7247\u5f02\u5e38\uff0c\u8bf7\u518d\u6b21\u62cd\u7167");
			return;
		}
		// The server gets only the bare file name, e.g. 1700000000000.jpg, plus the string data,
		// not the file itself.
		params.put("fileName", file.getName());
		params.put("filePath", fileData);
				mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_ADD_STRECTH,params,  new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						showProgressDialog(StrecthAddActivity.this, "\u6b63\u5728\u53d1\u5e03...", false);
					}

					@Override
					public void onFinish() {
						cancelProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// error.getMessage() is called without a null check; the dialog is also
						// closed here in addition to onFinish.
						AbToastUtil.showToast(StrecthAddActivity.this,"\u65e0\u6cd5\u53d1\u5e03!"+error.getMessage());
						cancelProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json=new JSONObject(content);
							// Flag 1 closes the screen; flag 0 shows the server msg; any other
							// value or a parse error leaves the screen open with no message.
							int flag=json.getInt("flag");
							if(flag==1){
								AbToastUtil.showToast(StrecthAddActivity.this, "\u53d1\u8d77\u6210\u529f!");
								finish();
							}
							if(flag==0){
								AbToastUtil.showToast(StrecthAddActivity.this, "\u53d1\u5e03\u5f02\u5e38!"+json.getString("msg"));
							}						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});	
	}
	/**
	 * 调出选择时间对话框
	 * @param date  定义默认开始时间——今天时间
	 * @param id:按键的ID
	 */
	public void showDateDialog(Date date, final int id) {
		// The dialog starts at the given date in milliseconds and returns the chosen moment
		// through OnDateTimeSet.
		DateTimePickerDialog d = new DateTimePickerDialog(this,date.getTime());
		d.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				//根据按键的id区分开始时间和结束时间
				if(id==strecth_startTime.getId()){
					strecth_startTime.setText(AbDateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm:ss"));
					startTime=date;
				}
				if(id==strecth_endTime.getId()){
					strecth_endTime.setText(AbDateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm:ss"));
					endTime=date;
				}
				
			}

			@Override
			public void clearTime() {
			}
		});
		d.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*获取位置信息*/
				if(requestCode==100 && resultCode==200){
					if(data!=null){
						Bundle bundle = data.getBundleExtra("bund");
						city=bundle.getString("city");
						address= bundle.getString("address");
						lat=bundle.getDouble("lat");
						lng=bundle.getDouble("lng");
						strecth_Address.setText(address);	
					}else{
						AbToastUtil.showToast(StrecthAddActivity.this, "\u65e0\u6cd5\u83b7\u53d6\u5730\u5740");
					}
					
				}
				/*获取图片信息*/
				if(requestCode==120 && resultCode==-1){
					if(path==null){
						AbToastUtil.showToast(StrecthAddActivity.this, "\u7167\u7247\u8def\u5f84\u4e22\u5931!");
						return;
					}
					/*首先判断图片是否有效*/
					File file=new File(path);
					if(!file.exists()){
						AbToastUtil.showToast(StrecthAddActivity.this, "\u7167\u7247\u6570\u636e\u5f02\u5e38!");
						return;
					}
					/*压缩处理图片信息*/
					showProgressDialog(this, "\u6b63\u5728\u5904\u7406\u56fe\u7247...", false);
					// Decoding and compressing a full camera image is kept off the UI thread; the
					// handler message brings control back to update the view.
					new Thread(new Runnable() {
						@Override
						public void run() {
							//此处进行压缩照片
							compressPic();

							hand.sendEmptyMessage(0);
						}
					}).start();
				}
				super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views and the dialog.
	 */
	Handler hand=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			cancelProgressDialog();
			image_strecth.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file://"+path, image_strecth);
			Log.d("###", "path:"+path);
		}
	};
	/**
	 * Decodes the photo at path, writes a compressed copy with the same name into dir2, then
	 * repoints path and fileData at that copy; returns null only if the source file cannot be
	 * opened.
	 */
	private File compressPic() {
		/*首先create照片路径*/
		File file=new File(path);
		FileInputStream fip=null;
		try {
			fip=new FileInputStream(new File(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		File fle = new File(dir2);
        if(!fle.exists()){
          fle.mkdirs();
        }
        // The whole image is decoded at full size into one Bitmap.
        Bitmap bitm= BitmapFactory.decodeStream(fip);
        File outputFile = new File(fle, file.getName());

        // Passes quality 100 and true to the native compressor, writing to the dir2 file.
        NativeUtil.compressBitmap(bitm, 100, outputFile.getAbsolutePath(), true);
        // From here on preview, upload and the missing-file check in addStrecth all use the
        // compressed copy.
        path=outputFile.getAbsolutePath();
        fileData=MediaUtil.FileToString(path);
		return outputFile;
	}
	/**
	 * 该功能用于校验录入的信息是否完整，如果不完整或者存在问题，提示用户
	 */
	public boolean check() {
		// Current time taken once so both past-time rules compare against the same instant.
		loadDate=new Date().getTime();
			/*首先判断活动地点是否填写*/
			if(strecth_Address.getText().toString().length()==0){
				AbToastUtil.showToast(StrecthAddActivity.this, "\u6d3b\u52a8\u5730\u70b9"+"\u4e0d\u80fd\u4e3a\u7a7a!");
				return false;
			}
			if(strecth_name.getText().toString().length()==0){
				AbToastUtil.showToast(StrecthAddActivity.this, "\u6d3b\u52a8\u540d\u79f0"+"\u4e0d\u80fd\u4e3a\u7a7a!");
				return false;
			}
			if(strecth_content.getText().toString().length()==0){
				AbToastUtil.showToast(StrecthAddActivity.this, "\u6d3b\u52a8\u5185\u5bb9"+"\u4e0d\u80fd\u4e3a\u7a7a!");
				return false;
			}
			if(strecth_phone.getText().toString().length()==0){
				AbToastUtil.showToast(StrecthAddActivity.this, "\u6d3b\u52a8\u8054\u7cfb\u4eba\u7535\u8bdd"+"\u4e0d\u80fd\u4e3a\u7a7a!");
				return false;
			}
			/*首先判断时间的逻辑性是否存在问题*/
				if(startTime>0 && endTime>0 ){
					if(startTime>endTime){ AbToastUtil.showToast(StrecthAddActivity.this, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");return false; }
					if(startTime<loadDate){AbToastUtil.showToast(StrecthAddActivity.this, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u5f53\u524d\u65f6\u95f4"); return false;}
					if(endTime<loadDate){AbToastUtil.showToast(StrecthAddActivity.this, "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u5f53\u524d\u65f6\u95f4"); return false;}
					if(endTime<startTime){ AbToastUtil.showToast(StrecthAddActivity.this, "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u5f00\u59cb\u65f6\u95f4"); return false;}
				}
				/*判断时间是否填写*/
				if(startTime==0){
					AbToastUtil.showToast(StrecthAddActivity.this, "\u6d3b\u52a8\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
					return false;
				}
				if(endTime==0){
					AbToastUtil.showToast(StrecthAddActivity.this, "\u6d3b\u52a8\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
					return false;
				}
		return true;
	}

	/**
	 * 进度条
	 * 
	 * @param context
	 * @param message
	 *            进度条的描述信息
	 * @param cancelable
	 */
	public void showProgressDialog(Context context, String message,
                                   boolean cancelable) {
		// One dialog is reused while shown; each call only updates its message and cancel
		// behaviour.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}

		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/** 取消进度框. */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes the next show build a new dialog, and a repeat cancel does
			// nothing.
			mProgressDialog = null;
		}
	}
}

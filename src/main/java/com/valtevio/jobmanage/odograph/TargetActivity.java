/*
 * Shows and edits a user's daily walking goal (steps, derived mileage and an optional reminder
 * time) and keeps it on the server, with a camera photo as the page banner. onCreate reads the
 * "flag" extra: 0 opens the create form, anything else calls targetQuery, which loads the goal
 * into the shared fields step, mileage and time and then calls showLook. The one target_update
 * button acts on its own label: in create or edit mode it calls targetAdd, which runs check to
 * copy the inputs into those fields before posting. In view mode it calls showUpdate to reopen the
 * form. A captured photo goes through updateBackground, onActivityResult and compressPic, and its
 * path is saved in preferences that findView reads back.
 */
package com.valtevio.jobmanage.odograph;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;

import net.bither.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目标
 * 
 */
public class TargetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Mileage is never typed: et_mileage is disabled in findView and filled from the step count by
	 * a text watcher.
	 */
	private EditText et_stepNum,et_mileage;
	 private ProgressBar pro_stepNum, pro_mileage;	
	 private AbHttpUtil mAbHttpUtil;
	 /**
	  * step, mileage and time are filled by targetQuery from the server or by check from the form,
	  * and read by showLook and showUpdate to display them.
	  */
	 private int step;
	 private double mileage;
	 private String time;
	 private ProgressDialog mProgressDialog = null;
	 private UserBean user;
	 /**
	  * Screen mode from the intent; 0, which is also the default when the extra is absent, means
	  * no goal exists yet.
	  */
	 private int flag;
	 private ImageView target_image, target;
	 private SharedPreferences shar;
	 private TextView target_walk, target_mileage,tx_reminder;
	 private LinearLayout ll_create, ll_look;
	 private Button target_update,btn_target_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target);
		shar = getSharedPreferences("jobManage",MODE_PRIVATE);
		findView();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		user = Utils.readOAuth(this);
		// Without braces this guard covers only the next line; flag stays 0 when there is no
		// intent.
		if(getIntent() != null)
		flag = getIntent().getIntExtra("flag", 0);
		if (flag == 0) {
			showCreate();
		} else {
			targetQuery();
		}
	}

	private void findView() {
		btn_target_back = (Button) findViewById(R.id.btn_target_back);
		target_image = (ImageView) findViewById(R.id.target_image);
		target = (ImageView) findViewById(R.id.target);
		target_update = (Button) findViewById(R.id.target_update);
		target_mileage = (TextView) findViewById(R.id.target_mileage);
		target_walk = (TextView) findViewById(R.id.target_walk);
		ll_look = (LinearLayout) findViewById(R.id.ll_look);
		ll_create = (LinearLayout) findViewById(R.id.ll_create);
		tx_reminder = (TextView) findViewById(R.id.tx_reminder);
		et_stepNum = (EditText) findViewById(R.id.et_stepNum);
		et_mileage = (EditText) findViewById(R.id.et_mileage);
		// Restricts typing to digits and '.', so the step text can still hold a point, which check
		// handles.
		setNumericType(et_stepNum);
		setNumericType(et_mileage);
		// Steps are capped at 5 integer digits, so at most 99999 steps, which fits the
		// int step set in check(). A maxPoint of 0 allows no digits after a point.
		setPricePoint(et_stepNum, 5, 0);
		et_mileage.setEnabled(false);
		et_stepNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String edName=s.toString();
				if (TextUtils.isEmpty(edName)) {
					return;
				}
				// Mileage in kilometres is 0.0006 per step, rounded to hundredths: 12345 steps
				// gives 7.407, times 100 is 740.7, rounded to 741, divided by 100 is 7.41. An
				// emptied step field returns early and leaves the last mileage in place.
				double mileageHundredths = Math.round(Double.valueOf(edName) * 0.0006 * 100);
				et_mileage.setText(String.valueOf(mileageHundredths / 100));
			}
		});

		pro_stepNum = (ProgressBar) findViewById(R.id.pro_stepNum);
		pro_mileage = (ProgressBar) findViewById(R.id.pro_mileage);
		target_update.setOnClickListener(this);
		btn_target_back.setOnClickListener(this);
		tx_reminder.setOnClickListener(this);
		
		// An empty preference or a file that no longer decodes both fall back to the built-in
		// banner2 image.
		String targetPath = shar.getString("targetPath", "");
		if(targetPath.length()>0){
			 Bitmap bm = BitmapFactory.decodeFile(targetPath);
			 if(bm!= null){
				 target.setImageBitmap(bm);
			 }else{
				 target.setImageResource(R.drawable.banner2);
			 }
		}else{
			target.setImageResource(R.drawable.banner2);
		}
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.target_update:
			// The label is the only record of the current mode, so these strings must match
			// exactly the ones set by showCreate, showLook and showUpdate.
			String targetUpdate = target_update.getText().toString();
			if (targetUpdate.equals("确认创建")) {
				targetAdd();
			}
			if (targetUpdate.equals("修改目标")) {
				showUpdate();
			}
			if (targetUpdate.equals("确认修改")) {
				targetAdd();
			}
			break;
		case R.id.tx_reminder:
			final Calendar calendar = Calendar.getInstance();
			// Opens a 24-hour time picker starting at the current hour and minute; the chosen time
			// is written into tx_reminder, which check later reads as the reminder.
			DatePackTime yearPackTime = new DatePackTime(TargetActivity.this,3, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);
					tx_reminder.setText(DateUtil.clanderTodatetime(calendar, "HH:mm"));
				}}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),true);
			yearPackTime.show();
			break;
		case R.id.btn_target_back:
			finish();
			break;
		default:
			break;
		}
	}
	

	  /**
	   * Returns false after a toast if either field is empty; otherwise stores the parsed inputs
	   * in the shared fields that targetAdd sends and showLook displays.
	   */
	  private boolean check(){
		  if(et_stepNum.getText().toString().trim().length()==0){
			  AbToastUtil.showToast(TargetActivity.this, "每日步数不能为空!");
			  return false; 
		  }
		  if(et_mileage.getText().toString().trim().length()==0){
			  AbToastUtil.showToast(TargetActivity.this, "每日里程数不能为空!");
			  return false; 
		  }
		  time = tx_reminder.getText().toString().trim();
		  // Parsed as a double and then truncated, because the field can end with a point: "12."
		  // gives 12.0 and then 12.
		  step = Double.valueOf(et_stepNum.getText().toString().trim()).intValue();
		  mileage = Double.valueOf(et_mileage.getText().toString().trim());
		  return true;
	  }

	private void showLook() {
		pro_stepNum.setProgress(step);
		// The progress bar takes an int, so 7.41 km shows as 7.
		pro_mileage.setProgress((int) mileage);
		target_mileage.setText(mileage + "公里");
		target_walk.setText(step + "步");
		ll_look.setVisibility(View.VISIBLE);
		ll_create.setVisibility(View.GONE);
		target_update.setText("修改目标");
	}

	private void showCreate() {
		ll_create.setVisibility(View.VISIBLE);
		ll_look.setVisibility(View.GONE);
		target_update.setText("确认创建");
	}
	
	/**
	 * Mileage is set first, but setting the step text then fires the step watcher, which
	 * overwrites mileage with the derived value: 10000 steps always shows 6.0, whatever mileage
	 * the server returned.
	 */
	private void showUpdate() {
		ll_look.setVisibility(View.GONE);
		ll_create.setVisibility(View.VISIBLE);
		et_mileage.setText(""+mileage);
		et_stepNum.setText(""+step);
		target_update.setText("确认修改");
	}
	
	private String filePath ="";
	 private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";
	 private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage2";
	
	/**
	 * The file name is the current time in milliseconds, so each capture gets its own file under
	 * dir. EXTRA_OUTPUT makes the camera write the full image there, and request code 100 is
	 * matched in onActivityResult.
	 */
	private void updateBackground(){
		String filename = String.valueOf((new Date()).getTime());
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		File dest = new File(dir + File.separator + filename + ".jpg");
		// filePath carries the path between this call and onActivityResult, where compressPic
		// repoints it at the compressed copy.
		filePath = dest.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dest));
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// compressPic runs only if the capture file exists. On success the compressed copy's
			// path is saved under "targetPath" so findView shows it again on later visits.
			if (new File(filePath).exists() && compressPic()) {
				Bitmap rotaBitmap = BitmapFactory.decodeFile(filePath);
				shar.edit().putString("targetPath", filePath).commit();
				target.setImageBitmap(rotaBitmap);
			} else {
				AbToastUtil.showToast(TargetActivity.this, "照片数据异常!");
			}
		}

	}
	
	/******************************************************************************************
	 * 网络请求方法
	 *****************************************************************************************/
	
	/**
	 * 功能描述：查询目标
	 */
	public void targetQuery() {
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount",  user.account);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_QUERY_TARGET, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						showProgressDialog(TargetActivity.this, "请稍后...",false);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(content);
							// Only the first element is used; an empty array throws JSONException
							// and shows the generic error toast.
							JSONObject obj = jsonArray.getJSONObject(0);
							step = obj.getInt("stepGoal");
							mileage = obj.getDouble("mileageGoal");
							time = obj.getString("reminderTime");
							showLook();
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(TargetActivity.this, "有一个未知错误");
						}
						// Runs after both the parsed and the failed case, so the dialog always
						// closes once a response arrives.
						cancelProgressDialog();
					}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					cancelProgressDialog();
					AbToastUtil.showToast(TargetActivity.this, error.getMessage());
				}

				@Override
				public void onFinish() {
				}

			});
	}


	/**
	 * 功能描述：设置目标
	 */
	public void targetAdd() {
		if(!check()) return;
		AbRequestParams params = new AbRequestParams();
		params.put("setpNum", step);
		params.put("mileage", mileage);
		params.put("userAccount",  user.account);
		// An empty reminder label sends no reminder parameter at all.
		if(time.length()>0){
			params.put("reminder", time);
		}
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_SETTING_TARGET, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						showProgressDialog(TargetActivity.this, "请稍后...",false);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONObject obj;
						try {
							obj = new JSONObject(content);
							// This local flag hides the activity field. 1 shows the saved goal
							// from the fields check filled, 0 shows the server's msg, and any
							// other value only closes the dialog.
							int flag = obj.getInt("flag");
							if (flag == 1) {
								AbToastUtil.showToast(TargetActivity.this, "设置成功!");
								showLook();
							}
							if (flag == 0) {
								AbToastUtil.showToast(TargetActivity.this, "设置失败"+obj.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(TargetActivity.this, "有一个未知错误");
						}
						cancelProgressDialog();
					}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					cancelProgressDialog();
					AbToastUtil.showToast(TargetActivity.this, error.getMessage());
				}

				@Override
				public void onFinish() {
				}

			});
	}
	
	//压缩图片方法封装
	private boolean compressPic(){
		// Returns false only when the capture cannot be opened. Otherwise it writes a re-encoded
		// copy with the same name into dir2, deletes the original, and points filePath at the
		// copy.
		File file = new File(filePath);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(filePath));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return false;
		}
		File f = new File(dir2);
		if (!f.exists()) {
			f.mkdirs();
		}
		
		Bitmap originalBitmap = BitmapFactory.decodeStream(fis);
		File dest = new File(f, file.getName());
		NativeUtil.compressBitmap(originalBitmap, 100, dest.getAbsolutePath(), true);
		
		file.delete();
		filePath = dest.getAbsolutePath();
		return true;
	}
	
	/**
	 * 
	 * 设置只能输入数字
	 * 
	 */
	public void setNumericType(EditText e) {

		e.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				char[] numberChars = { '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9', '.' };
				return numberChars;
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER;
			}
		});
	}

	/**
	 * 设置小数点前后的最大位数
	 */
	public void setPricePoint(EditText e_price, int maxInt, int maxPoint) {
		final EditText editText = e_price;
		final int maxIntLength = maxInt;
		final int maxPointLength = maxPoint;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// A point beyond maxIntLength cuts the text to its first maxIntLength
					// characters, dropping the point and decimals: with 5, "123456.7" becomes
					// "12345".
					if (s.toString().indexOf(".") > maxIntLength) {
						s = s.toString().subSequence(0, maxIntLength);
						editText.setText(s);
						editText.setSelection(editText.length());// 将光标移到最后
					}
				} else {
					if (s.toString().length() > maxIntLength) {
						s = s.toString().subSequence(0, maxIntLength);
						editText.setText(s);
						editText.setSelection(editText.length());
					}
				}
				// 不允许输入第二个小数点
				if (s.toString().length() != 0) {
					// If the text before the last character already has a point and the last
					// character is a point, that new point is removed: "1.2." becomes "1.2".
					String firstString = s.toString()
							.substring(0, s.toString().length() - 1);
					String lastString = s.toString().substring(
							s.toString().length() - 1);
					boolean containsPoint = firstString.contains(".");
					boolean lastStringIsPoint = lastString.equals(".");
					if (containsPoint && lastStringIsPoint) {
						s = s.toString().subSequence(0, s.toString().length() - 1);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				if (s.toString().contains(".")) {
					// Decimals beyond maxPointLength are cut. With 0, "12.3" gives 4-1-2=1 > 0, so
					// it becomes "12.", and the trailing point is kept.
					if ((s.length() - 1 - s.toString().indexOf(".")) > maxPointLength) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + maxPointLength + 1);
						editText.setText(s);
						editText.setSelection(s.length());// 将光标移到最后
					}
				}
				// A lone "." becomes "0." with the cursor after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// A leading zero may only be followed by a point: "05" is cut back to "0", so a
				// value cannot start with 0 and more digits.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	
	//显示dialog
	public void showProgressDialog(Context context,String message,boolean isBackCancel){
		// The dialog is reused while it exists. cancelProgressDialog nulls it, so the next show
		// builds a new one on the given context.
		if(mProgressDialog == null)
			mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setCancelable(isBackCancel);
		mProgressDialog.setCanceledOnTouchOutside(isBackCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	//取消dialog
	public void cancelProgressDialog(){
		 if(mProgressDialog != null){
			 mProgressDialog.dismiss();
			 mProgressDialog = null;
		 }
	}

}

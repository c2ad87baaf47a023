/*
 * Collects a leave request on one screen and hands it on for submission. The user fills in
 * position, details and days, picks a reason from a fixed list and picks start and end times from
 * picker dialogs. For some reasons the user must also attach a file chosen through a file picker.
 * Pressing the process button runs checkNull, then posts the applicant account and day count to
 * fetch the approval chain. A successful reply is parsed into ApprovalBean entries and sent, with
 * every form value, to SubmitVacateActivity.
 */
package com.valtevio.jobmanage.hars.vacate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.define_flow.ApprovalBean;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.util.DateTimePickerDialog;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VacateActivity extends BaseActivity {


	/**
	 * The order of this array matters: dialogChoice stores the tapped index and reads the reason
	 * back from here. Five of these entries make an attachment mandatory.
	 */
	final String[] reasons = new String[] { "事假", "年假","调休","病假","婚假" ,"丧假","产假","工伤假","其他" };

	/**
	 * These fields are filled in by the ButterKnife binder during onCreate and cannot be used
	 * before ButterKnife.bind has run.
	 */
	ImageView ivReturn;
	Button btnBackMain;
	TextView InstrumentName;
	RelativeLayout relative;
	EditText jobposition;
	LinearLayout caiwu;
	TextView reason;
	TextView tv_reason;
	LinearLayout ll12;
	EditText edit;
	EditText days;
	TextView starttime;
	TextView tvStarttime;
	TextView endtime;
	TextView tvEndtime;
	Button btnProcess;
	LinearLayout uploadingLinearLayout;

	/**
	 * The annotation pairs a view id with the name of the method to call when that view is
	 * clicked.
	 */
	@AbIocView(id = R.id.tv2, click = "openFileClick")
	private TextView scanresulttv2;
	/**
	 * Path of the attachment chosen in the file picker, or null until one is picked. checkNull
	 * requires it only while the upload row is visible.
	 */
	private String filepath2;
	@AbIocView(id = R.id.btn_scanner, click = "scannerClick")
	ImageView submit_btn;

	/**
	 * Start time as formatted by dateDurationClick, kept so that a later end time can be compared
	 * against it.
	 */
	private String startTime2;

	private String sort;
	private String staffno;

	/**
	 * Approval chain built from the last server reply.
	 */
	private List<ApprovalBean> mApproList = new ArrayList<>();

	/**
	 * Index last tapped in the reason dialog, read when the dialog's confirm button is pressed.
	 */
	int selectposition;
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacatelayout);
		// Binding must follow setContentView, because the binder looks up every view id in the
		// inflated layout.
		ButterKnife.bind(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_backMain:
			case R.id.iv_return:
				finish();                                                 break;
			case R.id.btn_process:
				// checkNull shows its own toast, so the click just stops here when any field is
				// missing.
				if (checkNull())  return;
				 loadAskLeaveApplyList(days.getText().toString());break;
			case R.id.tv_endtime:
				dateDurationClick(tvEndtime,1);break;
			case R.id.tv_reason:
				dialogChoice(reasons);break;
			case R.id.tv_starttime:
				dateDurationClick(tvStarttime,0);break;
			default:                                                  break;
		}
	}


	/**
	 * Shows a non-cancelable progress dialog and posts the applicant account and day count. On a
	 * reply it either moves on to SubmitVacateActivity or shows an error. Both response handlers
	 * dismiss the dialog and reset its field to null.
	 */
	public void loadAskLeaveApplyList(String askLeaveDay ){  //获取审批流程
		showProgressDialog(this, "正在获取审批流程", false);
		AbRequestParams params = new AbRequestParams();//请求参数
		params.put("applyAccount",  Utils.readOAuth(this).account);//申请人账号
		params.put("askLeaveDay", askLeaveDay );//请假天数
		String url="https://hr.example//TerminalAskLeaveApplyController/getAskLeaveApplyAudinfo";
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		// The timeout is in milliseconds, so the request gives up after ten seconds.
		mAbHttpUtils.setTimeout(10000);
		// The list is cleared before the post so that it holds only the nodes from this reply, and
		// repeated presses do not pile up entries.
		mApproList.clear();
		mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {


			@Override
			public void onStart() {}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(VacateActivity.this, "无法获取组织信息");
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d("######","获取组织返回结果"+content);

				try {
					JSONObject jo =new JSONObject(content);
					// Each element of nodeidArr becomes one ApprovalBean. A key missing from any
					// element throws, and because the whole parse sits in one try block, the
					// navigation is skipped entirely.
					JSONArray jArray =jo.getJSONArray("nodeidArr");
					for(int i=0;i<jArray.length();i++) {
						JSONObject item = jArray.getJSONObject(i);
						ApprovalBean t = new ApprovalBean();
						t.setRolerId(item.getString("roleid"));
						t.setNoDeid(item.getString("nodeid"));
						t.setRolername(item.getString("rolername"));
						t.setIsSpecified(item.getString("isSpecified"));
						t.setStaffName(item.getString("STAFFNAME"));
						t.setAccount(item.getString("USERACCOUNT"));
						mApproList.add(t);
					}

						// The cindex value travels on as sort together with the approval list.
						sort=jo.getString("cindex");

						Intent intent =new Intent(VacateActivity.this,SubmitVacateActivity.class);
			       		intent.putExtra("jobposition",jobposition.getText().toString());
			       		intent.putExtra("tv_reason",tv_reason.getText().toString());
			       		intent.putExtra("edit",edit.getText().toString());
			       		intent.putExtra("days",days.getText().toString());
			       		intent.putExtra("tvStarttime",tvStarttime.getText().toString());
			       		intent.putExtra("tvEndtime",tvEndtime.getText().toString());

			       		intent.putExtra("tvEndtime",tvEndtime.getText().toString());
			       		intent.putExtra("sort",sort);
			       		intent.putExtra("staffno",staffno);
			       		intent.putExtra("filepath2",filepath2);
			       		// mApproList is an ArrayList, which is Serializable, so the cast lets the
			       		// whole list travel as one extra.
			       		intent.putExtra("mApproList",(Serializable) mApproList);
						// The submit screen is started for a result. onActivityResult closes this
						// screen when a result code of 101 comes back.
						startActivityForResult(intent,100);
				}catch (Exception e){
					e.printStackTrace();
				}
								// This runs after both a completed parse and a caught exception,
								// so the progress dialog does not stay up once a reply has
								// arrived.
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
			}
		});
	}



	/**
	 * Reuses the held dialog if there is one, only updating its message and cancel behaviour.
	 * Because every dismissal nulls the field, a fresh dialog is normally built for each request.
	 */
	private void showProgressDialog(Context context, String message, boolean cancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	/**
	 * Dismisses the dialog and leaves the field null, so that the next showProgressDialog call
	 * builds a new one.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}


	/**
	 * Returns true at the first empty field after toasting its message, so only one problem is
	 * reported per press. Fields are checked in this order: position, reason, details, days,
	 * start, end, then the attachment.
	 */
	private boolean checkNull() {
		if(jobposition.getText().toString().equals("")){
			Toast.makeText(this, "职位不能为空", Toast.LENGTH_SHORT).show();
			return true;
		}

		// An empty reason or time text counts as not chosen, and so does one that still contains
		// 选择.
		if(tv_reason.getText().toString().equals("")  || tv_reason.getText().toString().contains("选择")) {
			Toast.makeText(this, "请假事由不能为空", Toast.LENGTH_SHORT).show();
			return true;
		}
		if(edit.getText().toString().equals("")){
			Toast.makeText(this, "具体详情不能为空", Toast.LENGTH_SHORT).show();
			return true;
		}
		if(days.getText().toString().equals("")){
			Toast.makeText(this, "请假天数不能为空", Toast.LENGTH_SHORT).show();
			return true;
		}
		if(tvStarttime.getText().toString().equals("") || tvStarttime.getText().toString().contains("选择")){
			Toast.makeText(this, "开始时间不能为空", Toast.LENGTH_SHORT).show();
			return true;
		}
		if(tvEndtime.getText().toString().equals("") || tvEndtime.getText().toString().contains("选择")){
			Toast.makeText(this, "结束时间不能为空", Toast.LENGTH_SHORT).show();
			return true;
		}
		// The attachment is required only while the upload row is visible, and dialogChoice
		// decides that from the reason.
		if(uploadingLinearLayout.getVisibility() == View.VISIBLE){
			if(filepath2==null||filepath2.isEmpty()){
				Toast.makeText(this, "附件不能为空", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows a single-choice list with the first item pre-checked. Tapping an item only records its
	 * index; the choice takes effect when the confirm button is pressed.
	 */
	private void dialogChoice(final  String[] items) {
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this, 3);
        singleChoiceDialog.setTitle("单选");
        // 第二个参数是默认选项，0是第一个
        singleChoiceDialog.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 保存选中的item
                        selectposition = which;
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = items[selectposition];
                        tv_reason.setText(value);

                        // These five reasons show the upload row and so make an attachment
                        // required. Any other reason hides the row again, but a path already
                        // picked stays in filepath2.
                        if(value.equals("婚假")||value.equals("产假")||value.equals("病假")||value.equals("丧假")||value.equals("工伤假")){
                        	uploadingLinearLayout.setVisibility(View.VISIBLE);
						}else {
							uploadingLinearLayout.setVisibility(View.GONE);
						}
                        dialog.dismiss();
                    }
                });
        singleChoiceDialog.create().show();
    }

	/**
	 * A flag of 0 sets the start time and a flag of 1 sets the end time. The picker opens at the
	 * current time.
	 */
	public void dateDurationClick(final TextView textView, final int flag ) {
		DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this, new Date().getTime());
		dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if (flag == 0) {
					startTime2 = sdf.format(new Date(date));
					textView.setText(sdf.format(new Date(date)));
				}
				if (flag == 1) {
					// The end time is accepted only when Utils.isAfter reports it later than the
					// stored start. Otherwise a toast is shown, and the return skips
					// dialog.dismiss.
					if (Utils.isAfter(sdf.format(new Date(date)), startTime2, "yyyy-MM-dd HH:mm:ss")) {
						textView.setText(sdf.format(new Date(date)));
					} else {
						AbToastUtil.showToast(VacateActivity.this, "结束时间不能小于开始时间");
						return;
					}
				}
				dialog.dismiss();
			}
			@Override
			public void clearTime() {}
		});
		dateTimePickerDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 matches the one scannerClick gives the file picker. Only the first
		// returned path is used, since the picker runs in single-select mode.
		if(resultCode== RESULT_OK && requestCode == 10){
			//获取选择器返回的数据
			ArrayList<String> list = data.getStringArrayListExtra("paths");
			filepath2 = list.get(0);
			String[] infos = null;
			// The label shows only the text after the last slash. For example, for
			// /sdcard/docs/note.pdf it shows note.pdf.
			infos = filepath2.split("/");
			LogDog.i("文件=");
			scanresulttv2.setText(infos[infos.length - 1]);
		}
		// A result code of 101 also closes this screen, whichever request it answers.
		if(resultCode==101){
			finish();
		}
	}

	/**
	 * Opens the file picker for a single file. The result arrives in onActivityResult with request
	 * code 10.
	 */
	public void scannerClick(View view) {
		new LFilePicker()
				.withActivity(VacateActivity.this)
				.withRequestCode(10)
				.withMutilyMode(false)
				.start();
	}
	/**
	 * Does nothing until a file has been picked, or if the picked path no longer exists. Any
	 * failure while opening the file is only logged.
	 */
	public void openFileClick(View view) {
		if (filepath2 == null) {
			return;
		}
		File file = new File(filepath2);
		if(file.exists()) {
			CallOtherOpeanFile coof = new CallOtherOpeanFile();
			try {
				coof.openFile(VacateActivity.this, file);
			} catch (Exception e) {
				LogDog.e(" 其它信息 " + "打开附件列表" + e.getLocalizedMessage());
			}
		}

	}
}

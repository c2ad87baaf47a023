/*
 * Shows one pushed demand so the user can approve it as a project or turn it down, then posts that
 * choice to the server. onCreate fills the labels from the "info" extra and starts an AsyncTask
 * that asks the server for the demand's attachment, storing the attachment's path and name in
 * filePath and fileName. Tapping the attachment label either opens a copy already saved in
 * external storage or downloads it there on a worker thread. The description and feasibility
 * remark appear in a popup that dims the window, and submitting closes the screen once the server
 * returns a "success" flag.
 */
package com.valtevio.jobmanage.message;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.ImageLookActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

//需求立项
public class DemandConfirm extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private TextView tv_level,tv_name,tv_item,tv_source,tv_dept,tv_personnel,
		tv_stime,tv_etime,tv_description,tv_file,tv_download,tv_remark;
	private InforPropul info;
	private UserBean user;
	private RadioGroup rad_confim;
	private RadioButton rad_button;
	private EditText et_describe;
	private Button btn_confim_submit,btn_back;//提交
	private String description,remark;//需求描述  可行性备注
	/**
	 * Spinner for the submit request, created by showProgressDialog and set to null again by
	 * cancelProgressDialog.
	 */
	private ProgressDialog mProgressDialog;
	private PopupWindow pupwindow;
	/**
	 * Window attributes saved by showPop so the dismiss listener can put alpha back to 1.
	 */
	private WindowManager.LayoutParams lp;
	/**
	 * filePath starts as the server-relative path from the attachment query and becomes the local
	 * absolute path once a download finishes or an existing file is opened; fileName is the
	 * server's attachment name, reused as the local file name.
	 */
	private String filePath,fileName;
	/**
	 * Horizontal progress dialog for the attachment download, kept apart from mProgressDialog.
	 */
	private ProgressDialog pd;
	private AbHttpUtil mAbHttpUtil = null;
	
	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_confime);
		mContext = this;
		// findView must come first because init writes into the views it looks up.
		findView();
		init();
		// The task reads info in doInBackground, so it has to start after init has read the extra;
		// it runs alongside the rest of onCreate.
		new downLoad().execute();
		// user is read only here and used later by postConfime, so a submit cannot happen before
		// this line has run.
		user = Utils.readOAuth(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void init(){
		Intent intent = getIntent();
		if(intent != null){
			info = (InforPropul) intent.getSerializableExtra("info");
			if(info != null){
				tv_level.setText(info.getPriority());
				// Only the three priorities "高", "中" and "低" get a background drawable; any other
				// value keeps the layout's default.
				if(info.getPriority().equals("高")){
					tv_level.setBackgroundResource(R.drawable.round);
				}
				if(info.getPriority().equals("中")){
					tv_level.setBackgroundResource(R.drawable.round2);
				}
				if(info.getPriority().equals("低")){
					tv_level.setBackgroundResource(R.drawable.round3);
				}
				tv_name.setText(info.getDemandname());
				tv_item.setText(info.getPjname());
				tv_source.setText(info.getDemandsource());
				tv_dept.setText(info.getDeptNmae());
				tv_personnel.setText(info.getFzname());
				tv_stime.setText(info.getJhstarttime());
				tv_etime.setText(info.getQwcompletetime());
				// Both texts are held rather than shown, and showPop displays them on demand;
				// onClick checks them with TextUtils.isEmpty, so null and "" both lead to a toast
				// instead of a popup.
				description = info.getGnremark();
				remark = info.getRemark();
			}
		}
	}
	
	private void findView(){
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_item = (TextView) findViewById(R.id.tv_item);
		tv_source = (TextView) findViewById(R.id.tv_source);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_personnel = (TextView) findViewById(R.id.tv_personnel);
		tv_stime = (TextView) findViewById(R.id.tv_stime);
		tv_etime = (TextView) findViewById(R.id.tv_etime);
		tv_description = (TextView) findViewById(R.id.tv_description);
		tv_file = (TextView) findViewById(R.id.tv_file);
		tv_download = (TextView) findViewById(R.id.tv_download);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		rad_confim = (RadioGroup) findViewById(R.id.rad_confim);
		et_describe = (EditText) findViewById(R.id.et_describe);
		btn_confim_submit = (Button) findViewById(R.id.btn_confim_submit);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_confim_submit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tv_download.setOnClickListener(this);
		tv_remark.setOnClickListener(this);
		// The description and remark labels act as buttons that open popups, and the download
		// label starts the attachment flow.
		tv_description.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_download://下载
			dowonload();
			break;
		case R.id.tv_remark://可行性备注
			if(TextUtils.isEmpty(remark)){
				AbToastUtil.showToast(mContext, "发起人未填写可行性备注");
			}else{
				showPop(2);
			}
			break;
		case R.id.tv_description://需求描述
			if(TextUtils.isEmpty(description)){
				AbToastUtil.showToast(mContext, "发起人未填写需求描述");
			}else{
				showPop(1);
			}
			break;
		case R.id.btn_confim_submit://确认
			postConfime();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示需求描述和可行性备注
	 * @param type 1为需求描述  2为可行性备注
	 */
	private void showPop(int type) {
		// A single PopupWindow is reused; if it is already showing it is dismissed first, which
		// also runs the dismiss listener and restores full window alpha before the dimming below
		// is applied again.
		if (pupwindow == null) {
			pupwindow = new PopupWindow(mContext);
		} else {
			if (pupwindow.isShowing()) {
				pupwindow.dismiss();
			}
		}
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_remark, null, false);
		TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
		TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		TextView tv_back = (TextView) contentView.findViewById(R.id.tv_back);
		if(type == 1){
			tv_content.setText(description);
			tv_title.setText("需求描述");
		}else{
			tv_content.setText(remark);
			tv_title.setText("可行性备注");
		}
		pupwindow.setContentView(contentView);
		pupwindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		pupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		lp = getWindow().getAttributes();
		// Dims the activity to half opacity while the popup is up; the dismiss listener set below
		// sets it back to 1.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		pupwindow.setFocusable(true);
		pupwindow.setOutsideTouchable(true);
		// A background drawable together with focusable and outside-touchable lets a tap outside
		// the popup close it.
		pupwindow.setBackgroundDrawable(new ColorDrawable());
		pupwindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pupwindow.dismiss();
			}
		});
		pupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (lp != null) {
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			}
		});
		
	}

	/**
	 * 立项
	 */
	private void postConfime() {
		// Uses the AbHttpUtil instance with a 10000 ms timeout; the listener calls run back on the
		// UI thread, since they show toasts and call finish directly.
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		// The account is sent under two parameter names, userAccount and user_account.
		params.put("userAccount", user.account);
		params.put("user_account", user.account);
		params.put("demandId", info.getId());
		params.put("node", Utils.space(et_describe.getText().toString()));//节点描述
		// Needs one button in rad_confim to be checked; a button whose text is exactly "立项" sends
		// isConfirm 1, and any other text sends 2.
		rad_button = (RadioButton) findViewById(rad_confim.getCheckedRadioButtonId());
		params.put("isConfirm", rad_button.getText().toString().equals("立项")?1:2);//是否立项
		mAbHttpUtil.post(Constants.URL_SERVER + "/InformationPushController/demandEstablished",params,
				new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// 显示进度框
				showProgressDialog(mContext, "正在提交...", false);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				// A bad JSON body or a missing "flag" key lands in the catch and is treated like a
				// non-success flag; the spinner is cancelled on every path through onSuccess.
				try {
					JSONObject jsonObject = new JSONObject(content);
					String flag = jsonObject.getString("flag");
					if(flag.equalsIgnoreCase("success")){
					AbToastUtil.showToast(mContext, "提交成功!");
						finish();
					}else{
					AbToastUtil.showToast(mContext, "提交失败!");
					}
				} catch (Exception e) {
					AbToastUtil.showToast(mContext, "提交失败!");
				}
				cancelProgressDialog();
			}
			 
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the toast shows the response content directly, not a fixed message.
				AbToastUtil.showToast(mContext, content);
				cancelProgressDialog();
			}

			@Override
			public void onFinish() {
			}
		});
	}
	
	/**
	 * 下载
	 */
	protected void downLoadApk() {
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCanceledOnTouchOutside(false);
		// Any key event on the download dialog, the back key included, ends the whole process with
		// System.exit(0).
		pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, 
					int keyCode, KeyEvent event) {
				System.exit(0);
				return true;
			}
		});
		pd.setMessage("正在下载更新");
		pd.show();
		// 下载函数
		new Thread() {
			@Override
			public void run() {
				try {
					LogDog.i("下载地址："+ Constants.URL_UPDATE_APK + filePath);
					// The URL is the server base plus the relative path from the attachment query;
					// if storage is not mounted getFileFromServer returns null,
					// file.getAbsolutePath then throws, and the catch dismisses the dialog.
					File file = getFileFromServer(Constants.URL_SERVER+filePath, pd);
					filePath = file.getAbsolutePath();
					AbToastUtil.showToastInThread(mContext, "文件保存地址:"+filePath);
					// Waits one second after the save-path toast before dismissing the dialog.
					sleep(1000);
					pd.dismiss();
				} catch (Exception e) {
					LogDog.e("立项下载"+e.getLocalizedMessage());
					pd.dismiss();
				}
			}
		}.start();
	}

	protected File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		int total = 0;
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//过滤空白字符
			String p2 = Pattern.compile("\\s*|\t|\r|\n").matcher(path).replaceAll("");
			URL url = new URL(p2);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// Asks for bytes starting at total, which is 0 for every download.
			conn.addRequestProperty("Range", "bytes=" + total + "-");
			Log.d("###", conn.getContentLength() + "");
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			File file = resolveInBase(Environment.getExternalStorageDirectory(), fileName);
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			try {
				// Reads 1024 bytes at a time and adds each chunk to total, so after chunks of
				// 1024, 1024 and 300 bytes the progress reads 2348.
				while ((len = bis.read(buffer)) != -1) {
					Log.d("######", "读取apk字节：" + len);
					fos.write(buffer, 0, len);
					total += len;
					// 获取当前下载量
					pd.setProgress(total);
				}
			} catch (IOException e) {
				// On a read error the streams are closed and the partial file is deleted before
				// the exception is rethrown, so no truncated file is left for the exists check in
				// dowonload.
				fos.close();
				bis.close();
				file.delete();
				throw e;
			}
			fos.close();
			bis.close();
			is.close();
			return file;
		} else {
			return null;
		}
	}

	/**
	 * Builds base/name and throws IOException unless the canonical target lies inside the
	 * canonical base. With base "/storage/emulated/0", the name "a.pdf" passes, but "../x"
	 * resolves to "/storage/emulated/x" and is rejected. The separator added to the prefix stops
	 * "/storage/emulated/0x" from counting as inside.
	 */
	private static File resolveInBase(File base, String name) throws IOException {
		File target = new File(base, name);
		String basePath = base.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!target.getCanonicalPath().startsWith(prefix)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}
	
	/**
	 * 附件下载
	 */
	private void dowonload() {
		// tv_file still holds the layout's placeholder text, which contains "获取", until the
		// attachment query fills in the file name, so that text means there is nothing to
		// download.
		if(tv_file.getText().toString().contains("获取")){
			AbToastUtil.showToast(mContext, "未获取到附件!");
		}else{
			final File file;
			try {
				file = resolveInBase(Environment.getExternalStorageDirectory(), fileName);
			} catch (IOException e) {
				LogDog.e("下载附件出错:" + e.getMessage());
				AbToastUtil.showToast(mContext,"下载附件出错!");
				return;
			}
			// An existing local file with the same name is offered for opening instead of being
			// downloaded again, and the file is not checked against the server copy.
			if (file.exists()) { //如果文件已存在
				new AlertDialog.Builder(mContext).setTitle("提示")
				.setMessage("该附件已存在,是否打开")
				.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						filePath = file.getAbsolutePath();
						openFile(filePath,fileName);
					}
				})
				.setNeutralButton("取消", null).show();
			} else { //如果文件不存在
				try {
					downLoadApk();
				} catch (Exception e) {
					LogDog.e("下载附件出错:" + e.getMessage());
					AbToastUtil.showToast(mContext,"下载附件出错!");
				}
			}
		}
	}
	
	/**
	 * 开启文件
	 */
	protected void openFile(String path, String fileName) {
		// Checks use contains and run in this order, so "a.docx" matches ".doc" and "b.xlsx"
		// matches ".xls". Every type, images included, treats path as a local file.
		if (fileName.contains(".jpg")|| fileName.contains(".png")) {
			// Images open inside the app in ImageLookActivity with load set to false, while the
			// other types go to external viewers through VIEW intents.
			Intent intent = new Intent(mContext, ImageLookActivity.class);
			intent.putExtra("path", path);
			intent.putExtra("load", false);
			startActivity(intent);
		} else if (fileName.contains(".txt")) {
			try {
				startActivity(getTextFileIntent(path, false));
			} catch (Exception e) {
				AbToastUtil.showToast(mContext, "打开失败!");
			}
		} else if (fileName.contains(".doc")) {
			try {
				startActivity(getWordFileIntent(path));
			} catch (Exception e) {
				AbToastUtil.showToast(mContext, "打开失败!");
			}
		} else if (fileName.contains(".xls")) {
			try {
				startActivity(getExcelFileIntent(path));
			} catch (Exception e) {
				AbToastUtil.showToast(mContext, "打开失败!");
			}
		} else if (fileName.contains(".pdf")) {
			try {
				startActivity(getPdfFileIntent(path));
			} catch (Exception e) {
				AbToastUtil.showToast(mContext, "打开失败!");
			}
		} else if(fileName.contains(".zip")){
			try {
				startActivity(getZIPFileIntent(path));
			} catch (Exception e) {
				AbToastUtil.showToast(mContext, "打开失败!");
			}
		}else{
			// Names matching none of the checked extensions only show a toast.
			AbToastUtil.showToast(mContext, "未查找到此类文件的打开软件!");
		}
	}
	
	/**
	 * android获取一个用于打开PDF文件的intent
	 */
	public static Intent getPdfFileIntent(String param) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/pdf");
		return intent;
	}
	
	/**
	 * android获取一个用于打开Excel文件的intent
	 */
	public static Intent getExcelFileIntent(String param) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/vnd.ms-excel");
		return intent;
	}
	
	/**
	 * android获取一个用于打开压缩包的intent
	 */
	public static Intent getZIPFileIntent(String param) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		intent.setAction("android.intent.action.VIEW");
		// ".zip" files are sent with the MIME type "application/x-gzip".
		intent.setDataAndType(uri, "application/x-gzip");
		return intent;
	}
	
	/**
	 * android获取一个用于打开文本文件的intent
	 * 
	 * @param paramBoolean 为true时把param当作Uri解析，否则当作本地文件路径
	 */
	public static Intent getTextFileIntent(String param, boolean paramBoolean) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// openFile always passes false, so its text files take the local-file branch.
		if (paramBoolean) {
			Uri uri1 = Uri.parse(param);
			intent.setDataAndType(uri1, "text/plain");
		} else {
			Uri uri2 = Uri.fromFile(new File(param));
			intent.setDataAndType(uri2, "text/plain");
		}
		return intent;
	}
	
	
	/**
	 * android获取一个用于打开Word文件的intent
	 */
	public static Intent getWordFileIntent(String param) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/msword");
		return intent;
	}
	
	/**
	 * 获取附件
	 */
	class downLoad extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Asks the server for attachment details by demand id; the body comes back as a string
			// even on error, when it holds one of httpPost's error strings.
			List<BasicNameValuePair> params2 = new ArrayList<BasicNameValuePair>();
			params2.add(new BasicNameValuePair("demandid", info.getId() + ""));
			return httpPost(params2, "/InformationPushController/fileDownload");
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// An error string such as "SERVICE_ERROR" fails to parse as a JSON array and ends
				// in the generic error toast; only the first array element is read, and a missing
				// key throws into the same catch.
				JSONArray jsonArray = new JSONArray(result);
				if(jsonArray.length() > 0){
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					filePath = jsonObject.getString("viabilityreportPath");
					fileName = jsonObject.getString("viabilityreport");
					if(filePath != null && fileName !=null){
						tv_file.setText(fileName);
					}else{
						AbToastUtil.showToast(mContext, "未获取到附件信息");
					}
				}else{
					AbToastUtil.showToast(mContext, "未获取到附件信息");
				}
			} catch (Exception e) {
				AbToastUtil.showToast(mContext, "有一个未知错误!");
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 发送POST请求并返回响应内容
	 * 
	 * @param params
	 *            请求参数
	 * @return 响应内容，失败时为SERVICE_ERROR或CONNECTION_ERROR
	 */
	public String httpPost(List<BasicNameValuePair> params, String url) {
		// Makes a new DefaultHttpClient for each call and posts the pairs as a UTF-8 form to the
		// server base plus url. It returns the body only for status 200, returns "SERVICE_ERROR"
		// for any other status, and returns "CONNECTION_ERROR" for any exception, so callers must
		// tell these results apart from real content.
		String loginCheck = "";

		// 实例化HttpClient对象
		HttpClient httpClient = new DefaultHttpClient();

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"UTF-8");

			HttpPost httpPost = new HttpPost(Constants.URL_SERVER + url);

			httpPost.setEntity(entity);

			// 获取HttpResponse实例
			HttpResponse httpResp = httpClient.execute(httpPost);

			// 判断是够请求成功
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				// 获取返回的数据
				loginCheck = EntityUtils.toString(httpResp.getEntity(), "UTF-8");

			} else {
				loginCheck = "SERVICE_ERROR";
			}

		} catch (Exception e) {
			e.printStackTrace();
			loginCheck = "CONNECTION_ERROR";
		}

		return loginCheck;
	}
	
	/**
	 * 显示进度框
	 * 
	 * @param context
	 *            目标上下文对象
	 * @param isCancelAble
	 *            是否可以取消
	 */
	public void showProgressDialog(Context context, String msg,
			boolean isCancelAble) {

		// Reuses the current dialog if there is one, so calling this twice changes its message and
		// cancel setting instead of stacking a second dialog.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}

		mProgressDialog.setCancelable(isCancelAble);
		mProgressDialog.setCanceledOnTouchOutside(isCancelAble);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * 取消进度框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Setting the field to null makes the next showProgressDialog build a new dialog.
			mProgressDialog = null;
		}
	}
}

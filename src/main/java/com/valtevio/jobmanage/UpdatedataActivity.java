/*
 * Rebuilds the local department and staff table from the server, then opens the main screen.
 * getDeptTreeAndUsers deletes every group and user row, fetches the department tree and inserts
 * one row per node. Only when that parse succeeds does it call getUserInfos, which fetches all
 * staff and hands parsing to pareUser on a worker thread with a second DAO. pareUser then saves
 * lastUpdateTime, appends the totals collected in sb through Utils.appendMethodB, and signals
 * mHandle. mHandle also shows progress and error toasts on the main thread.
 */
package com.valtevio.jobmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新数据
 *
 */
public class UpdatedataActivity extends AbActivity {
	private TextView tv_update;
	private ProgressBar pro_update;
	private GroupUserDao dao;
	/**
	 * Item total of the phase now running. Both parsing phases set it, and mHandle reads it, so
	 * the bar's range switches from departments to staff.
	 */
	private int count;
	private SharedPreferences mPref;
	private TextView tv_title;
	private AbHttpUtil mAbHttpUtil;
	private StringBuilder sb = new StringBuilder();

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_update_date);
		findView();
		// mContext must be set before getDeptTreeAndUsers, which uses it for the HTTP client and
		// toasts.
		mContext = this;
		dao = new GroupUserDao(this);
		dao.startWritableDatabase(false);
		getDeptTreeAndUsers();
	}

	/**
	 * 获取人员组织
	 */
	private void getDeptTreeAndUsers() {
		// 删除原来服务器上的数据
		tv_title.setText("正在更新组织信息");
		// Both row kinds are cleared before the request, so rows from an earlier refresh are not
		// duplicated. If the request then fails, the old rows are already gone.
		dao.delete("user_or_group=?", new String[] { String.valueOf(Constants.IS_GROUP) });
		dao.delete("user_or_group=?", new String[] { String.valueOf(Constants.IS_USER) });

		AbRequestParams params = new AbRequestParams();
		params.put("level", 100);
		params.put("deptId", "1");
		params.put("isGetParent", "false");

		UserBean readOAuth = Utils.readOAuth(this);
		params.put("user_account", readOAuth.account);
		mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		mAbHttpUtil.setTimeout(10000);
		String url = "https://portal.example//JobManagerController2/getJobManagerDeptTree";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(mContext, "无法获取组织信息,请刷新");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d("######", "获取组织返回结果" + content);
				JSONArray jsonArray;
				try
				{
					jsonArray = new JSONObject(content).getJSONArray("treeNodes");
					count = jsonArray.length();
					sb.append("全栈更新组织总数:" + count + "\n");
					for (int i = 0; i < count; i++)
					{
						try
						{
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							int id = 0, parentId = 0, lever = 1;

							mHandle.obtainMessage(1, i, 0).sendToTarget();

							// Server id 1 is stored as 0, and a parentId of 1 also becomes 0.
							// {id:1,parentId:1} becomes row (0, name, 0, 1), and {id:7,parentId:1}
							// becomes (7, name, 0, 1).
							if (jsonObject.getInt("id") == Integer.parseInt("1"))
								id = 0;
							else
								id = jsonObject.getInt("id");

							if (jsonObject.getInt("parentId") == Integer.parseInt("1"))
								parentId = 0;
							else
								parentId = jsonObject.getInt("parentId");
							String name = jsonObject.getString("name");
							GroupUserInfo info = new GroupUserInfo(id, name, parentId, lever);
							// The inner catch skips a node that fails to parse or insert, and the
							// loop continues.
							dao.insert(info);
						}
						catch (Exception e) {}
					}
					// The staff request starts only after the whole department loop has run.
					getUserInfos();
				}
				catch (Exception e)
				{
					// Reached when the body is not JSON or has no "treeNodes" array; staff are
					// then not fetched.
					mHandle.obtainMessage(4).sendToTarget();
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

	private void getUserInfos() {
		mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		mAbHttpUtil.setTimeout(10000);
		UserBean readOAuth = Utils.readOAuth(this);

		AbRequestParams params = new AbRequestParams();
		params.put("user_account", readOAuth.account);
		String url = "https://portal.example//JobManagerController2/getStaffAll";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {}

			@Override
			public void onFinish() {}

			@Override
			public void onSuccess(int statusCode, final String content) {
				tv_title.setText("正在更新人员信息");
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Parsing and inserts run off the callback thread; progress reaches the UI
						// only through mHandle messages.
						pareUser(content); // 返回结果
					}
				}).start();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(mContext, "无法获取人员信息，请刷新");
			}
		});
	}

	/**
	 * 解析人员
	 */
	private void pareUser(String content) {
		try
		{
			JSONArray jsonArray = new JSONArray(content);
			count = jsonArray.length();
			sb.append("全栈更新人员总数:" + count + "\n");
			GroupUserDao dao = new GroupUserDao(mContext);
			dao.startWritableDatabase(true);
			for (int i = 0; i < count; i++)
			{
				try
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String deptid = jsonObject.getString("deptid");
					// A deptid of "1" becomes "0", matching the root department, which was stored
					// with id 0.
					if (!TextUtils.isEmpty(deptid) && deptid.equals("1"))
					{
						deptid = "0";
					}
					mHandle.obtainMessage(1, i, 0).sendToTarget();
					String staff_name = jsonObject.getString("username");
					String staff_num = jsonObject.getString("userAccount");
					String filecontent = jsonObject.getString("filecontent");// 头像
					// Staff ids are the array index plus 10000, so index 2 gives id 10002. A
					// non-numeric deptid makes Integer.valueOf throw, and that entry is skipped.
					GroupUserInfo info = new GroupUserInfo(i + 10000, staff_name, Integer.valueOf(deptid), staff_num, 0, filecontent);
					dao.insert(info);
				}
				catch (Exception e) {}
			}
			// The worker's DAO is closed, and the activity's own DAO is opened again with the same
			// startWritableDatabase(false) call as in onCreate.
			dao.closeDatabase();
			dao.startWritableDatabase(false);
			mPref = mContext.getSharedPreferences("jobManage", MODE_PRIVATE);
			SharedPreferences.Editor edit = mPref.edit();
			sb.append("全栈更新时间:" + getMyTime(new Date()) + "\n");
			edit.putString("lastUpdateTime", getMyTime(new Date()));
			edit.commit();

			Utils.appendMethodB(sb.toString());

			// Message 5 is sent only after the preference and the log are written; an exception
			// before this point sends 3 instead.
			mHandle.obtainMessage(5).sendToTarget();
		}
		catch (Exception e)
		{
			mHandle.obtainMessage(3).sendToTarget();
		}
	}

	private Context mContext;
	private Handler mHandle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
				int pos = msg.arg1;
				// Max is reset on every message because count changes between phases. pos is
				// zero-based, so index 4 of 20 shows "5/20".
				pro_update.setMax(count);
				pro_update.setProgress(pos + 1);
				tv_update.setText((pos + 1) + "/" + count);
				break;
			case 3:
				AbToastUtil.showToast(mContext, "获取人员信息异常");
				break;
			case 4:
				AbToastUtil.showToast(mContext, "获取组织信息异常");
				break;
			case 5:
				// 跳转到主界面
				Intent intent = new Intent();
				// Starts the main screen by an implicit action string, then finishes this activity
				// so back does not return here.
				intent.setAction("com.valtevio.jobmanage.Main");
				startActivity(intent);
				UpdatedataActivity.this.finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 查找控件
	 */
	private void findView() {
		tv_update = (TextView) findViewById(R.id.tv_update);
		pro_update = (ProgressBar) findViewById(R.id.pro_update);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Closes the DAO opened in onCreate, or reopened by pareUser.
		dao.closeDatabase();
		super.onDestroy();
	}

	private String getMyTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

}

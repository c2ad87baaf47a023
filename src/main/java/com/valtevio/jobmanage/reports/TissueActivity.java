/*
 * Lets the user tick regions and their departments in a two-level checklist loaded from the
 * server, then hands the ticked names back to the calling screen. onCreate reads the stored user
 * and the "flag" extra, and loadData posts them. Each "treeNodes" entry with parentId 0 becomes a
 * TestInfo group, holding as ChildInfo every node whose parentId equals that group's id. The
 * shared lists back the ExpandableAdapter. Changes from the select-all box, the reset button or an
 * EventBus RefreshEvent all end in init(), which rebuilds the comma-joined names and the checked
 * count that confirm sends back with RESULT_OK.
 */
package com.valtevio.jobmanage.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ExpandableAdapter;
import com.valtevio.jobmanage.data.ChildInfo;
import com.valtevio.jobmanage.data.TestInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TissueActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back, btn_rest, btn_confim;
	private ExpandableListView mExListView;
	private CheckBox checx_all;
	/**
	 * Groups built by loadData; the adapter is given this same list, so setChecx calls on its
	 * items show up after notifyDataSetChanged.
	 */
	private List<TestInfo> lists = new ArrayList<TestInfo>();
	private ExpandableAdapter adapter;
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * size is the raw node count of the last reply; childSize counts checked groups plus checked
	 * children, is recomputed by init, and gates the reset and confirm buttons.
	 */
	private int size = 0, childSize = 0;
	private TextView tv_dept_title;
	private boolean isAll = true;
	/**
	 * Built by init with a comma after every name, e.g. "A,B,"; confirm strips the last comma
	 * before returning them.
	 */
	private String region = "", deptName = "";
	private UserBean user;
	private LinearLayout ll_dept;
	/**
	 * 0 or 1 requests deptLev "大区" in loadData; any other value requests "项目部".
	 */
	private int flag = 0;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tissue);
		user = Utils.readOAuth(this);
		// Needed for onEventMainThread to receive RefreshEvent; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		context = this;
		findView();
		// Without an intent the flag falls back to 0, the same as a missing extra.
		if (getIntent() == null) {
			flag = 0;
		} else {
			flag = getIntent().getIntExtra("flag", 0);
		}
		loadData();
	}

	/**
	 * Select-all box: checking marks every group and child; unchecking clears them only when
	 * adapter.init() returns true. Either way the list is redrawn and init recounts names and
	 * buttons.
	 */
	CompoundButton.OnCheckedChangeListener change = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			checx_all.setChecked(isChecked);
			if (isChecked) {
				pase(true);
			} else {
				if (adapter.init()) {
					pase(false);
				}
			}
			adapter.notifyDataSetChanged();
			init();
		}
	};

	/**
	 * Sets one checked state on every group and every child; it walks adapter.getGroupCount(),
	 * which relies on the adapter having been built over this same lists.
	 */
	private void pase(boolean flag) {
		int s = adapter.getGroupCount();
		for (int i = 0; i < s; i++) {
			lists.get(i).setChecx(flag);
			List<ChildInfo> info = lists.get(i).getChild();
			int s_c = info.size();
			for (int j = 0; j < s_c; j++) {
				info.get(j).setChecx(flag);
			}
		}
	}

	/**
	 * Syncs the select-all box with adapter.init() and labels it "全不选" when true, "全选" otherwise.
	 * A state change here also fires the change listener; in the unchecked case that listener
	 * clears items only if adapter.init() is true, which it has just returned false, so nothing is
	 * cleared.
	 */
	public void onEventMainThread(RefreshEvent event) {
		isAll = adapter.init();
		checx_all.setChecked(isAll);
		if (isAll) {
			checx_all.setText("全不选");
		} else {
			checx_all.setText("全选");
		}
		init();
	}

	/**
	 * Recounts from scratch: checked group titles go to region, checked child titles to deptName,
	 * and both add to childSize. Confirm turns blue when anything is checked and dimmed otherwise,
	 * and is labelled checked/total. Example: two groups with three children each, one group and
	 * two of its children checked, gives "确认(3/8)".
	 */
	private void init() {
		// Reset first because init runs after every change and appends to these values.
		childSize = 0;
		region = "";
		deptName = "";
		int s = adapter.getGroupCount();
		for (int i = 0; i < s; i++) {
			TestInfo info = lists.get(i);
			if (info.isChecx()) {
				region += info.getTitle() + ",";
				childSize++;
			}
			List<ChildInfo> famil_info = info.getChild();
			int s_f = famil_info.size();
			for (int j = 0; j < s_f; j++) {
				ChildInfo fInfo = famil_info.get(j);
				if (fInfo.isChecx()) {
					deptName += fInfo.getTitle() + ",";
					childSize++;
				}
			}
		}
		if (childSize > 0) {
			btn_confim.setBackgroundColor(Color.parseColor("#007aff"));
			btn_confim.setTextColor(Color.parseColor("#FFFFFF"));
			btn_rest.setBackgroundColor(Color.parseColor("#ceced2"));
			btn_rest.setTextColor(Color.parseColor("#007aff"));
		} else {
			btn_confim.setBackgroundColor(Color.parseColor("#8fbfe8"));
			btn_confim.setTextColor(Color.parseColor("#e6e6e6"));
			btn_rest.setBackgroundColor(Color.parseColor("#ceced2"));
			btn_rest.setTextColor(Color.parseColor("#666666"));
		}
		// Total is groups plus all children, so it stays fixed while only childSize moves.
		int ls = getSize();
		btn_confim.setText("确认(" + childSize + "/" + ls + ")");
	}

	private void findView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_rest = (Button) findViewById(R.id.btn_rest);
		btn_confim = (Button) findViewById(R.id.btn_confim);
		checx_all = (CheckBox) findViewById(R.id.checx_all);
		tv_dept_title = (TextView) findViewById(R.id.tv_dept_title);
		ll_dept = (LinearLayout) findViewById(R.id.ll_dept);
		btn_back.setOnClickListener(this);
		btn_confim.setOnClickListener(this);
		btn_rest.setOnClickListener(this);
		checx_all.setOnCheckedChangeListener(change);
		mExListView = (ExpandableListView) findViewById(R.id.mExListView);
	}

	/**
	 * Sends the user's account and department with a level chosen by flag; the reply fills lists
	 * and creates the adapter.
	 */
	private void loadData() {
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", user.account);
		params.put("deptName", user.deptName);
		params.put("deptId", user.deptId);
		if (flag == 1 || flag == 0) {
			params.put("deptLev", "大区");
		} else {
			params.put("deptLev", "项目部");
		}
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Ten-second timeout.
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post("https://hr.example//costIncAnaReportInterface/costIncAnaReportInterfaceAction!loadForSelect?", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// The dialog is not cancelable; onSuccess and onFailure both dismiss it.
						showProgressDialog(context, "正在加载信息", false);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONObject mJsonObject = null;
						try {
							mJsonObject = new JSONObject(content);
							JSONArray array = mJsonObject
									.getJSONArray("treeNodes");
							size = array.length();
							if (size > 0) {
								ll_dept.setVisibility(View.VISIBLE);
								tv_dept_title.setVisibility(View.GONE);
								for (int i = 0; i < size; i++) {
									JSONObject json = array.getJSONObject(i);
									// parentId 0 marks a top-level group; all other nodes are only
									// picked up by the inner scan below.
									int pId = json.getInt("parentId");
									if (pId == 0) {
										TestInfo info = new TestInfo();
										info.setTitle(json.getString("name"));
										int fId = json.getInt("id");
										ArrayList<ChildInfo> partners = new ArrayList<ChildInfo>();
										// Rescans every node for children of this group, so cost
										// grows with the square of the node count. Children keep
										// reply order, and a node whose parentId matches no group
										// is never shown.
										for (int z = 0; z < size; z++) {
											JSONObject json_child = array
													.getJSONObject(z);
											int ppId = json_child
													.getInt("parentId");
											if (ppId != 0) {
												if (ppId == fId) {
													ChildInfo childInfo = new ChildInfo();
													childInfo
															.setTitle(json_child
																	.getString("name"));
													partners.add(childInfo);
												}
											}
										}
										info.setChild(partners);
										lists.add(info);
									}
								}
								// The adapter is created only here, after all groups exist; init
								// then sets the initial button colours and "0/total" label.
								adapter = new ExpandableAdapter(context, lists);
								mExListView.setAdapter(adapter);
								init();
							} else {
								// An empty tree hides the list area and shows tv_dept_title
								// instead.
								ll_dept.setVisibility(View.GONE);
								tv_dept_title.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							// Any parse error or missing key lands here; the dialog is still
							// dismissed below.
							AbToastUtil.showToast(context, "服务器数据错误!");
						}
						cancelProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						tv_dept_title.setVisibility(View.VISIBLE);
						ll_dept.setVisibility(View.GONE);
						Log.d("######", "初始化请示数据失败" + error.getMessage());
						cancelProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				});
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_rest:
			// Reset does nothing when nothing is checked; otherwise it unchecks every group and
			// child, redraws and recounts.
			if (childSize > 0) {
				int s = adapter.getGroupCount();
				for (int i = 0; i < s; i++) {
					TestInfo info = lists.get(i);
					info.setChecx(false);
					List<ChildInfo> list = info.getChild();
					int s_f = list.size();
					for (int j = 0; j < s_f; j++) {
						list.get(j).setChecx(false);
					}
				}
				adapter.notifyDataSetChanged();
				init();
			} else {
				return;
			}
			break;
		case R.id.btn_confim:
			if (childSize > 0) {
				// Drops the trailing comma, e.g. "A,B," becomes "A,B"; an empty string is sent
				// unchanged.
				if (!TextUtils.isEmpty(region)) {
					int index = region.lastIndexOf(",");
					region = region.substring(0, index);
				}
				if (!TextUtils.isEmpty(deptName)) {
					int index = deptName.lastIndexOf(",");
					deptName = deptName.substring(0, index);
				}
				Intent intent = new Intent();
				intent.putExtra("region", region);
				intent.putExtra("deptName", deptName);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				return;
			}
			break;

		default:
			break;
		}
	}

	private int getSize() {
		int s = adapter.getGroupCount();
		int ls = s;
		for (int i = 0; i < s; i++) {
			TestInfo info = lists.get(i);
			List<ChildInfo> list = info.getChild();
			ls += list.size();
		}
		return ls;
	}

	/**
	 * 显示progressDialog
	 * 
	 * @param singleDialog
	 */
	public void showProgressDialog(Context context, String message,
			boolean singleDialog) {
		// Reuses the dialog until cancelProgressDialog nulls it; singleDialog sets both
		// cancel-by-back and cancel-on-outside-touch.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(singleDialog);
		mProgressDialog.setCanceledOnTouchOutside(singleDialog);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 删除progressDialog
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Nulled so the next show builds a fresh dialog for the given context.
			mProgressDialog = null;
		}
	}
}

/*
 * Lets the user pick one staff member in three steps: an organisation from a tree, then a post
 * within it, then a person. Each step fetched by a POST request and shown in a dialog. Clicking a
 * tree node stores deptId and relabels the organisation button; clicking a post stores postName
 * and relabels the post button; the staff request sends both. The post and staff buttons refuse to
 * run while the previous button still shows its placeholder label. A confirmed pick returns name,
 * account, deptName and deptId with result code 0, while cancel and back return code 250 with
 * empty strings. One progress dialog field is shared by all three requests and is dismissed and
 * cleared in every success and failure handler.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.adapter.StaffAdapter5;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//选择负责人员：先选组织（树状列表），再选岗位，最后选人员
public class SelectUserActivity extends BaseActivity {
	/**
	 * Taken from the inflated dept layout in selectDept, then bound to the tree adapter.
	 */
	private ListView lvDept;
	private ListView lvPost;
	private ListView lvStaff;
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtils = null;
	@AbIocView(id = R.id.btn_dept, click = "btnDeptClick")
	Button btnDept;
	/**
	 * Sent as deptId with the post and staff requests; set only by a tree node click, which maps
	 * the root node back to myDeptId.
	 */
	private String deptId;
	@AbIocView(id = R.id.btn_post, click = "btnPostClick")
	Button btnPost;
	/**
	 * Set by a click in the post list and sent as positionName with the staff request.
	 */
	private String postName;

	@AbIocView(id = R.id.btn_staff, click = "btnStaffClick")
	Button btnStaff;
	@AbIocView(id = R.id.btn_cancel, click = "btnCancelClick")
	Button btnCancel;
	/**
	 * Tree rows; cleared and refilled in place on each organisation response instead of being
	 * replaced.
	 */
	private List<FileBean> mList2 = null;
	/**
	 * Post rows, each with the single key postName that selectPost's SimpleAdapter binds to
	 * tv_txt.
	 */
	private List<Map<String, String>> mList3;
	/**
	 * Staff rows with keys name, account, dept, post and ifSelect; onPositiveClick reads ifSelect
	 * back as a Boolean.
	 */
	private List<Map<String, Object>> mList4;
	private TreeListViewAdapter adapterDept;
	/**
	 * The user's own organisation id as text, used as the root of the tree.
	 */
	private String myDeptId;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setAbContentView(R.layout.activity_user_select);

		// Read once here; btnDeptClick falls back to "1" when the stored value is empty.
		initMyDeptId();

	}

	private void initMyDeptId() {
		myDeptId = String.valueOf(Utils.readOAuth(getApplicationContext()).deptId);
	}

	/**
	 * @Title: btnDeptClick
	 * @Description: 部门选择按钮
	 * @param v
	 * @return void
	 */
	public void btnDeptClick(View v) {
		showProgress(false, "");

		AbRequestParams params = new AbRequestParams();

		params.put("level", 100);
		// The field itself is overwritten with "1" when empty, so the root mapping in the response
		// and in the node click use the same id.
		if (!TextUtils.isEmpty(myDeptId)) {
			myDeptId = myDeptId;
		} else
			myDeptId = "1";

		params.put("deptId", myDeptId);
		params.put("isGetParent", "false");
		params.put("user_account", Utils.readOAuth(this).account);
		// The shared client is fetched on every click and given a 10 second timeout before
		// posting.
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		mAbHttpUtils.setTimeout(10 * 1000);
		mAbHttpUtils.post("https://portal.example//JobManagerController/getJobManagerDeptTree", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int arg0, String arg1) {

						// Clearing rather than reassigning keeps the same list object that an
						// earlier tree adapter was built from.
						if (SelectUserActivity.this.mList2 != null) {
							SelectUserActivity.this.mList2.clear();
						} else {
							SelectUserActivity.this.mList2 = new ArrayList<FileBean>();
						}
						List<FileBean> list = new ArrayList<FileBean>();
						int id = 0;
						int pId = 0;
						String name = "";
						Log.d("######", "获取组织返回结果" + arg1);
						try {
							JSONObject result = new JSONObject(arg1);
							JSONArray treeNodes = result
									.getJSONArray("treeNodes");
							int len = treeNodes.length();
							for (int i = 0; i < len; i++) {
								// Nodes are renumbered so the user's own organisation becomes root
								// 0: with myDeptId "12", a node {id 12, parentId 3} becomes (0, 3)
								// and a node {id 15, parentId 12} becomes (15, 0). A non-numeric
								// myDeptId makes Integer.valueOf throw, which the catch below
								// absorbs, so no dialog appears.
								JSONObject data = treeNodes.getJSONObject(i);
								// 自己所在组织作为根节点，id记为0
								if (data.getInt("id") == Integer
										.valueOf(myDeptId)) {
									id = 0;
									Log.d("#######", "最上层");
								} else
									id = data.getInt("id");
								if (data.getInt("parentId") == Integer
										.valueOf(myDeptId)) {
									pId = 0;
								} else {
									pId = data.getInt("parentId");
									if (id == 0)
										Log.d("#######", "最上层的父id:" + pId);
								}

								name = data.getString("name");
								FileBean bean = new FileBean(id, pId, name);
								Log.d("######", "id：" + String.valueOf(data.getInt("id")));
								Log.d("######", "name：" + data.getString("name"));
								Log.d("######", "deptLev：" + data.getString("deptLev"));
								Log.d("######", "parentId：" + data.getString("parentId"));
								list.add(bean);
							}
							// Rows are gathered in a local list first, so a parse error midway
							// adds none of them to mList2.
							mList2.addAll(list);
							// selectDept declares checked exceptions; they fall into the same
							// catch, which skips the dialog but still lets the progress dialog
							// close below.
							selectDept();

						} catch (Exception e) {

						}
						// Nulling the field makes the next showProgress build a fresh dialog.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("######", "获取组织失败" + error.getMessage());
						AbToastUtil.showToast(getApplicationContext(), "无法获取组织信息");
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

				});

	}

	/**
	 * @Title: btnPostClick
	 * @Description: 岗位选择按钮
	 * @param v
	 * @return void
	 */
	public void btnPostClick(View v) {
		// The label is the only guard: it changes from the placeholder only in the tree click
		// handler, which also sets deptId.
		if (btnDept.getText().equals("选择组织")) {
			AbToastUtil.showToast(getApplicationContext(), "请先选择组织");
			return;
		}
		showProgress(false, "正在加载岗位列表");

		mAbHttpUtils = AbHttpUtil.getInstance(this);
		// 创建请求参数的实例
		AbRequestParams params = new AbRequestParams();
		// deptId is the value chosen in the tree, with root 0 already mapped back to myDeptId.
		params.put("deptId", deptId);
		params.put("user_account", Utils.readOAuth(this).account);

		Log.d("######", "组织id:" + deptId);
		mAbHttpUtils.setTimeout(10 * 1000);
		mAbHttpUtils.post("https://portal.example//JobManagerController/getAllPost", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						// Same reuse pattern as mList2: the list is emptied before the new rows
						// are added.
						if (SelectUserActivity.this.mList3 != null) {
							SelectUserActivity.this.mList3.clear();
						} else {
							SelectUserActivity.this.mList3 = new ArrayList<Map<String, String>>();
						}
						Log.d("######", "获取岗位信息返回结果" + arg1);

						try {
							JSONObject result = new JSONObject(arg1);
							JSONArray treeNodes = result
									.getJSONArray("treeNodes");
							int len = treeNodes.length();
							for (int i = 0; i < len; i++) {
								Map<String, String> map = new HashMap<>();
								JSONObject data = treeNodes.getJSONObject(i);
								// The server key post_name is stored under postName to match the
								// adapter's from-key.
								map.put("postName",
										data.getString("post_name"));
								SelectUserActivity.this.mList3.add(map);
							}
							// The post dialog is only shown when the whole array parsed.
							selectPost();

						} catch (Exception e) {

						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("######", "获取岗位信息失败"+ error.getMessage());
						AbToastUtil.showToast(getApplicationContext(), "无法获取岗位信息");
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

					}

				});

	}

	/**
	 * @Title: btnStaffClick
	 * @Description: 人员选择按钮
	 * @param v
	 * @return void
	 */
	public void btnStaffClick(View v) {
		// Only a post list click changes this label and sets postName.
		if (btnPost.getText().equals("选择岗位")) {
			AbToastUtil.showToast(getApplicationContext(), "请先选择岗位");
			return;
		}

		showProgress(false, "");
		// 创建请求参数的实例
		AbRequestParams params = new AbRequestParams();
		params.put("deptId", deptId);
		params.put("positionName", postName);
		params.put("user_account", Utils.readOAuth(this).account);
		Log.d("######", "获取人员信息部门id："+ deptId);
		Log.d("######", "获取人员信息岗位："+ postName);
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		mAbHttpUtils.setTimeout(10 * 1000);
		mAbHttpUtils.post("https://portal.example//JobManagerController/getJobManagerStaTree", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						// Rows from an earlier staff request are dropped before parsing.
						if (SelectUserActivity.this.mList4 != null) {
							SelectUserActivity.this.mList4.clear();
						} else {
							SelectUserActivity.this.mList4 = new ArrayList<Map<String, Object>>();
						}
						Log.d("######", "获取人员信息返回结果" + arg1);

						try {
							JSONObject result = new JSONObject(arg1);
							JSONArray treeNodes = result
									.getJSONArray("treeNodes");
							int len = treeNodes.length();
							for (int i = 0; i < len; i++) {

								JSONObject data = treeNodes.getJSONObject(i);
								Map<String, Object> map = new HashMap<>();
								String name = data.getString("name");
								// The server name is expected as account(display name):
								// "u01(Alice)" gives account "u01" and name "Alice". Without "("
								// the substring end is -1 and throws, so the catch skips the
								// dialog.
								String acc = name.substring(0,
										name.indexOf("("));// 账号
								name = name.substring(name.indexOf("(") + 1,
										name.lastIndexOf(")"));
								Log.d("######", "解析人员姓名：" + name);
								Log.d("######", "解析人员账号：" + acc);
								map.put("name", name);
								map.put("account", acc);
								// The current button labels are copied into every row, so dept and
								// post show the names chosen in the earlier steps.
								map.put("dept", btnDept.getText().toString());
								map.put("post", btnPost.getText().toString());
								// Every row starts unselected; onPositiveClick casts this value
								// back to Boolean.
								map.put("ifSelect", false);
								SelectUserActivity.this.mList4.add(map);
							}

							// A new list view is built for each response and handed to the alert
							// dialog as its content.
							lvStaff = new ListView(SelectUserActivity.this);
							final StaffAdapter5 adapter = new StaffAdapter5(
									SelectUserActivity.this,
									SelectUserActivity.this.mList4);
							lvStaff.setAdapter(adapter);
							AbDialogUtil.showAlertDialog("选择并确认", lvStaff,
									new AbAlertDialogFragment.AbDialogOnClickListener() {
										@Override
										public void onPositiveClick() {
											// Each ticked row calls setResult again, so with
											// several ticked the last one in list order is the
											// result that is kept.
											int len1 = adapter.list.size();
											boolean ifSelect = false;
											for (int j = 0; j < len1; j++) {
												Map<String, Object> data = adapter.list
														.get(j);
												boolean ifS = (Boolean) data
														.get("ifSelect");
												if (ifS) {
													// 存储选择的人员
													Intent openSelectUser = new Intent();
													openSelectUser.putExtra(
															"name",
															(String) data
																	.get("name"));
													openSelectUser.putExtra(
															"account",
															(String) data
																	.get("account"));
													openSelectUser.putExtra(
															"deptName",
															btnDept.getText()
																	.toString());
													openSelectUser.putExtra(
															"deptId", deptId);
													// Result code 0 marks a real choice; cancel paths
													// use 250.
													setResult(0, openSelectUser);
													SelectUserActivity.this
															.finish();
													ifSelect = true;
												}
											}
											// 这个判断，没有选择人员有提示
											if (!ifSelect)
												// 所有的人都没有被选择
												AbToastUtil.showToast(
														getApplicationContext(),
														"没有选择人员");

										}

										@Override
										public void onNegativeClick() {
										}
									});
						} catch (Exception e) {

						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("######", "获取人员信息失败"+ error.getMessage());
						AbToastUtil.showToast(getApplicationContext(), "无法获取人员信息");
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

					}

				});

	}

	/**
	 * @Title: btnCancelClick
	 * @Description: 取消按钮事件
	 * @param v
	 * @return void
	 */
	public void btnCancelClick(View v) {

		// Cancel returns all four keys as empty strings with result code 250.
		Intent openSelectUser = new Intent();
		openSelectUser.putExtra("name", "");
		openSelectUser.putExtra("account", "");
		openSelectUser.putExtra("deptName", "");
		openSelectUser.putExtra("deptId", "");
		setResult(250, openSelectUser);
		SelectUserActivity.this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back is routed to cancel so it also yields code 250 with empty extras.
		btnCancelClick(null);
	}

	/**
	 * @Title: onDestroy
	 * @Description: 关闭对话框并设置空的返回结果
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialog still shown through AbDialogUtil and the progress dialog before the
		// activity goes away.
		AbDialogUtil.removeDialog(this);
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		// Sets code 250 again, but with only the name and account keys.
		Intent openSelectUser = new Intent();
		openSelectUser.putExtra("name", "");
		openSelectUser.putExtra("account", "");
		setResult(250, openSelectUser);

	}

	/**
	 * @Title: selectPost
	 * @Description: 岗位选择事件
	 * @return void
	 */
	private void selectPost() {

		// A new list view and adapter are built from mList3 each time the post dialog opens.
		lvPost = new ListView(this);
		SimpleAdapter adapter = new SimpleAdapter(this, mList3, R.layout.item_all,
				new String[] { "postName" }, new int[] { R.id.tv_txt });
		lvPost.setAdapter(adapter);
		lvPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen post is read from the row's text view, not looked up in mList3 by
				// position.
				TextView txt = (TextView) view.findViewById(R.id.tv_txt);
				btnPost.setText(txt.getText().toString());
				postName = txt.getText().toString();
				// Closes the post dialog once the label and postName are updated.
				AbDialogUtil.removeDialog(SelectUserActivity.this);
			}
		});
		AbDialogUtil.showDialog(lvPost);
	}

	/**
	 * @Title: showProgress
	 * @Description: 加载等待条
	 * @param isHorizontal
	 * @param message
	 * @return void
	 */
	private void showProgress(boolean isHorizontal, String message) {
		// The dialog object is reused; if it is already showing, the call returns without changing
		// its message.
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(this);
		}
		if (mProgressDialog.isShowing()) {
			return;
		}

		// isHorizontal is used as the cancelable flag; every caller passes false, so back or an
		// outside touch cannot close it.
		mProgressDialog.setCancelable(isHorizontal);
		mProgressDialog.setCanceledOnTouchOutside(isHorizontal);
		mProgressDialog.setMessage(message);

		mProgressDialog.show();
	}

	/**
	 * @Title: selectDept
	 * @Description: 部门树状列表选择
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private void selectDept() throws IllegalArgumentException,
			IllegalAccessException {
		View viewDept = LayoutInflater.from(this).inflate(R.layout.dept, null);
		View viewStaff = LayoutInflater.from(this).inflate(R.layout.nothing,
				null);

		lvDept = (ListView) viewDept.findViewById(R.id.lv_dept_select);
		if (mList2 == null)
			mList2 = new ArrayList<>();
		// The tree adapter is built over mList2, which the response handler has just refilled.
		adapterDept = new SimpleTreeAdapter<>(lvDept, this, mList2, 1);

		adapterDept.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
					@Override
					public void onClick(Node node, int position) {
						// Root id 0 stands for the user's own organisation: with myDeptId "12",
						// clicking the root sets deptId "12", and clicking node 15 sets "15".
						btnDept.setText(node.getName());
						// 根节点id为0，对应自己所在组织
						if (node.getId() == 0)
							deptId = myDeptId;
						else
							deptId = String.valueOf(node.getId());
						Log.d("######", "选择的组织id：" + deptId);
						Log.d("###", "选择的组织名称:" + node.getName());
						AbDialogUtil.removeDialog(SelectUserActivity.this);
					}
				});
		lvDept.setAdapter(adapterDept);

		// The tree dialog shows the whole inflated dept layout, not just the list view.
		AbDialogUtil.showDialog(viewDept);
	}

}

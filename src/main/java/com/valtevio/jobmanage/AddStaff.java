/*
 * Lets the user build a list of subordinate accounts and submit it under the logged-in user's
 * account. Choosing happens in three gated steps: btnDeptClick loads a department tree into mList2
 * and selectDept records deptId; btnPostClick needs a department, loads posts into mList3 and
 * selectPost records postName; btnStaffClick needs a post, loads candidates into mList4 and merges
 * the confirmed ones into mList, which StaffAdapter3 shows in lvStaffs. MyOnClickListener then
 * posts every account in mList and closes the activity on success. All requests share
 * mProgressDialog: showProgress opens it, and each callback dismisses it and sets it to null.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.ab.util.AbCharacterParser;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.adapter.StaffAdapter3;
import com.valtevio.jobmanage.adapter.StaffAdapter4;
import com.valtevio.jobmanage.data.DeptInfo;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddStaff extends BaseActivity {

	@AbIocView(id = R.id.btn_back2, click = "btnBackClick")
	Button btnBack;
	@AbIocView(id = R.id.btn_dept, click = "btnDeptClick")
	Button btnDept;
	@AbIocView(id = R.id.btn_post, click = "btnPostClick")
	Button btnPost;
	@AbIocView(id = R.id.btn_staff, click = "btnStaffClick")
	Button btnStaff;
	@AbIocView(id = R.id.btn_upload)
	Button btnUpload;
	@AbIocView(id = R.id.lv_staffs)
	ListView lvStaffs;

	private TreeListViewAdapter adapterDept;
	private ListView lvDept;
	private ListView lvPost;
	private ListView lvStaff;
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtils;
	private DWApplication mApplication;
	private UserBean mUserBean;
	/**
	 * Department nodes from the last tree response; each fetch clears and refills this list, and
	 * selectDept hands it to SimpleTreeAdapter.
	 */
	private List<FileBean> mList2;

	/**
	 * Post rows, each a map with the single key postName, rebuilt on every successful post fetch.
	 */
	private List<Map<String, String>> mList3;

	/**
	 * Candidate staff from the last fetch; each map holds name, account, dept, post and a Boolean
	 * ifSelect that starts false.
	 */
	private List<Map<String, Object>> mList4;

	private StaffAdapter3 mAdapter;
	/**
	 * Staff waiting to be submitted; account is the key used for duplicate checks, deletion and
	 * the upload string.
	 */
	private List<Map<String, Object>> mList;
	/**
	 * Server department id chosen in selectDept and sent by the post and staff requests; it stays
	 * null until a node is clicked.
	 */
	private String deptId;
	/**
	 * Post chosen in selectPost, sent as positionName when fetching staff.
	 */
	private String postName;
	private SimpleAdapter adapterPost;
	private SimpleAdapter adapterStaff;
	private SharedPreferences mPref;

	/**
	 * Reads the stored OAuth user, whose account is later sent as parent_account on upload, and
	 * binds the still empty pending list to lvStaffs before any choice is made.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.add_staff);
		mApplication = (DWApplication) getApplication();
		mUserBean = Utils.readOAuth(getApplicationContext());
		
		// Constants.URL_SERVER is replaced from the "test_server" preference, with a fixed server
		// as the fallback when the preference is unset.
		mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
		//默认服务器地址
		Constants.URL_SERVER = mPref.getString("test_server", "http://203.0.113.66:8088");
		
		mList = new ArrayList<Map<String,Object>>();
		
		mAdapter = new StaffAdapter3(AddStaff.this, mList, new DeleteStaff2());
		lvStaffs.setAdapter(mAdapter);
		
		btnUpload.setOnClickListener(new MyOnClickListener());
		
	}
	
	/**
     * 删除按钮监听
     */
    class DeleteStaff2 implements StaffAdapter3.DeleteListener2{

		/**
		 * Removes every pending entry whose account equals the given one, then refreshes the list.
		 * Decrementing both size and j after a removal re-checks the entry that slid into the
		 * current slot: with accounts [a, b, b] and i = b, index 1 is removed, j comes back to 1,
		 * and the second b is removed too.
		 */
		@Override
		public void deleteStaff(String i) {
			int size = mList.size();
			for (int j = 0; j < size; j++) {
				Map<String, Object> map = mList.get(j);
				if(map.get("account").equals(i)){
					mList.remove(map);
					// list shrank: stay on the same index
					size--;
					j--;
				}
			}
			mAdapter.notifyDataSetChanged();
		}
    	
    }
	
	/**
	 * Upload button handler; NoDoubleClickListener delivers the click through onNoDoubleClick.
	 */
	public class MyOnClickListener extends NoDoubleClickListener{

		@Override
		public void onNoDoubleClick(View view) {
			// An empty pending list only shows a toast; no confirmation dialog or request follows.
			if(mList.size()==0){
				AbToastUtil.showToast(AddStaff.this, "没有要提交的新增数据");
				return;
			}
			AbDialogUtil.showAlertDialog(AddStaff.this, "确定操作", 
							   "确定要提交吗？", 
							    new AbAlertDialogFragment.AbDialogOnClickListener() {

										@Override
										public void onPositiveClick() {
											showProgress(false, "");
											// Joins the pending accounts with semicolons, adding
											// the separator only once the builder has content;
											// accounts u1, u2 and u3 give "u1;u2;u3".
											StringBuilder builder = new StringBuilder();
											int size = mList.size();
											for (int j = 0; j < size; j++) {
												Map<String, Object> map = mList.get(j);
												if(builder.length()==0){
													builder.append(map.get("account"));
												}else{
													builder.append(";"+map.get("account"));
												}
											}
											AbRequestParams params = new AbRequestParams();
											params.put("useraccount", builder.toString());
											Log.d("######", "提交的下属账号："+builder.toString());
											params.put("parent_account", mUserBean.account);
											mAbHttpUtils = AbHttpUtil.getInstance(AddStaff.this);
											// All requests in this class wait at most 10000 ms,
											// that is 10 seconds.
											mAbHttpUtils.setTimeout(10000);
											mAbHttpUtils.post("https://hr.example//JobManagerController/addTsManager", params,
												    new AbStringHttpResponseListener() {
												    	
												    	@Override
														public void onStart() {
														}

														@Override
														public void onFinish() {
														}
														
												        @Override 
												        public void onSuccess(int statusCode, String content) {
												        	// The progress dialog is dismissed and nulled before
												        	// the reply is examined, so the next showProgress
												        	// call builds a new one.
												        	if(mProgressDialog!=null){
												        		mProgressDialog.dismiss();
												        		mProgressDialog = null;
												        	}
												        	
												        	Log.d("######", "提交新增数据返回的信息："+content);
												        	try {
												        		// The reply is matched by substring, with success
												        		// checked first; a reply that contains neither word
												        		// leaves the activity open and shows no message.
												        		if(content.contains("success")){
																	AbToastUtil.showToast(AddStaff.this, "新增成功");
																	finish();
													        	}else if(content.contains("faild")){
													        		AbToastUtil.showToast(AddStaff.this, "新增失败");
													        	}
															} catch (Exception e) {
															}
												        } 
												        
												        @Override 
												        public void onFailure(int statusCode, String content, Throwable error) {
												        	Log.d("######", "提交新增信息失败"+error.getMessage());
												        	AbToastUtil.showToast(AddStaff.this, "无法提交新增信息");
												        	if(mProgressDialog!=null){
												        		mProgressDialog.dismiss();
												        		mProgressDialog = null;
												        	}
												        }
												        
											    });
										}

										@Override
										public void onNegativeClick() {
											
										}
									});
		}
		
	}
	
	public void btnBackClick(View v){
		finish();
	}
	
	/**
	 * Fetches the department tree starting at server id "1" and opens the tree dialog from inside
	 * the success callback, so the dialog is built only after the response has been parsed.
	 */
	public void btnDeptClick(View v){
		showProgress(false, "");
		AbRequestParams params = new AbRequestParams();
        params.put("level", 100);
        params.put("deptId", "1");
		params.put("isGetParent", "false");
		params.put("user_account", Utils.readOAuth(this).account);
		
		mAbHttpUtils = AbHttpUtil.getInstance(AddStaff.this);
		mAbHttpUtils.setTimeout(10000);
		mAbHttpUtils.post("https://hr.example//JobManagerController/getJobManagerDeptTree", params,
			    new AbStringHttpResponseListener() {
			    	
			    	@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
					
			        @Override 
			        public void onSuccess(int statusCode, String content) {
			        	// mList2 is cleared in place rather than replaced, because an earlier
			        	// SimpleTreeAdapter was built on the same list.
			        	if(mList2!=null){
			        		mList2.clear();
			        	}else{
			        		mList2 = new ArrayList<FileBean>();
			        	}
			        	// This local list shadows the field of the same name; it only collects
			        	// FileBeans so they can be added to mList2 in one step.
			        	List<FileBean> mList3 = new ArrayList<FileBean>();
			        	Log.d("######", "获取组织返回结果"+content);
						try {
							JSONObject json = new JSONObject(content);
							JSONArray array = json.getJSONArray("treeNodes");
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								int id,parentId;
								// Server id 1 is stored as 0 in the tree, and selectDept turns a
								// clicked node with id 0 back into "1". For example {id:5,
								// parentId:1} becomes FileBean(5, 0, name), and {id:1} gets id 0.
								if(jsonObject.getInt("id") == Integer.parseInt("1")){
			        				id = 0;
			        				Log.d("#######", "最上层");
			        			}else{
			        				id = jsonObject.getInt("id");
			        			}
								if(jsonObject.getInt("parentId") == Integer.parseInt("1")){
			        				parentId = 0;
			        			}else{
			        				parentId = jsonObject.getInt("parentId");
			        				if(id == 0){
			        					Log.d("#######", "最上层的父id:"+parentId);
			        				}
			        			}
								String name = jsonObject.getString("name");
								FileBean bean = new FileBean(id, parentId, name);
								
								Log.d("######", "id："+String.valueOf(jsonObject.getInt("id")));
								Log.d("######", "name："+jsonObject.getString("name"));
								Log.d("######", "deptLev："+jsonObject.getString("deptLev"));
								Log.d("######", "parentId："+jsonObject.getString("parentId"));
								
								mList3.add(bean);
							}
							// The copy into mList2 and selectDept run only when every node has
							// parsed; a JSON error skips both, the exception is ignored, and
							// mList2 stays empty.
							mList2.addAll(mList3);
			        		selectDept();
						} catch (Exception e) {
						}
			        	
			        	// Dismissed whether or not parsing succeeded.
			        	if(mProgressDialog!=null){
			        		mProgressDialog.dismiss();
			        		mProgressDialog = null;
			        	}
			        } 
			        
			        @Override 
			        public void onFailure(int statusCode, String content, Throwable error) {
			        	Log.d("######", "获取组织失败"+error.getMessage());
			        	AbToastUtil.showToast(AddStaff.this, "无法获取组织信息");
			        	if(mProgressDialog!=null){
			        		mProgressDialog.dismiss();
			        		mProgressDialog = null;
			        	}
			        }
			        
		    });
	}
	
	/**
	 * Builds a tree list from mList2 and shows it in a dialog. Clicking a node puts its name on
	 * btnDept, stores its server id in deptId and closes the dialog. The declared exceptions fall
	 * into btnDeptClick's catch.
	 */
	private void selectDept() throws IllegalArgumentException, IllegalAccessException {
		View contentView1 = LayoutInflater.from(this).inflate(R.layout.dept, null);
		View contentView2 = LayoutInflater.from(this).inflate(R.layout.nothing, null);
		lvDept = (ListView) contentView1.findViewById(R.id.lv_dept_select);
		
		if(mList2 == null){
			mList2 = new ArrayList<FileBean>();
		}
        
        adapterDept = new SimpleTreeAdapter<FileBean>(lvDept, this,
                mList2, 1);
        adapterDept.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                btnDept.setText(node.getName());
                // Reverses the 0 mapping made during parsing, so the root is sent to the server as
                // "1".
                if(node.getId() == 0){
                	deptId = "1";
                }else{
                	deptId = String.valueOf(node.getId());
                }
                Log.d("######", "选择的组织id："+deptId);
                AbDialogUtil.removeDialog(AddStaff.this);
            }
        });
        lvDept.setAdapter(adapterDept);
		
		AbDialogUtil.showDialog(contentView1);
	}
	
	/**
	 * Fetches the posts of the chosen department and opens a selection dialog.
	 */
	public void btnPostClick(View v){
		// This label marks that no department has been chosen yet; selectDept replaces it with a
		// node name, which unlocks this step.
		if(btnDept.getText().equals("选择组织")){
			AbToastUtil.showToast(this, "请先选择组织");
			return;
		}
		showProgress(false, "正在加载岗位列表");
		mAbHttpUtils = AbHttpUtil.getInstance(AddStaff.this);
		AbRequestParams params = new AbRequestParams();
		params.put("deptId", deptId);
		params.put("user_account", Utils.readOAuth(this).account);
		Log.d("######", "组织id:"+deptId);
		mAbHttpUtils.setTimeout(10000);
		mAbHttpUtils.post("https://hr.example//JobManagerController/getAllPost", params,
			    new AbStringHttpResponseListener() {
			    	
			    	@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
					
			        @Override 
			        public void onSuccess(int statusCode, String content) {
			        	// Cleared in place so the next selectPost adapter sees only this
			        	// response's posts.
			        	if(mList3!=null){
			        		mList3.clear();
			        	}else{
			        		mList3 = new ArrayList<Map<String,String>>();
			        	}
			        	Log.d("######", "获取岗位信息返回结果"+content);
						try {
							JSONObject json = new JSONObject(content);
							JSONArray array = json.getJSONArray("treeNodes");
							// Each element contributes its post_name; a missing key throws, and
							// then no dialog opens.
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								Map<String, String> item = new HashMap<String, String>();
								item.put("postName", jsonObject.getString("post_name"));
								mList3.add(item);
							}
							selectPost();
						} catch (Exception e) {
						}
			        	
			        	if(mProgressDialog!=null){
			        		mProgressDialog.dismiss();
			        		mProgressDialog = null;
			        	}
			        } 
			        
			        @Override 
			        public void onFailure(int statusCode, String content, Throwable error) {
			        	Log.d("######", "获取岗位信息失败"+error.getMessage());
			        	AbToastUtil.showToast(AddStaff.this, "无法获取岗位信息");
			        	if(mProgressDialog!=null){
			        		mProgressDialog.dismiss();
			        		mProgressDialog = null;
			        	}
			        }
			        
		    });
	}
	
	/**
	 * Shows mList3 in a plain list dialog. The picked row's text becomes both the button label and
	 * postName, so later requests send the displayed name.
	 */
	private void selectPost() {
		lvPost = new ListView(this);
		adapterPost = new SimpleAdapter(this, mList3, R.layout.item_all, new String[]{"postName"}, new int[]{R.id.tv_txt});
		lvPost.setAdapter(adapterPost);
		lvPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView text = (TextView)view.findViewById(R.id.tv_txt);
				btnPost.setText(text.getText().toString());
				postName = text.getText().toString();
				AbDialogUtil.removeDialog(AddStaff.this);
			}
		});
		
		AbDialogUtil.showDialog(lvPost);
	}
	
	/**
	 * Fetches the staff for the chosen department and post, then shows a checkable list whose
	 * confirmation merges the selected rows into mList.
	 */
	public void btnStaffClick(View v){
		// Uses the same label gate as btnPostClick; selectPost replaces this label once a post is
		// picked.
		if(btnPost.getText().equals("选择岗位")){
			AbToastUtil.showToast(this, "请先选择岗位");
			return;
		}
		showProgress(false, "");
			AbRequestParams params = new AbRequestParams();
			params.put("deptId", deptId);
			params.put("positionName", postName);
			params.put("user_account", Utils.readOAuth(this).account);
			Log.d("######", "获取人员信息部门id："+deptId);
			Log.d("######", "获取人员信息岗位："+postName);
			mAbHttpUtils = AbHttpUtil.getInstance(AddStaff.this);
			mAbHttpUtils.setTimeout(10000);
			mAbHttpUtils.post("https://hr.example//JobManagerController/getJobManagerStaTree", params,
				    new AbStringHttpResponseListener() {
				    	
				    	@Override
						public void onStart() {
						}
	
						@Override
						public void onFinish() {
						}
						
				        @Override 
				        public void onSuccess(int statusCode, String content) {
				        	if(mList4!=null){
				        		mList4.clear();
				        	}else{
				        		mList4 = new ArrayList<Map<String,Object>>();
				        	}
				        	Log.d("######", "获取人员信息返回结果"+content);
							try {
								JSONObject json = new JSONObject(content);
								JSONArray array = json.getJSONArray("treeNodes");
								for (int i = 0; i < array.length(); i++) {
									String name,account;
									JSONObject jsonObject = array.getJSONObject(i);
									Map<String, Object> item = new HashMap<String, Object>();
									String fullName = jsonObject.getString("name");
									// Each name is expected as an account followed by the display
									// name in parentheses: "u42(Ann)" gives account "u42" and name
									// "Ann". Text without "(" makes substring throw, which
									// abandons the whole list and its dialog.
									account = fullName.substring(0, fullName.indexOf("("));
									name = fullName.substring(fullName.indexOf("(")+1, fullName.lastIndexOf(")"));
									Log.d("######", "解析人员姓名："+name);
									Log.d("######", "解析人员账号："+account);
									item.put("name", name);
									item.put("account", account);
									// The department and post labels are copied from the buttons
									// at fetch time, so each pending row keeps the context it was
									// chosen in.
									item.put("dept", btnDept.getText().toString());
									item.put("post", btnPost.getText().toString());
									item.put("ifSelect", false);
									mList4.add(item);
								}
								
								lvStaff = new ListView(AddStaff.this);
								StaffAdapter4 adapter4 = new StaffAdapter4(AddStaff.this, mList4);
								lvStaff.setAdapter(adapter4);
								AbDialogUtil.showAlertDialog("选择并确认",lvStaff, new AbAlertDialogFragment.AbDialogOnClickListener() {
									
									@Override
									public void onPositiveClick() {
										//循环遍历选择的对象
										int size = mList4.size();
										// j counts duplicates across all selected rows, while a
										// counts the matches for the current row; only a row with
										// no match is appended to mList. For example, confirming
										// three selected rows when one account is already pending
										// adds two rows and toasts a count of 1.
										int j=0;
										for (int i = 0; i < size; i++) {
											Map<String, Object> map = mList4.get(i);
											if((Boolean) map.get("ifSelect")){
												//检测是否重复数据
												String account = (String) map.get("account");
												int sizemList = mList.size();
												int a=0;
												for (int k = 0; k < sizemList; k++) {
													Map<String, Object> map2 = mList.get(k);
													if(map2.get("account").equals(account)){
														a=a+1;
														j=j+1;
													}
												}
												if(a==0){
													//无重复数据，添加到总体列表中
													mList.add(map);
												}
											}
										}
										if(j!=0){
											AbToastUtil.showToast(AddStaff.this, "选择的数据中有"+j+"条重复数据");
										}
										mAdapter.notifyDataSetChanged();
									}
									
									@Override
									public void onNegativeClick() {
										
									}
								});
							} catch (Exception e) {
							}
				        	
				        	// Dismissed after the dialog is shown, or after a parse error.
				        	if(mProgressDialog!=null){
				        		mProgressDialog.dismiss();
				        		mProgressDialog = null;
				        	}
				        } 
				        
				        @Override 
				        public void onFailure(int statusCode, String content, Throwable error) {
				        	Log.d("######", "获取人员信息失败"+error.getMessage());
				        	AbToastUtil.showToast(AddStaff.this, "无法获取人员信息");
				        	if(mProgressDialog!=null){
				        		mProgressDialog.dismiss();
				        		mProgressDialog = null;
				        	}
				        }
				        
			    });
		}

	/**
     * Progress
     */
    private void showProgress(boolean cancelable, String message) {
        // Reuses one dialog instance across requests and applies cancelable and the message only
        // when it is not already showing, so a second call while it is visible keeps the first
        // message. Every caller here passes false, so only the request callbacks close it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.setCanceledOnTouchOutside(cancelable);
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }
    
    /**
	 * 为ListView填充数据
	 */
	private List<DeptInfo> filledData(List<DeptInfo> date) {
		// Returns new DeptInfo copies that hold the name, the uid and an index letter, leaving the
		// input list unchanged. The order comes from Collections.sort, which uses DeptInfo's own
		// comparison.
		List<DeptInfo> mSortList = new ArrayList<DeptInfo>();
		
		AbCharacterParser characterParser = AbCharacterParser.getInstance();
		int size = date.size();
		for (int i = 0; i < size; i++) {
			DeptInfo sortModel = new DeptInfo();
			
			DeptInfo mapOne = date.get(i);
			sortModel.setName(mapOne.getName());
			sortModel.setUid(mapOne.getUid());
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(mapOne.getName());
			// The index letter is the upper-cased first letter of the name's pinyin; a pinyin
			// starting with z gives "Z", and one that does not start with A to Z gives "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setFirstLetter(sortString.toUpperCase());
			} else {
				sortModel.setFirstLetter("#");
			}
			
			mSortList.add(sortModel);
		}
		
		//排序
		Collections.sort(mSortList);
		

		return mSortList;

	}
	
}

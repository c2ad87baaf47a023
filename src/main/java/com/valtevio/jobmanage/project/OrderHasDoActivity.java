/*
 * Shows the signed-in user's unfinished orders in a list that supports pull-to-refresh and
 * load-more, ten orders per page. initListView must run before getData, because the response
 * handler notifies the adapter that initListView creates. onCreate loads page 1 with type 0, which
 * is REFRESH. Each response is parsed from a JSON array into OrderBean objects that hold
 * ProjectBean lists, and these are added to mList, which OrderAdapter shares. Tapping a project
 * opens OrderHasDoDetailsActivity with that ProjectBean.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 未完工工程列表
 *
 */
public class OrderHasDoActivity extends BaseActivity {
	
	/**
	 * The annotation binds btn_back and routes its clicks to the method named btnBackClick, so
	 * that method's name must stay in step with it.
	 */
	@AbIocView(click="btnBackClick",id=R.id.btn_back)
	Button btnBack;
	private ProgressDialog mProgressDialog;
	@AbIocView(id=R.id.lv)
	CustomListView mListView;
	private OrderAdapter mAdapter;
	/**
	 * Shared with the adapter by reference; the response handler clears it or appends to it, then
	 * notifies the adapter.
	 */
	private ArrayList<OrderBean> mList=new ArrayList<OrderBean>();
	
	private final int REFRESH = 0;
	private final int LOAD_MORE = 1;
	private int pageIndex=1;
	private int pageSize=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_project_order_has_do);
		initListView();
		getData(0);
	}
	
	
	/**
	 * 异步请求
	 *
	 */
	private void getData(final int type){
		
		// The dialog cannot be cancelled, so the screen stays blocked until the success or failure
		// callback dismisses it.
		this.showProgressDialog(this,"正在请求数据",false);
		
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
	    AbRequestParams mAbRequestParams = new AbRequestParams();
	    UserBean bean=Utils.readOAuth(OrderHasDoActivity.this);
        // The stored user's account is sent twice, under both account and user_account.
        mAbRequestParams.put("account",bean.account );
        mAbRequestParams.put("pageIndex", pageIndex);
        mAbRequestParams.put("pageSize", pageSize);
        mAbRequestParams.put("user_account", bean.account);
        
        mAbHttpUtil.post(Constants.URL_SERVER+"/GCZX/WorkoderController/NotCompletedOder", mAbRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                
            	OrderHasDoActivity.this.cancelProgressDialog();
            	// Only a refresh clears the list; a load-more appends after the rows already
            	// shown.
            	if(type==REFRESH)mList.clear();
            	
               // Size before parsing, used in the catch block to tell whether the failed page
               // added any rows.
               int shown = mList.size();
               try {
            	   JSONArray arr=new JSONArray(content);
        		   int size=arr.length();
        		   for (int i = 0; i < size; i++) {
        			   OrderBean item=new OrderBean();
        			   JSONObject json=arr.getJSONObject(i);
        			   item.setTitle(json.getString("orders"));
        			   // The numeric id is kept as text through setContnet.
        			   item.setContnet(json.getInt("id")+"");
					   // Every order starts as 展开, which the adapter draws with its project block
					   // hidden.
					   item.setStatus("展开");
					   JSONArray array=json.getJSONArray("individapproval");
					   ArrayList<ProjectBean> list=new ArrayList<ProjectBean>();
					   int size2=array.length();
					   for (int j = 0; j < size2; j++) {
						   ProjectBean bean=new ProjectBean();
						   JSONObject json2=array.getJSONObject(j);
						   bean.setProjectName(json2.getString("individitem"));
						   bean.setProjectId(json2.getString("individitemno"));
						   bean.setStatus(json2.getString("individapprovalstart"));
						   bean.setStatus2(json2.getInt("status"));
						list.add(bean);
					}
					   item.setProjects(list);
					   // An order is added only after all of its projects parse, but orders parsed
					   // before an error stay in the list.
					   mList.add(item);
				}
        		   
        		   
        	   } catch (Exception e) {
        		   AbToastUtil.showToast(getApplicationContext(), "服务器返回异常");
        		   // Steps back only when the page added no rows. For example, a load-more for
        		   // page 3 that fails on its first order leaves the size equal to shown, so
        		   // pageIndex returns to 2 and the next load-more asks for page 3 again.
        		   if (pageIndex > 1 && mList.size() == shown) pageIndex--;
               }
            	
                // Runs after a clean parse and after an error alike, so the list matches mList
                // either way.
                mAdapter.notifyDataSetChanged();
            	
            	
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            	OrderHasDoActivity.this.cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法加载");
                // Never goes below 1, so a failed refresh leaves pageIndex at 1.
                if (pageIndex > 1) pageIndex--;
            }
            @Override
            public void onFinish() {
               
            }
        });
		
	}
	
	
	private void initListView(){
		mAdapter = new OrderAdapter(this, mList);
		mAdapter.setmOrderProjectClickListener(new OrderAdapter.OrderProjectClickListener() {
			
			@Override
			public void onprojectClick(OrderBean bean, ProjectBean bean2) {
				Intent intent=new Intent(OrderHasDoActivity.this,OrderHasDoDetailsActivity.class);
				Bundle b=new Bundle();
				// Only the project is passed to the details screen; putSerializable requires
				// ProjectBean to be Serializable.
				b.putSerializable("info", bean2);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		mListView.setAdapter(mAdapter);
		
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Advances the page first so the request carries the next page number.
				pageIndex++;
				getData(LOAD_MORE);
				// Called as soon as the request is issued, not when its response arrives.
				mListView.onLoadMoreComplete();
			}
		});
		
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A refresh always restarts at page 1, and REFRESH makes the handler clear mList
				// before adding.
				pageIndex=1;
				getData(REFRESH);
				mListView.onRefreshComplete();
			}
		});
		
	}
	
	
	/**
	 * 返回
	 * @param v
	 */
	public void btnBackClick(View v){
		this.finish();
	}
	
	
	/**
	 * 显示Dialog
	 */
	public void showProgressDialog(Context c,String text,boolean b){
		// Reuses the dialog while one exists; cancelProgressDialog sets it to null, so the next
		// call builds a new one.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(c);
		}
		mProgressDialog.setCancelable(b);
		mProgressDialog.setCanceledOnTouchOutside(b);
		mProgressDialog.setMessage(text);
		mProgressDialog.show();
	}  
		
	/**
	 * 隐藏Dialog
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}

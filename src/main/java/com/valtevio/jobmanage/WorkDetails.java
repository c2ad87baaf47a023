/*
 * Screen with two spinners, one for projects and one for nodes. onCreate sets the layout and calls
 * getProjectInfo, which posts the user's account to the project-info URL and shows a
 * non-cancelable progress dialog until the request finishes. On success the response is logged and
 * initSpinner builds the project adapter from projectInfos. Choosing a project then fills the node
 * spinner with the nodes of each project whose name contains the selected text.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.ProjectInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WorkDetails extends BaseActivity {
    private ProgressDialog mProgressDialog;
	@AbIocView(id = R.id.sp_project)
	Spinner spProject;
	@AbIocView(id = R.id.sp_node)
	Spinner spNode;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				default:
				break;

			}
		};
	};
	/**
	 * Null until initSpinner first runs, at which point it is replaced with an empty list if still
	 * null.
	 */
	private ArrayList<ProjectInfo> projectInfos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.work_details_info);
		
		getProjectInfo();
	}
	
	/**
     * 获取用户对应的项目、节点
     */
    private void getProjectInfo(){
    	// 请求参数
        AbRequestParams params = new AbRequestParams();
        params.put("", "");
        // The account is read through Utils.readOAuth for the current context and sent as
        // user_account.
        params.put("user_account", Utils.readOAuth(this).account);
        
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // onStart shows the progress dialog and onFinish dismisses it, so the dialog stays up for
        // the whole request.
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_GET_PROJECT_INFO, params,new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				showProgressDialog(WorkDetails.this, "\u6b63\u5728\u83b7\u53d6\u9879\u76ee\u4fe1\u606f", false);
			}
			
			@Override
			public void onFinish() {
				cancelProgressDialog();
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("###", "\u83b7\u53d6\u9879\u76ee\u4fe1\u606f\u5931\u8d25\u8fd4\u56de\uff1a" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d("###", "\u83b7\u53d6\u9879\u76ee\u4fe1\u606f\u8fd4\u56de\uff1a" + content);
				initSpinner();
			}
		});
    }
    
    
    private void initSpinner(){
    	// Replacing null with an empty list gives a size of 0 and an empty adapter instead of a
    	// NullPointerException.
    	if(projectInfos == null){
    		projectInfos = new ArrayList<ProjectInfo>();
    	}
    	int size = projectInfos.size();
    	List<String> projectNames = new ArrayList<String>();
    	for (int i = 0; i < size; i++) {
    		projectNames.add(projectInfos.get(i).getProjectName());
    	}    	
    	// The array is allocated with exactly size slots, matching projectNames, and is filled by
    	// toArray.
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, projectNames.toArray(new String[size]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spProject.setAdapter(adapter);
		spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// TextView是getView()的返回值，即android.R.layout.simple_spinner_item的实例  
				TextView tv = (TextView) view;
				// The selected row view is a simple_spinner_item TextView, so its text is the
				// chosen project name.
				String string = tv.getText().toString();
				int size = projectInfos.size();
				for (int i = 0; i < size; i++) {
					// The match uses contains on the trimmed text, not equality, and each match
					// replaces the node adapter, so the last match wins. For example, selecting
					// "A" with projects "A" and "AB" ends with the nodes of "AB".
					if(projectInfos.get(i).getProjectName().contains(string.trim())){
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(WorkDetails.this, android.R.layout.simple_spinner_item, projectInfos.get(i).getNodes().toArray(new String[projectInfos.get(i).getNodes().size()]));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spNode.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
    
    public void showProgressDialog(Context context, String message,
			boolean cancelable) {
		// An existing dialog is reused; because cancelProgressDialog sets the field to null, the
		// next call builds a new dialog with the given context.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Setting the field to null lets a later showProgressDialog create a fresh dialog, and
			// makes a repeated cancel call do nothing.
			mProgressDialog = null;
		}
	}
}

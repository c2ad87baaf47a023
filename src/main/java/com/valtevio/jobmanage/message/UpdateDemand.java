/*
 * Shows the processing flow of one demand. onCreate takes the demand passed under "ip", shows its
 * name, and posts its id and the user's account to the demand flow endpoint. The reply is a JSON
 * array of flow steps, which onSuccess formats into one numbered text block. The first step is
 * shown as the initiator, and each later step as a responsible person with start and end times and
 * its note.
 */
package com.valtevio.jobmanage.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 需求流程信息
 */
public class UpdateDemand extends BaseActivity{
	private Context mContext;
	private TextView tv_demend_name,tv_demend_process;
	private Button btn_mend_back;
	private AbHttpUtil mAbHttpUtil;
	private InforPropul ip=new InforPropul();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_demand);
		findView();
		mContext = this;
		// Replaces the default instance the field started with; the id that loadDate sends comes
		// from this object.
		ip = (InforPropul) getIntent().getSerializableExtra("ip");
		tv_demend_name.setText("需求名称:"+ip.getDemandname());
		loadDate();
	}
	/**
	 * 获取数据
	 */
	private void loadDate() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("id",ip.getId());
		params.put("account", Utils.readOAuth(mContext).account);
		params.put("user_account", Utils.readOAuth(mContext).account);
		mAbHttpUtil.post(Constants.URL_SERVER+"/InformationPushController/demandFlow", params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A failure only shows a toast, so the process text keeps whatever it held
						// before.
						AbToastUtil.showToast(mContext,content);

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// The reply must be a bare JSON array; an object or malformed text
							// lands in the catch block.
							JSONArray jsonArray = new JSONArray(content);
							int len = jsonArray.length();
							StringBuffer sb = new StringBuffer();
							if(len>0){
								for(int i=0;i<len;i++){
									JSONObject obj = jsonArray.getJSONObject(i);
									// Entry 0 is the initiator: it gets the 发起人 label, only a 下发时间
									// time and a fixed 已发起 status, while later entries also use
									// endTime and note.
									if(i==0){
										sb.append((i+1)+".\t"+"发起人:");
									}else{
										sb.append((i+1)+".\t"+"负责人:");
									}
									// Each field ends with a newline and a tab so the following
									// lines indent under the number, for example "2.\t负责人:"
									// followed by "\t  部门名称:\t...".
									sb.append(obj.getString("fzName")+"\n\t");
									sb.append("  部门名称:\t" + obj.getString("fzDeptName")+"\n\t");
									sb.append("  流程进度:\t" + obj.getString("demandjd")+"\n\t");
									if(i==0){
										sb.append("  下发时间:\t" + obj.getString("starttime")+"\n\t");
									}else{
									sb.append("  开始时间:\t" + obj.getString("starttime")+"\n\t");
									sb.append("  结束时间:\t" + obj.getString("endTime")+"\n\t");
									}
									if(i==0){
										sb.append("  进度状态:\t【已发起】"+"\n\t");
									}else{
									sb.append("  进度状态:\t【" + obj.getString("note")+"】"+"\n\t");
									}
									// The extra newline leaves a blank line between entries and
									// none after the last.
									if((i+1)!=len){
										sb.append("\n");
									}
								}
								tv_demend_process.setText(sb.toString());
							}else{
								// An empty array and any parse error show the same placeholder;
								// only the error also shows a toast.
								tv_demend_process.setText("暂无流程信息!");
							}
						} catch (Exception e) {
							tv_demend_process.setText("暂无流程信息!");
							AbToastUtil.showToast(mContext, "有一个未知错误!");
						}
					}

					@Override
					public void onFinish() {

					}
				});

	}

	private void findView() {
		tv_demend_name = (TextView) findViewById(R.id.tv_demend_name);
		btn_mend_back = (Button) findViewById(R.id.btn_mend_back);
		tv_demend_process = (TextView) findViewById(R.id.tv_demend_process);
		btn_mend_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}

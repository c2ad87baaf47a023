/*
 * Screen that checks a user's viewing password with the server before salary details may be
 * viewed. A click reads the trimmed password, passes it through StringUtil.toHexString and posts
 * it with the signed-in account and the current year-month. A non-zero result stores an access
 * flag and the converted password in the "face1" preferences under keys built from the account,
 * then closes the screen. LookPasswordActivity writes the same password key after setting a
 * password.
 */
package com.valtevio.jobmanage.wage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看验证密码以权限来查看工资明细
 *
 */
public class AccreditActivity extends BaseActivity{
	private EditText mEtPassword;
	private TextView mTvOk;
	private SharedPreferences mSpf;
	private Context mContext;
	private AbHttpUtil mAbHttpUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accredit);
		
		mTvOk = (TextView)findViewById(R.id.tv_ok);
		mEtPassword = (EditText)findViewById(R.id.et_password);
		mContext = this;
		
		mTvOk.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				UserBean bean = Utils.readOAuth(mContext);
				String pwd = mEtPassword.getText().toString().trim();
				// Empty input after trimming is stopped here with a toast, so no request goes out.
				if(pwd!=null&&pwd.length()>0){
					pwd = StringUtil.toHexString(pwd);
					findAll(pwd,bean.account);
				}else{
					AbToastUtil.showToast(mContext, "授权密码不能为空!");
				}
			}
		});
		
	}
	protected void findAll(final String pwd,final String acc) {
		
		AbRequestParams params=new AbRequestParams();
		mAbHttpUtil=AbHttpUtil.getInstance(mContext);
		
		
		params.put("UserAccount", acc);
		//获取当前时间(格式yyyy-MM)
		params.put("YearMonth", sdfDate2(new Date().getTime()));
		params.put("Password", pwd);
		
		//POST请求
		String postUrl = "https://salary.example//ImportSalaryController/getSalaryInfo";
		mAbHttpUtil.post(postUrl, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObj=new JSONObject(content);
					// A response without a result field, or with a null one, falls through
					// silently: no toast appears and the screen stays open.
					if(!jsonObj.isNull("result")){//有返回结果
						int  result =jsonObj.getInt("result");
						if(result==0){
							AbToastUtil.showToast(mContext, "密码错误!");
						}else{
							AbToastUtil.showToast(AccreditActivity.this, "授权成功!");
							UserBean bean = Utils.readOAuth(AccreditActivity.this);
							SharedPreferences spf = mContext.getSharedPreferences("face1", mContext.MODE_PRIVATE);
							// The flag key is "isHasPower" followed by the account, and the
							// converted password is stored under the bare account name, in the
							// same form the request sent.
							spf.edit().putBoolean("isHasPower"+bean.account, true).apply();
							spf.edit().putString(bean.account,pwd).apply();
							finish();
						}
					}
				} catch (JSONException e) {
					Log.d("###", e.getMessage());
					AbToastUtil.showToast(mContext, "有一个未知错误!");
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {	
				// On a transport or HTTP error the response body itself is shown as the toast
				// text.
				AbToastUtil.showToast(mContext, content);

			}

			@Override
			public void onFinish() {

			}
			

		});	

	}
	
	private String sdfDate2(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(time);
    }
}

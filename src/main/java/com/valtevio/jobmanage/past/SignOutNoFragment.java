/*
 * Lists, for one month, the sign-in entries the server reports as having no sign-out, each shown
 * as "未打卡" (not clocked) with its sign-in day. The view is built in onCreateView, and findView
 * wires the month label and sets ischeck. Data is loaded from onCreateView or setUserVisibleHint,
 * and again from the month picker. loadDate posts the month and account, parses the JSON array
 * into the shared ls list, and either creates the adapter or refreshes it. It also shows the empty
 * note when the array is empty. The progress dialog opens in onStart and closes on success, on
 * failure or when the view is destroyed.
 */
package com.valtevio.jobmanage.past;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SignOutNOAdapter;
import com.valtevio.jobmanage.data.SignInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DatePack;
import com.valtevio.jobmanage.wage.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignOutNoFragment extends Fragment {
	
	private ListView list;
	private SignOutNOAdapter adapter;
    private UserBean user;
    private AbHttpUtil mAbHttpUtil = null;
    private ProgressDialog mProgressDialog = null;
    private TextView txt_note;
    private TextView txt_time;
    /**
     * Backing list handed to the adapter. It is cleared at the start of every request and refilled
     * only after a full parse, so it never mixes months.
     */
    private List<SignInfo> ls=new ArrayList<SignInfo>();
    /**
     * Becomes true only at the end of findView, so setUserVisibleHint cannot call loadDate before
     * txt_time and list exist.
     */
    private boolean ischeck=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_signin4, null);
		user=Utils.readOAuth(getActivity());
		findView(view);
		// Covers a fragment that is already visible when its view is created, because
		// setUserVisibleHint may have fired earlier while ischeck was still false.
		if(getUserVisibleHint()){
			loadDate();
		}
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser&&ischeck){
			loadDate();
		}
	}
	
	private void onCreateDialog(){
        Calendar c = Calendar.getInstance();
        DatePack builder=new DatePack(getActivity(), 3, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int mouth, int day) {
				// The day is set to 1 before the year and month. Otherwise a current day of 31
				// combined with a 30-day month would roll the date into the next month, and the
				// label would show the wrong month.
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, mouth);
				Calendar cc=Calendar.getInstance();
				// reject months after the current month
				if(year>cc.get(Calendar.YEAR)||(year==cc.get(Calendar.YEAR)&&mouth>cc.get(Calendar.MONTH))){
					AbToastUtil.showToast(getActivity(), "时间不能大于当前时间");
					return;
				}
		        // The label text is the month value that loadDate sends, so it must keep the
		        // yyyy-MM form.
		        txt_time.setText(DateUtil.clanderTodatetime(c, "yyyy-MM"));
		        loadDate();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
		builder.show();
	}

	/**
	 * 获取未签退的考勤情况
	 *
	 */
	private void loadDate(){
	    mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
	    mAbHttpUtil.setTimeout(10000);
	    AbRequestParams params=new AbRequestParams();
	    params.put("month", txt_time.getText().toString());
	    params.put("useraccount", user.account);
        String url = Constants.URL_SERVER + Constants.URL_NOSIGNINFORMONTH;
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
        	@Override
        	public void onStart() {
        		Log.d("###", "SignOutNoFragment");
        		// Clearing ls and notifying at once removes the previous month's rows while the
        		// new request runs.
        		ls.clear();
        		if (adapter != null) {
        			adapter.notifyDataSetChanged();
        		}
        		showProgressDialog(getActivity(),"正在加载...", false);
        	}
            // Left empty because the dialog is closed in onFailure and onSuccess instead.
            @Override
            public void onFinish() {
            }
  
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            	AbToastUtil.showToast(getActivity(), "查询失败:" + content);
            	cancelProgressDialog();
            }
  
            @Override
            public void onSuccess(int statusCode, String content) {
            	try {
					JSONArray  ja = new JSONArray(content);
					int arg1 = ja.length();
					if (arg1 > 0) {
						list.setVisibility(View.VISIBLE);
						txt_note.setVisibility(View.GONE);
						List<SignInfo> parsed = new ArrayList<SignInfo>();
						for (int i = 0; i < arg1; i++) {
							JSONObject jo=ja.getJSONObject(i);
							SignInfo signInfo=new SignInfo();
							signInfo.setSignOutAddr("未打卡");
							// Each entry must hold a signintime object with a millisecond "time"
							// field. A missing field throws JSONException and ends the whole
							// parse.
							JSONObject ct=jo.getJSONObject("signintime");
							signInfo.setSignOutTime(getDate(ct.getLong("time")));
							parsed.add(signInfo);
						}
						// Rows are added only after every entry has parsed, so a partial result is
						// never shown.
						ls.addAll(parsed);
						if (adapter == null) {
							adapter = new SignOutNOAdapter(ls, getActivity());
							list.setAdapter(adapter);
						} else {
							// setList receives the same ls instance that the adapter already
							// holds. The notify call is what redraws the rows.
							adapter.setList(ls);
							adapter.notifyDataSetChanged();
						}
					} else {
						// An empty array hides the list and shows the note instead.
						list.setVisibility(View.GONE);
						txt_note.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
                    // A bad entry stops the loop before ls is touched.
                    AbToastUtil.showToast(getActivity(), "有一个未知错误");
					e.printStackTrace();
				}
            	cancelProgressDialog();
            }
        });
	}
	
    /**
     * Formats epoch milliseconds as month and day, for example the 5th of March becomes "03月05日".
     */
    protected String getDate(long time) {
         SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
         return sdr.format(time); 
     }
    
    /**
     * Produces the yyyy-MM month string used for the initial label and the request parameter.
     */
    protected String getDate2(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM");
        return sdr.format(time); 
    }

	private void findView(View view) {
		list=(ListView) view.findViewById(R.id.list_signIn4);
		txt_time=(TextView) view.findViewById(R.id.txt_month);
		// Defaults to the current month, so the first load queries this month.
		txt_time.setText(getDate2(new Date().getTime()));
		txt_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCreateDialog();
			}
		});
		txt_note=(TextView) view.findViewById(R.id.note);
		ischeck=true;
	}
	
	@Override
	public void onDestroyView() {
		// Dismisses a dialog that a pending request left open before the view goes away.
		cancelProgressDialog();
		super.onDestroyView();
	}
	
	/**
     * 显示Progress对话框
     */
    public void showProgressDialog(Context context,String msg,boolean isCancel) {
        // Reuses a dialog that is already open, so overlapping loads share one window.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 隐藏progressDialog
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes the next show build a fresh dialog for the current context.
            mProgressDialog = null;
        }
    }
    
}

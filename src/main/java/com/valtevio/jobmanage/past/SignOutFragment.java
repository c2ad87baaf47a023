/*
 * Lists, for one month, the records returned by the no-sign-out endpoint, showing a fixed status
 * label and the date from each record's signouttime. onCreateView inflates the layout, reads the
 * stored user and binds views, and loading begins when setUserVisibleHint reports visibility after
 * findView has set ischeck. loadDate posts the month label and account; onStart empties the shared
 * list and shows a progress dialog; onSuccess fills the adapter or shows the empty note; both
 * success and failure close the dialog. The month label opens a picker whose listener rejects
 * future months and otherwise relabels and reloads.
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
import com.valtevio.jobmanage.adapter.SignOutAdapter;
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

public class SignOutFragment extends Fragment{
	private ListView list;
	private SignOutAdapter adapter;
	private AbHttpUtil mAbHttpUtil = null;
	private List<SignInfo> ls = new ArrayList<SignInfo>();
	private UserBean user;
	private TextView txt_time;
	private TextView txt_note;
	/**
	 * Guards setUserVisibleHint. It is false until findView binds txt_time, which loadDate reads
	 * to build the request.
	 */
	private boolean ischeck = false;
	private ProgressDialog mProgressDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_signin3, null);
		user = Utils.readOAuth(getActivity());
		findView(view);
		// Nothing is fetched here, so the first request comes from setUserVisibleHint or a picker
		// choice.
		return view;	
	}
	
	private void onCreateDialog(){
		Calendar calendar = Calendar.getInstance();
		// The picker starts on today's date, and the listener mutates this same Calendar with the
		// chosen year and month.
		DatePackDialogListener listener = new DatePackDialogListener(calendar);
		DatePack dialog = new DatePack(getActivity(),
				3, listener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	private class DatePackDialogListener implements DatePickerDialog.OnDateSetListener{
		private final Calendar calendar;

		DatePackDialogListener(Calendar calendar){
			this.calendar = calendar;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Only year and month are copied from the picker. The day of month is set to 1.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// Year and month are set after the day is pinned to 1. For example, from the 31st,
			// picking month 5 (June) yields June 1 instead of rolling into July.
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			Calendar c1 = Calendar.getInstance();
			// Months are 0-based. With a current month of 0 in year Y, only Y/0 and earlier years
			// pass, and Y/1 is refused.
			if(year < c1.get(Calendar.YEAR)
					|| (year == c1.get(Calendar.YEAR) && monthOfYear <= c1.get(Calendar.MONTH))){
				txt_time.setText(DateUtil.clanderTodatetime(calendar,
						"yyyy-MM"));
				loadDate();
			}else{
				AbToastUtil.showToast(getActivity(), "时间不能大于当前时间");
			}

		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if(isVisibleToUser && ischeck){
			loadDate();
		}
    }
	
	private void loadDate(){
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		// The yyyy-MM label text is the month parameter.
		params.put("month", txt_time.getText().toString());
		params.put("useraccount", user.account);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_NOSINGOUTFORMONTH, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				Log.d("###", "SignOutFragment");
				// ls is shared with the adapter, so clearing it and notifying removes stale rows
				// before the response arrives.
				ls.clear();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				showProgressDialog(getActivity(), "正在加载...", false);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONArray array = new JSONArray(content);

					int len = array.length();
					if(len > 0){
						list.setVisibility(View.VISIBLE);
						txt_note.setVisibility(View.GONE);
						// Rows are built in a temporary list, so a JSONException halfway leaves ls
						// empty rather than partial.
						List<SignInfo> parsed = new ArrayList<SignInfo>();
						for(int i = 0; i < len; i++){
							JSONObject obj = array.getJSONObject(i);
							SignInfo signIn = new SignInfo();
							// Every row gets the same fixed status text. The server record
							// supplies only the time.
							signIn.setSignOutAddr("未签退");
							JSONObject time = obj.getJSONObject("signouttime");
							// The signouttime object's time field is epoch milliseconds, and this
							// getDate shows only month and day, with no time of day.
							signIn.setSignOutTime(getDate(time.getLong("time")));
							parsed.add(signIn);
						}
						ls.addAll(parsed);

						// The adapter is created once over ls and reused by later loads.
						if(adapter == null){
							adapter = new SignOutAdapter(ls, getActivity());
							list.setAdapter(adapter);
						}else{
							adapter.setList(ls);
							adapter.notifyDataSetChanged();
						}
					}else{
						// An empty array hides the list and shows the note.
						list.setVisibility(View.GONE);
						txt_note.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					AbToastUtil.showToast(getActivity(), "有一个未知错误");
					e.printStackTrace();
				}
				// Runs after the try/catch, so the dialog closes even when parsing fails.
				cancelProgressDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// The failure toast appends the response body.
				AbToastUtil.showToast(getActivity(), "查询失败:" + content);
				cancelProgressDialog();
			}
		});
	}
	
	protected String getDate(long milliSeconds) {
		// Formats in the device's default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		return formatter.format(milliSeconds);
	}
	
	protected String getDate2(long milliSeconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		return formatter.format(milliSeconds);
	}
	
	private void findView(View view){
		list = (ListView) view.findViewById(R.id.list_signIn3);
		txt_time = (TextView) view.findViewById(R.id.txt_month);
		// Initial month is the current one, formatted as yyyy-MM.
		txt_time.setText(getDate2(new Date().getTime()));
		txt_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCreateDialog();
			}
		});
		txt_note = (TextView) view.findViewById(R.id.note);
		
		// Set last, so the visibility guard passes only once all views are bound.
		ischeck = true;
	}
	
	@Override
	public void onDestroyView() {
		// Dismisses a pending loading dialog before the view is torn down.
		cancelProgressDialog();
		super.onDestroyView();
	}
	
	public void showProgressDialog(Context context, String message,
			boolean isCancelable) {
		// Reuses an existing dialog and creates one only when the field is null.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancelable);
		mProgressDialog.setCanceledOnTouchOutside(isCancelable);
		mProgressDialog.setMessage(message);

		mProgressDialog.show();

	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Cleared so that a later show creates a new dialog rather than reusing a dismissed
			// one.
			mProgressDialog = null;
		}
	}
}

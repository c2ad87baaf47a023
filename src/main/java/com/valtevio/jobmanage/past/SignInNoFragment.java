/*
 * Shows one month of records from the sign-out endpoint, keeping each record's district and
 * sign-out time. Unlike the sibling fragments, onCreateView only inflates, reads the user and
 * binds views; loading starts only when setUserVisibleHint reports the page visible and findView
 * has run. loadDate posts the month label text and account, clears the shared list in onStart,
 * then parses the JSON array into SignInfo rows for the adapter, or shows the empty note. The
 * month label opens a picker, and choosing a month that is not in the future relabels and reloads.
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
import com.valtevio.jobmanage.adapter.SignInNoAdapter;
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

public class SignInNoFragment extends Fragment{
	private SignInNoAdapter adapter;
	private ListView list;
	private AbHttpUtil mAbHttpUtil = null;
	private List<SignInfo> ls = new ArrayList<SignInfo>();
	private UserBean user;
	private TextView txt_note;
	private TextView txt_time;
	private ProgressDialog mProgressDialog;
	/**
	 * Remains false until findView has bound the views. Since this fragment has no load in
	 * onCreateView, a visibility hint arriving before that point is simply ignored and no data is
	 * shown until a later hint or a picker choice.
	 */
	private boolean ischeck = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_signin2, null);
		
		user = Utils.readOAuth(getActivity());
		findView(view);
		
		// No load here; the first request depends entirely on setUserVisibleHint.
		return view;	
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
		// The label text, in yyyy-MM form, is the month sent to the server.
		params.put("month", txt_time.getText().toString());
		params.put("useraccount", user.account);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_SIGNOUTFORMONTH, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// The adapter shares ls, so clearing it and notifying empties the visible list
				// while the request is pending.
				ls.clear();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				Log.d("###", "SignInNoFragment");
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
						// Rows are collected in a separate list first, so a JSONException partway
						// through never leaves a partial set in ls.
						List<SignInfo> parsed = new ArrayList<SignInfo>();
						for(int i = 0; i < len; i++){
							JSONObject obj = array.getJSONObject(i);
							SignInfo signIn = new SignInfo();
							signIn.setSignInAddr(obj.getString("districti"));
							// The signouttime value is stored through setSignInTime, so the
							// adapter reads it from the same field that SignInFragment uses for
							// sign-in times.
							JSONObject time = obj.getJSONObject("signouttime");
							signIn.setSignInTime(getDate(time.getLong("time")));
							parsed.add(signIn);
						}
						ls.addAll(parsed);

						// The first load with data creates the adapter. Later loads reuse it with
						// the same ls instance.
						if(adapter == null){
							adapter = new SignInNoAdapter(ls, getActivity());
							list.setAdapter(adapter);
						}else{
							adapter.setList(ls);
							adapter.notifyDataSetChanged();
						}
					}else{
						// An empty array hides the list and shows the note view.
						list.setVisibility(View.GONE);
						txt_note.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					AbToastUtil.showToast(getActivity(), "有一个未知错误");
					e.printStackTrace();
				}
				// Runs after both the success path and the catch, so a malformed response still
				// closes the dialog.
				cancelProgressDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Unlike the sibling fragments, the toast shows the Throwable message rather than
				// the response content.
				AbToastUtil.showToast(getActivity(), "查询失败:" + error.getMessage());
				cancelProgressDialog();
			}
		});
	}
	
	protected String getDate(long milliSeconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		return formatter.format(milliSeconds);
	}
	
	protected String getDate2(long milliSeconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		return formatter.format(milliSeconds);
	}
	
	private void onCreateDialog(){
		Calendar calendar = Calendar.getInstance();
		// The same Calendar is shared with the listener, so the picker starts on today and the
		// chosen month is written back into it.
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
			// Day 1 is set first to avoid lenient rollover: from the 31st, setting month 3 (April)
			// would otherwise land in May.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			Calendar c1 = Calendar.getInstance();
			// With 0-based months and a current month of 9 in year Y, Y/9 and any earlier month
			// pass, while Y/10 or any later year is rejected with a toast.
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
	
	private void findView(View view){
		list = (ListView) view.findViewById(R.id.list_signIn2);
		txt_time = (TextView) view.findViewById(R.id.txt_month);
		// Starts the label at the current month formatted as yyyy-MM.
		txt_time.setText(getDate2(new Date().getTime()));
		txt_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCreateDialog();
			}
		});
		txt_note = (TextView) view.findViewById(R.id.note);
		
		// Set only after txt_time and txt_note exist, which is what the visibility guard relies
		// on.
		ischeck = true;
	}
	
	@Override
	public void onDestroyView() {
		// Closes any loading dialog before the view goes away.
		cancelProgressDialog();
		super.onDestroyView();
	}
	
	public void showProgressDialog(Context context, String message,
			boolean isCancelable) {
		// A dialog is created only when none is held. After each dismissal the field is null
		// again, so every load that follows one has finished gets a new dialog.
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
			mProgressDialog = null;
		}
	}
}

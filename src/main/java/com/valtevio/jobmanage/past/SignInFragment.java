/*
 * Shows one month of sign-in records for the stored user, fetched from the server as a JSON array.
 * onCreateView inflates the layout, reads the user, binds views through findView and starts a load
 * at once. setUserVisibleHint reloads whenever the page becomes visible, but only after findView
 * has run. loadDate posts the month label text and the account; its listener clears the shared
 * list, shows a progress dialog, then fills the adapter or shows the empty note. Tapping the month
 * label opens a picker whose listener accepts only months up to the current one and then reloads.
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
import com.valtevio.jobmanage.adapter.SignInAdapter;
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

public class SignInFragment extends Fragment{
	private ListView list;
	private SignInAdapter adapter;
	private AbHttpUtil mAbHttpUtil = null;
	private List<SignInfo> ls = new ArrayList<SignInfo>();
	private UserBean user;
	private TextView txt_time;
	private TextView txt_note;
	private ProgressDialog mProgressDialog;
	/**
	 * Stays false until findView has bound txt_time. loadDate reads txt_time, so a visibility
	 * callback that arrived before the view existed would throw a NullPointerException.
	 */
	private boolean ischeck = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_signin, null);
		user = Utils.readOAuth(getActivity());
		findView(view);	
		// This fragment loads as soon as its view is built, unlike SignInNoFragment, which waits
		// for a visibility callback.
		loadDate();
		return view;	
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Both conditions are needed: a hidden page is not refreshed, and a page without views
		// cannot build a request.
		if(isVisibleToUser && ischeck){
			loadDate();
		}
    }
	
	private void loadDate(){
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		// The month is sent as the label text in yyyy-MM form, set either by findView or by the
		// picker listener.
		params.put("month", txt_time.getText().toString());
		params.put("useraccount", user.account);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_SIGNFORMONTH, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// ls is the same list the adapter was built with, so clearing it and notifying
				// drops the old rows before the new request returns.
				ls.clear();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				Log.d("###", "SignInFragment");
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
						// Entries are gathered in a separate list and appended only after the loop
						// finishes. A JSONException partway through therefore leaves ls empty
						// instead of half filled.
						List<SignInfo> parsed = new ArrayList<SignInfo>();
						for(int i = 0; i < len; i++){
							JSONObject obj = array.getJSONObject(i);
							SignInfo signIn = new SignInfo();
							signIn.setSignInAddr(obj.getString("districti"));
							JSONObject time = obj.getJSONObject("signintime");
							// signintime is a nested object whose long field time holds epoch
							// milliseconds, formatted as MM月dd日 HH:mm.
							signIn.setSignInTime(getDate(time.getLong("time")));
							parsed.add(signIn);
						}
						ls.addAll(parsed);

						// The first successful load creates the adapter over ls. Later loads hand
						// the same list back and refresh.
						if(adapter == null){
							adapter = new SignInAdapter(ls, getActivity());
							list.setAdapter(adapter);
						}else{
							adapter.setList(ls);
							adapter.notifyDataSetChanged();
						}
					}else{
						// An empty array hides the list and shows the note view instead.
						list.setVisibility(View.GONE);
						txt_note.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					AbToastUtil.showToast(getActivity(), "有一个未知错误");
					e.printStackTrace();
				}
				// Sits after the try/catch so that the dialog is dismissed on a parse error as
				// well.
				cancelProgressDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(getActivity(), "查询失败:" + content);
				cancelProgressDialog();
			}
		});
	}
	
	private void onCreateDialog(){
		Calendar calendar = Calendar.getInstance();
		// The picker opens on today, and the listener later writes the chosen month into this same
		// Calendar.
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
			// The day is set to 1 before the month changes, so a lenient Calendar cannot roll
			// over. For example, if today is the 31st and month 1 (February) is picked, day 31
			// would otherwise spill into March.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			Calendar c1 = Calendar.getInstance();
			// Months are 0-based. If the current month is 4 of year Y, then picking Y/5 is
			// rejected, while Y/4 and (Y-1)/11 are accepted.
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
	
	protected String getDate(long milliSeconds) {
		// Uses the default locale and time zone, so the displayed time follows the device setting.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		return formatter.format(milliSeconds);
	}
	
	protected String getDate2(long milliSeconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		return formatter.format(milliSeconds);
	}
	
	private void findView(View view){
		list = (ListView) view.findViewById(R.id.list_signIn);
		txt_time = (TextView) view.findViewById(R.id.txt_month);
		// The initial label is the current month, and the first loadDate sends this value.
		txt_time.setText(getDate2(new Date().getTime()));
		txt_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCreateDialog();
			}
		});
		txt_note = (TextView) view.findViewById(R.id.note);
		
		// Set last, once every view loadDate touches is bound.
		ischeck = true;
	}
	
	@Override
	public void onDestroyView() {
		// Dismisses any open loading dialog so it does not outlive the view it belongs to.
		cancelProgressDialog();
		super.onDestroyView();
	}
	
	public void showProgressDialog(Context context, String message,
			boolean isCancelable) {
		// Reuses an existing dialog and only builds one when the field is null, which
		// cancelProgressDialog ensures after each dismissal.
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
			// Cleared so that the next show builds a fresh dialog with the then-current context.
			mProgressDialog = null;
		}
	}
}

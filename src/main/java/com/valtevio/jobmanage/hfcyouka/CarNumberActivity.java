/*
 * Shows vehicle figures per department for three periods, with tabs choosing which figure is
 * listed. Each time the screen becomes visible, it posts the user's account to the server, parses
 * the JSON reply into bean1 and rebuilds the shared list for the selected tab. Later tab changes
 * rebuild the list from that same bean1 without a new request. The list object is created once and
 * handed to CarAdapter, so every rebuild clears and refills it in place and then notifies the
 * adapter.
 */
package com.valtevio.jobmanage.hfcyouka;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.dialog.LoadDialog;

import org.apache.http.message.BasicNameValuePair;

public class CarNumberActivity extends BaseActivity {
	private AbHttpUtil mAbHttpUtil = null;
	private CarAdapter adapter;
	private LoadDialog loadDialog;
	/**
	 * Holds the parsed server reply; it stays null until the first successful response, which the
	 * tab listener checks for.
	 */
	private FormCarBean bean1;
	/**
	 * Shared with the adapter, so it must only be cleared and refilled, never reassigned, or the
	 * ListView would keep showing the old list.
	 */
	private List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carnumberlayout);
		findview();
	}

	private void findview() {
		ListView listView = (ListView) findViewById(R.id.listview);
		TabLayout tabLayout =  (TabLayout) findViewById(R.id.tab_layout);
		// Both the back button and the return icon close the screen.
		findViewById(R.id.btn_back1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tabs picked before the response arrives do nothing. Once data is parsed, the
				// selected tab's figures are filled in.
				if (bean1 == null) {
					return;
				}
				switchtab(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		
		adapter = new CarAdapter(list,this);
		listView.setAdapter(adapter);
		
	}
	
	/**
	 * Rebuilds the list for tab a. For each of three periods (current, previous and the one
	 * before), it adds a header row whose value is a date range, then one row per department with
	 * that tab's figure: caroutnum for tab 0, cartimenum for tab 1, carmileagenum for tab 2. With
	 * 3 current, 2 previous and 0 older entries, it yields 1+3, 1+2 and 1+0 rows, so 8 in all. Any
	 * other value of a leaves the list empty.
	 */
	private void switchtab(int a) {
		int weeksize  ;
		list.clear();
		switch (a) {
		case 0:
			List<FormCarBean.DataForRtnEntity.CurVehicleStatEntity> curVehicleStat = bean1.getDataForRtn().getCurVehicleStat();
			list.add(new BasicNameValuePair("", Utils.getLastMonth1()+"至"+Utils.getCurrentDay1()));

			weeksize = curVehicleStat.size();
			for (int i = 0; i < weeksize; i++) {
				// The number is turned into a String with +""; CarAdapter adds the "台" suffix when
				// drawing.
				list.add(new BasicNameValuePair(curVehicleStat.get(i).getSurdeptname(), curVehicleStat.get(i).getCaroutnum()+""));
			}

			List<FormCarBean.DataForRtnEntity.PrevVehicleStatEntity> prevVehicleStat = bean1.getDataForRtn().getPrevVehicleStat();
			weeksize = prevVehicleStat.size();
			list.add(new BasicNameValuePair("", Utils.getLastLastMonth1()+"至"+Utils.getLastMonth()));
			for (int i = 0; i < weeksize; i++) {
				list.add(new BasicNameValuePair(prevVehicleStat.get(i).getSurdeptname(), prevVehicleStat.get(i).getCaroutnum()+""));
			}

			List<FormCarBean.DataForRtnEntity.PrevprevVehicleStatEntity> prevprevVehicleStat = bean1.getDataForRtn().getPrevprevVehicleStat();
			weeksize = prevprevVehicleStat.size();
			list.add(new BasicNameValuePair("", Utils.getLastLastLastMonth()+"至"+Utils.getLastLastMonth()));
			for (int i = 0; i < weeksize; i++) {
				list.add(new BasicNameValuePair(prevprevVehicleStat.get(i).getSurdeptname(), prevprevVehicleStat.get(i).getCaroutnum()+""));
			}
			break;
		case 1:
			List<FormCarBean.DataForRtnEntity.CurVehicleStatEntity> curVehicleStat1 = bean1.getDataForRtn().getCurVehicleStat();
			list.add(new BasicNameValuePair("", Utils.getLastMonth1()+"至"+Utils.getCurrentDay1()));
			weeksize = curVehicleStat1.size();
			for (int i = 0; i < weeksize; i++) {
				list.add(new BasicNameValuePair(curVehicleStat1.get(i).getSurdeptname(), curVehicleStat1.get(i).getCartimenum()+""));
			}

			List<FormCarBean.DataForRtnEntity.PrevVehicleStatEntity> prevVehicleStat1 = bean1.getDataForRtn().getPrevVehicleStat();
			weeksize = prevVehicleStat1.size();
			list.add(new BasicNameValuePair("", Utils.getLastLastMonth1()+"至"+Utils.getLastMonth()));
			for (int i = 0; i < weeksize; i++) {
				list.add(new BasicNameValuePair(prevVehicleStat1.get(i).getSurdeptname(), prevVehicleStat1.get(i).getCartimenum()+""));
			}

			List<FormCarBean.DataForRtnEntity.PrevprevVehicleStatEntity> prevprevVehicleStat1 = bean1.getDataForRtn().getPrevprevVehicleStat();
			weeksize = prevprevVehicleStat1.size();
			list.add(new BasicNameValuePair("", Utils.getLastLastLastMonth()+"至"+Utils.getLastLastMonth()));
			for (int i = 0; i < weeksize; i++) {
				list.add(new BasicNameValuePair(prevprevVehicleStat1.get(i).getSurdeptname(), prevprevVehicleStat1.get(i).getCartimenum()+""));
			}
			break;
		case 2:
			List<FormCarBean.DataForRtnEntity.CurVehicleStatEntity> curVehicleStat2 = bean1.getDataForRtn().getCurVehicleStat();
			list.add(new BasicNameValuePair("", Utils.getLastMonth1()+"至"+Utils.getCurrentDay1()));
			weeksize = curVehicleStat2.size();
			for (int i = 0; i < weeksize; i++) {
				list.add(new BasicNameValuePair(curVehicleStat2.get(i).getSurdeptname(), curVehicleStat2.get(i).getCarmileagenum()+""));
			}

			List<FormCarBean.DataForRtnEntity.PrevVehicleStatEntity> prevVehicleStat2 = bean1.getDataForRtn().getPrevVehicleStat();
			weeksize = prevVehicleStat2.size();
			list.add(new BasicNameValuePair("", Utils.getLastLastMonth1()+"至"+Utils.getLastMonth()));
			for (int i = 0; i < weeksize; i++) {
				list.add(new BasicNameValuePair(prevVehicleStat2.get(i).getSurdeptname(), prevVehicleStat2.get(i).getCarmileagenum()+""));
			}

			List<FormCarBean.DataForRtnEntity.PrevprevVehicleStatEntity> prevprevVehicleStat2 = bean1.getDataForRtn().getPrevprevVehicleStat();
			weeksize = prevprevVehicleStat2.size();
			list.add(new BasicNameValuePair("", Utils.getLastLastLastMonth()+"至"+Utils.getLastLastMonth()));
			for (int i = 0; i < weeksize; i++) {
				list.add(new BasicNameValuePair(prevprevVehicleStat2.get(i).getSurdeptname(), prevprevVehicleStat2.get(i).getCarmileagenum()+""));
			}
			break;
		}
		// Needed after every rebuild, since the adapter reads the list directly and the ListView
		// only redraws when told.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads every time the activity becomes visible, including on return from another
		// screen. Each reload refills the list for the selected tab.
		getdata1();
	}
	
	private void getdata1 () {
		// A new dialog is made for every load, and both callbacks dismiss it.
		loadDialog = new LoadDialog(this, true,"正在加载数据");
		loadDialog.show();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		// Sends the account read from the stored OAuth data as user_account.
		params.put("user_account", Utils.readOAuth(this).account);

		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post("https://server.example//AndroidFaceController/FuelData2", params, new AbStringHttpResponseListener() {
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure, the list and bean1 keep what the previous load left, so the screen
				// still shows the last data.
				loadDialog.dismiss();
				Log.e("onSuccess22: ", content, error);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				loadDialog.dismiss();
				Toast.makeText(CarNumberActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
				Log.e("onSuccess22: ", content);
				parsejson(content);

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});
	}

	/**
	 * Replaces bean1 with the new reply and redraws the currently selected tab, so a reload keeps
	 * the user's tab. getSelectedTabPosition gives -1 when no tab is selected, and Math.max turns
	 * that into tab 0.
	 */
	private void parsejson(String data) {
		list.clear();
		Gson gson = new Gson();
		bean1 = gson.fromJson(data, new TypeToken<FormCarBean>(){}.getType());
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		switchtab(Math.max(0, tabLayout.getSelectedTabPosition()));
	}

	/**
	 * Fills the list with 18 fixed rows. There are three header rows whose values contain "-", so
	 * CarAdapter draws them as headers, and each is followed by five department rows. The argument
	 * is appended to every value; for example, "20台" plus 2 gives "20台2".
	 */
	private void getdata(int a) {
		list.clear();
		list.add(new BasicNameValuePair("","2017/3/20-2017/4/20"+a));
		list.add(new BasicNameValuePair("大区1","20台"+a));
		list.add(new BasicNameValuePair("大区2","21台"+a));
		list.add(new BasicNameValuePair("大区3","21台"+a));
		list.add(new BasicNameValuePair("大区4","21台"+a));
		list.add(new BasicNameValuePair("大区5","21台"+a));

		list.add(new BasicNameValuePair("","2017/4/20-2017/5/20"+a));
		list.add(new BasicNameValuePair("大区1","20台"+a));
		list.add(new BasicNameValuePair("大区2","21台"+a));
		list.add(new BasicNameValuePair("大区3","21台"+a));
		list.add(new BasicNameValuePair("大区4","21台"+a));
		list.add(new BasicNameValuePair("大区5","21台"+a));

		list.add(new BasicNameValuePair("","2017/6/20-2017/7/20"+a));
		list.add(new BasicNameValuePair("大区1","20台"+a));
		list.add(new BasicNameValuePair("大区2","21台"+a));
		list.add(new BasicNameValuePair("大区3","21台"+a));
		list.add(new BasicNameValuePair("大区4","21台"+a));
		list.add(new BasicNameValuePair("大区5","21台"+a));
		adapter.notifyDataSetChanged();
	}
}

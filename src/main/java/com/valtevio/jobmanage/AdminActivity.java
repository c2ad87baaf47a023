/*
 * Builds the administrator menu and keeps its pending-item badges current. onCreate reads the
 * stored user, fills two parallel lists of row titles and icons, hands them to PersonnelAdapter
 * and attaches a click listener that opens a screen chosen by the tapped row's title. Each onStart
 * sends two network requests, one for approval, contract and requirement counts and one for the
 * payment-confirmation count. Their callbacks push the numbers into the adapter and redraw the
 * list. The adapter is created in onCreate, so it exists before any count callback writes to it.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.PersonnelAdapter;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.WorkFlowActivity;
import com.valtevio.jobmanage.finance.new_activity.ContractInfoActivity;
import com.valtevio.jobmanage.finance.new_activity.NeedListActivity;
import com.valtevio.jobmanage.finance.new_activity.OrderListActivity;
import com.valtevio.jobmanage.hfcadministration.AdministrationActivity;
import com.valtevio.jobmanage.hfcadministration.payandconfirm.PayAndConfirm;
import com.valtevio.jobmanage.reports.EngineActivity;
import com.valtevio.jobmanage.reports.InstrumentActivity;
import com.valtevio.jobmanage.reports.VehicleActivity;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminActivity extends BaseActivity {

	@AbIocView(id = R.id.btn_back, click = "btnBackClick")
	Button btnBack;

	/**
	 * Titles and icons are kept as parallel lists: the title at index i is drawn with the icon at
	 * index i, so every add to one list must be paired with an add to the other.
	 */
	private List<String> titleList = new ArrayList<String>();

	private List<Integer> imageIdList = new ArrayList<Integer>();
	private ListView mPersonnelListView;
	private PersonnelAdapter adapter;

	/**
	 * Read once in onCreate and used only to decide which menu rows exist; the count requests read
	 * the stored user again on their own.
	 */
	private UserBean mUserBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);
		mUserBean = Utils.readOAuth(AdminActivity.this);
		// Order matters: initDatas needs mUserBean, initViews builds the adapter from the filled
		// lists, and initListener needs the ListView that initViews looks up.
		initDatas();
		initViews();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so badges are refreshed after the user comes
		// back from an approval screen, not only on first launch.
		getUnDoData();
		getdatazhifu();
	}

	private void initDatas() {
		// The three report rows appear only when the user's fname contains this marker, and they
		// are added first so they sit at the top. A user without it sees 5 rows, and one with it
		// sees 8.
		if(mUserBean.fname!=null&&mUserBean.fname.contains("终端报表")){

			titleList.add("仪器报表");
			imageIdList.add(R.drawable.apparatus_report);
			titleList.add("油机报表");
			imageIdList.add(R.drawable.oil_report);
			titleList.add("车辆统计");
			imageIdList.add(R.drawable.car_report);

		}

		titleList.add("立项审批");
		imageIdList.add(R.mipmap.admin);

		titleList.add("合同审批");
		imageIdList.add(R.mipmap.ht);
		titleList.add("需求审批");
		imageIdList.add(R.mipmap.need_approva);
		titleList.add("工作排序");
		imageIdList.add(R.mipmap.work_order);
		titleList.add("支付确认单审批");
		imageIdList.add(R.mipmap.work_order);


	}

	private void initViews() {
		mPersonnelListView = (ListView) findViewById(R.id.lv_personnel);
		adapter = new PersonnelAdapter(this, imageIdList, titleList);
		mPersonnelListView.setAdapter(adapter);
		// A ColorDrawable of 0 is fully transparent, which removes the default pressed highlight
		// from the rows.
		mPersonnelListView.setSelector(new ColorDrawable(0));
	}

	private void initListener() {
		mPersonnelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Navigation is chosen by the row's text, so a title renamed in initDatas must be
				// renamed here too, or tapping that row silently does nothing.
				String item = (String) parent.getAdapter().getItem(position);
				LogDog.i("item=" + item);
				if (item.equals("审批")) {
					startIntent(WorkFlowActivity.class);
				}else if (item.equals("仪器报表")) {
					startIntent(InstrumentActivity.class);
				} else if (item.equals("油机报表")) {
					startIntent(EngineActivity.class);
				} else if (item.equals("车辆统计")) {
					startIntent(VehicleActivity.class);
				  }else if (item.equals("立项审批")) {
					startIntent(AdministrationActivity.class);
				}else if (item.equals("合同审批")) {
					startIntent(ContractInfoActivity.class);
				}else if (item.equals("需求审批")) {
					startIntent(NeedListActivity.class);
				}else if (item.equals("工作排序")) {
					startIntent(OrderListActivity.class);
				}else if (item.equals("支付确认单审批")) {
					startIntent(PayAndConfirm.class);
				}
			}
		});
	}

	public void btnBackClick(View v) {
		finish();
	}

	public void startIntent(@SuppressWarnings("rawtypes") Class c) {
		Intent intent = new Intent(AdminActivity.this, c);
		startActivity(intent);
	}
	private void getUnDoData() {

		// The request body carries only the account, and the reply is expected to be a JSON object
		// with three integer fields.
		UserBean userBean = Utils.readOAuth(AdminActivity.this);

		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(AdminActivity.this);

		AbRequestParams params = new AbRequestParams();
		params.put("account", userBean.account);
		mAbHttpUtil.post("https://app.example//AndroidClientInterface/getApproveCount",
				params, new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i("content=" + content);
						int approCount;
						int requireCount;
						int contractCount;
						// All three counts are parsed before any adapter setter runs, so a missing
						// key or malformed body changes no badge and only shows the error toast.
						try {
							JSONObject jObject = new JSONObject(content);
							approCount = jObject.getInt("approCount");
							requireCount=jObject.getInt("requireCount");
							contractCount=jObject.getInt("contractCount");
							adapter.setCountlx(approCount);
							adapter.setCountht(contractCount);
							adapter.setNeedCount(requireCount);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							LogDog.i("行政用车:"+e.getLocalizedMessage());
							AbToastUtil.showToast(AdminActivity.this.getApplicationContext(), "服务器返回数据异常");
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						AbToastUtil.showToast(AdminActivity.this.getApplicationContext(), "无法连接服务器");
					}
				});
	}
	private void getdatazhifu() {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Sets a 10-second timeout on the AbHttpUtil instance before this GET is sent.
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		UserBean userBean = Utils.readOAuth(this);
		// The same account is sent under two parameter names, auditaccount and user_account.
		params.put("auditaccount", userBean.account);
		params.put("user_account", userBean.account);
		mAbHttpUtil.get("https://app.example//AndroidClientInterface/countPaymentList",params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// Defaults to 0 so that an unparsable reply still reaches the adapter
							// and clears the payment badge instead of leaving the old number.
							int  count=0;;
							try {
								JSONObject resultObj = new JSONObject(content);
								count = resultObj.getInt("num");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							adapter.setCountzhifu(count);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					// A network failure is ignored, and the payment badge keeps whatever value it
					// last had.
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
					}
				});
	}




}

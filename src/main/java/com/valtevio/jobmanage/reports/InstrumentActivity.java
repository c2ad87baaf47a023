/*
 * Shows an instrument report per department and lets the user drill down one department level at a
 * time. loadData posts the account and the current deptName, where an empty deptName means the top
 * level, and replaces the list with the returned rows. Tapping a row with sn above zero makes its
 * department current and pushes it onto backNames. The back button and back key pop one level and
 * reload, and close the screen once backNames is empty. A failed request or a response that cannot
 * be parsed shows a toast and closes the screen.
 */
package com.valtevio.jobmanage.reports;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.InstrumentReportAdapter;
import com.valtevio.jobmanage.data.InstrumentInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 仪器报表
 * 
 */
public class InstrumentActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
    private Button btn_instrument_back;
	private TextView Instrument_name;
	private TextView instrument_brief;
	private ListView listView;
	private InstrumentReportAdapter adapter;
	private List<InstrumentInfo> list = new ArrayList<InstrumentInfo>();
	private AbHttpUtil mAbHttpUtil;
	private UserBean uBean;
	/**
	 * Department whose rows are shown, sent as the deptname parameter; empty for the top level.
	 */
	private String deptName = "";
	private String account = "";
	/**
	 * Drill-down path, oldest first; its last entry matches deptName whenever a lower level is
	 * shown.
	 */
	private List<String> backNames = new ArrayList<String>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instrument);
        uBean = Utils.readOAuth(this);
        findView();
        // Without a signed-in user no request is made and the screen closes.
        if (null != uBean) {
			account = uBean.account;
			loadData();
		} else {
			AbToastUtil.showToast(this, "获取用户信息失败");
			finish();
		}
    }

    /**
     * 注册控件
     */
    private void findView()
    {
        btn_instrument_back = (Button) this.findViewById(R.id.btn_instrument_back);
        btn_instrument_back.setOnClickListener(this);
        listView = (ListView)this.findViewById(R.id.list_instrument);
		listView.setOnItemClickListener(this);
		Instrument_name = (TextView)this.findViewById(R.id.Instrument_name);
		instrument_brief = (TextView)this.findViewById(R.id.instrument_brief);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_instrument_back:
                back();
                break;
            default:
                break;
        }
    }

    /**
     * 处理返回/取消键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The repeat-count check makes a held back key call back() only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
           back();
        }
        return false;
    }

    private void back()
    {
    	// With backNames [A, B] and deptName B, B is removed and A reloads. With [A], the path is
    	// cleared and deptName becomes empty for the top level. With [], the screen closes. After
    	// the clear, the size check below is false, so only one branch runs.
    	if (backNames.size() == 0) {
            finish();
        } else {
		     if(backNames.size() == 1){
		    	deptName = "";
		    	backNames.clear();
		     }
			 if(backNames.size() > 1){
				// remove(Object) takes out the first entry equal to deptName.
				backNames.remove(deptName);
				deptName = backNames.get(backNames.size()-1); 
			 }
			loadData();
		}
    }
    
    public void loadData(){
    	mAbHttpUtil = AbHttpUtil.getInstance(this);
    	AbRequestParams params = new AbRequestParams();
    	params.put("account", account);
		params.put("deptname", deptName);
    	// Requests time out after 5000 ms.
    	mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_INSTRUMENT,
				params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            // Clearing first makes each response replace the rows rather than add
                            // to them.
                            list.clear();
                            JSONArray json = new JSONArray(content.trim());
                            int len = json.length();
                            if (len > 0) {
                            	instrument_brief.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                for (int i = 0; i < len; i++) {
                                    InstrumentInfo bean = new InstrumentInfo();
                                    JSONObject object = json.getJSONObject(i);
                                    String deptNameString = object.getString("deptName");
                                    // Rows whose deptName is empty are skipped, so the list can
                                    // hold fewer rows than the array.
                                    if (deptNameString.length() != 0) {
                                        bean.setDeptName(object.getString("deptName"));
                                        bean.setInstrumentTotal(object.getInt("instrumentTotal"));
                                        bean.setLeaseTotal(object.getInt("leaseTotal"));
                                        bean.setMonthLater(object.getInt("monthLater"));
                                        bean.setSn(object.getInt("sn"));
                                        bean.setMonthLease(object.getInt("monthLease"));
                                        bean.setMonthScrapTotal(object.getInt("monthScrapTotal"));
                                        bean.setScrapTotal(object.getInt("scrapTotal"));
                                        list.add(bean);
                                    }
                                }
                                // The adapter is created on the first non-empty response and
                                // reused afterwards with the same list.
                                if (adapter == null) {
                                    adapter = new InstrumentReportAdapter(InstrumentActivity.this, list);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.setList(list);
                                    adapter.notifyDataSetChanged();
                                }

                                // The title set here is what onItemClick compares against, to
                                // avoid reloading the level already shown.
                                if (deptName == "") {
                                	Instrument_name.setText("仪器报表");
                                } else {
                                	Instrument_name.setText(deptName);
                                }
                            } else {
                            	// An empty array shows the prompt instead of the list and leaves
                            	// the title and the drill-down path unchanged.
                            	instrument_brief.setVisibility(View.VISIBLE);
                            	listView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a missing key or a body that is not an
                            // array, closes the screen after the toast.
                            AbToastUtil.showToast(InstrumentActivity.this, "有一个未知错误！");
                            e.printStackTrace();
                            Log.d("###", e.getMessage());
                            finish();
                        }
                    }

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The toast shows the response content passed to this callback, and then
						// the screen closes.
						AbToastUtil.showToast(InstrumentActivity.this, content);
						finish();						
					}

					@Override
					public void onFinish() {
					}
				});
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row for the department already in the title (title A, row A) or a row with sn 0 does
		// not reload. In that case the entry pushed just before is popped and deptName is
		// restored, so the path stays as it was.
		InstrumentInfo bean = (InstrumentInfo) adapter.getItem(position);
		String previousDeptName = deptName;
		deptName = bean.getDeptName();
		// Pushed before the check; the else branch pops it again.
		backNames.add(deptName);
		if(bean.getSn() > 0 && !deptName.equals(Instrument_name.getText().toString())){
			loadData();
		}else{
			AbToastUtil.showToast(InstrumentActivity.this, "没有下一级相关信息");
			int index = backNames.size()-1;
			backNames.remove(index);
			// 没有下一级时保持当前部门不变
			deptName = previousDeptName;
		}
	}
}

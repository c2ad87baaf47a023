/*
 * Shows a staff report for the logged-in account and lets the user drill down into departments.
 * loadData posts the account and the current deptName. On a non-empty JSON array reply it refills
 * the shared list, updates the adapter and sets the title. onItemClick pushes a tapped department
 * onto backNames and reloads, while back() and the back key pop that stack and then close the page
 * once it is empty. deptName is kept equal to the top of backNames, or is empty at the first
 * level. Missing user info, an unparseable reply or a failed request ends the activity.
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
import com.valtevio.jobmanage.adapter.StaffReportAdapter;
import com.valtevio.jobmanage.data.StaffInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人员报表页面
 */
public class StaffActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    // 后退按钮
    private Button btn_staff_back;
    private ListView listView;
    private TextView staff_brief;
    private TextView staff_name;
    private AbHttpUtil mAbHttpUtil;
    private UserBean uBean;
    private StaffReportAdapter adapter;
    private StaffInfo sf;
    /**
     * The same instance is cleared and refilled on every load and passed to the adapter each time.
     */
    private List<StaffInfo> list = new ArrayList<StaffInfo>();
    /**
     * The department currently requested; it is empty at the first level and is sent to the server
     * as the deptname parameter.
     */
    private String deptName = "";
    private String account = "";
    /**
     * Stack of department names drilled into, newest last; its size is the depth below the first
     * level.
     */
    private List<String> backNames = new ArrayList<String>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);
        uBean = Utils.readOAuth(this);
        findView();
        // Without stored user info there is no account to send, so the page closes instead of
        // loading.
        if(uBean!=null){
            account = uBean.account;
            loadData();
        }else{
            AbToastUtil.showToast(StaffActivity.this, "获取用户信息失败");
            finish();
        }
    }

    private void findView() {
        btn_staff_back = (Button) findViewById(R.id.btn_staff_back);
        btn_staff_back.setOnClickListener(this);
        listView = (ListView)findViewById(R.id.list_staff);
        listView.setOnItemClickListener(this);
        staff_brief = (TextView)findViewById(R.id.staff_brief);
        staff_name = (TextView)findViewById(R.id.staff_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_staff_back:
            back();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
        }
        // Returns false for every key, including the back key after back() has run.
        return false;
    }

    /**
     * 返回上一级部门，没有上一级时关闭页面。
     */
    public void back() {
        // Example: with the stack [A, B] and deptName B, B is removed and A is reloaded. With [A],
        // the stack is cleared and the first level is reloaded with an empty deptName. An empty
        // stack closes the page.
        if(backNames.size()==0){
            finish();
        }else{
            if(backNames.size()==1){
                //回到第一级
                deptName = "";
                backNames.clear();
            }
            if(backNames.size()>1){
                // Removal is by value, so the first entry equal to deptName is the one dropped.
                backNames.remove(deptName);
                deptName = backNames.get(backNames.size()-1);
            }
            loadData();
        }
    }

    /**
     * 请求报表的数据
     */
    public void loadData(){
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The same account value is sent under both account and user_account.
        params.put("account", account);
        params.put("user_account", account);
        Log.e("loadDatadeptName: ", deptName);
        params.put("deptname", deptName);
        // Request timeout in milliseconds.
        mAbHttpUtil.setTimeout(5000);
        mAbHttpUtil.post("https://portal.example/" + Constants.URL_STAFF, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // The previous level's rows are dropped before parsing, even if the reply then
                    // turns out empty or malformed.
                    list.clear();
                    JSONArray array = new JSONArray(content.trim());
                    int length = array.length();
                    if(length>0){
                        staff_brief.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        for(int i = 0;i<length;i++){
                            StaffInfo si = new StaffInfo();
                            JSONObject temp = array.getJSONObject(i);
                            // Each row must carry all six keys. A missing key or a non-integer
                            // value throws, and the catch below ends the activity.
                            si.setDayNumber(temp.getInt("dayNumber"));
                            si.setSn(temp.getInt("sn"));
                            si.setDeptName(temp.getString("deptName"));
                            si.setMonthNumber(temp.getInt("monthNumber"));
                            si.setPerTotal(temp.getInt("perTotal"));
                            si.setTurnoverTotal(temp.getInt("turnoverTotal"));
                            list.add(si);
                        }
                        // The adapter is built once; later loads hand it the same list and notify
                        // it.
                        if(adapter==null){
                            adapter = new StaffReportAdapter(StaffActivity.this, list);
                            listView.setAdapter(adapter);
                        }else{
                            Log.d("###", ""+list.size());
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        // The generic report title shows only when deptName is the "" literal set
                        // at the first level. Otherwise the title names the department shown,
                        // which onItemClick later compares against.
                        if(deptName=="")
                            staff_name.setText("人员报表");
                        else
                            staff_name.setText(deptName);
                    }else{
                        // An empty reply shows the brief text in place of the list and leaves the
                        // title and backNames unchanged.
                        staff_brief.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any parse or field error shows a generic toast and then closes the page.
                    AbToastUtil.showToast(StaffActivity.this, "有一个未知错误！");
                    e.printStackTrace();
                    Log.d("###", e.getMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d("###", String.valueOf(error.getMessage()));
                // The failure body becomes the toast text before the page closes.
                AbToastUtil.showToast(StaffActivity.this, content);
                finish();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The tapped department is pushed first and popped again if it has nothing to open.
        sf =(StaffInfo) adapter.getItem(position);
        deptName = sf.getDeptName();
        backNames.add(deptName);
        // Drills down only when the row's sn is positive and its name differs from the title of
        // the level on screen. For example, on the Sales level a row named Sales with sn 3 is not
        // reopened.
        if(sf.getSn()>0&&!deptName.equals(staff_name.getText().toString())){
            loadData();
        }else{
            AbToastUtil.showToast(StaffActivity.this, "没有下一级相关信息");
            int p = backNames.size();
            backNames.remove(p-1);
            // Restores deptName to the new stack top, or to the first level when the stack is
            // empty, so back() later removes the matching entry.
            deptName = backNames.isEmpty() ? "" : backNames.get(backNames.size()-1);
        }
    }

}

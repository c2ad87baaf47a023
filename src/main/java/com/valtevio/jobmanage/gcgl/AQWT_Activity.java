/*
 * Lists projects with their safety-item counts under a fixed header row, loading the data in
 * onStart from a summary endpoint with the user's account. Each row keeps its project's pjno, and
 * tapping a non-header row opens AQSX_Activity for that project with pjno and pjname as extras.
 * The view fields are filled by the generated binder before onCreate uses them, and onViewClicked
 * handles the two back controls.
 */
package com.valtevio.jobmanage.gcgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AQWT_Activity extends BaseActivity {

    ImageView ivReturn;
    Button btnBack;
    TextView tvTitle;
    RelativeLayout relative;
    ListView listview;

    BaseAdapter adapter;
    /**
     * Index 0 holds the header bean, whose pjno is never set; data rows follow in server order.
     */
    List<AQWTBean> aqwtBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aqwt_layout);
        // bind must run right after setContentView, since tvTitle and listview are used just
        // below.
        ButterKnife.bind(this);
        tvTitle.setText("项目安全");
        // first row acts as the list header
        AQWTBean aqwtBean = new AQWTBean();
        aqwtBean.pjname = "项目名称";
        aqwtBean.num = "安全事项";
        aqwtBeans.add(aqwtBean);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return aqwtBeans.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                // A fresh row is inflated per position; appending "" to num turns a null num into
                // the text "null".
                View convertView = LayoutInflater.from(AQWT_Activity.this).inflate(R.layout.aqwt_item2, viewGroup, false);
                TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
                TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
                tv1.setText(aqwtBeans.get(position).pjname);
                tv2.setText(aqwtBeans.get(position).num + "");
                // Black text marks the header row, gray the data rows.
                if (position == 0) {
                    tv1.setTextColor(0xff000000);
                    tv2.setTextColor(0xff000000);
                } else {
                    tv1.setTextColor(android.graphics.Color.GRAY);
                    tv2.setTextColor(android.graphics.Color.GRAY);
                }
                return convertView;
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Skipping position 0 keeps the header, which has no pjno, from opening
                // AQSX_Activity.
                if (i == 0) return;
                Intent intent = new Intent(AQWT_Activity.this, AQSX_Activity.class);
                // Position i maps directly to aqwtBeans because the adapter's rows are that list
                // in order.
                intent.putExtra("pjno", aqwtBeans.get(i).pjno);
                intent.putExtra("pjname", aqwtBeans.get(i).pjname);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting to a lone header each time the screen becomes visible makes returning from
        // AQSX_Activity reload the counts instead of appending them again.
        aqwtBeans.clear();
        AQWTBean aqwtBean = new AQWTBean();
        aqwtBean.pjname = "项目名称";
        aqwtBean.num = "安全事项";
        aqwtBeans.add(aqwtBean);
        adapter.notifyDataSetChanged();
        getdata();
    }

    public void getdata() {

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        UserBean oAuth = Utils.readOAuth(this);
        params.put("currentUser", oAuth.account);
        params.put("user_account", oAuth.account);

        // The request carries only the account, under two keys; no project filter is sent.
        String url = "https://app.example//TaskExeTerminalInterface/securityConfSummary";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 下載資料取得回應後呼叫
            @Override
            public void onSuccess(int statusCode, String content) {
                // A null body shows a server-error toast and keeps only the header.
                if (content == null) {
                    Toast.makeText(AQWT_Activity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Expects rtn.list, each element with pjname, num and pjno; a missing key
                    // raises JSONException, ending the loop with earlier rows added but no adapter
                    // refresh.
                    JSONArray jsonArray = jsonObject.getJSONObject("rtn").getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AQWTBean aqwtBean = new AQWTBean();
                        aqwtBean.pjname = jsonArray.getJSONObject(i).getString("pjname");
                        aqwtBean.num = jsonArray.getJSONObject(i).getString("num");
                        aqwtBean.pjno = jsonArray.getJSONObject(i).getString("pjno");
                        aqwtBeans.add(aqwtBean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 下載資料失敗後呼叫
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

            // 開始下載後呼叫
            @Override
            public void onStart() {
            }

            // 完成下載後呼叫
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * One summary row; num is kept as the string the server sends.
     */
    class AQWTBean {
        String num;
        String pjname;
        String pjno;
    }

    /**
     * Both bound back controls close the screen; other ids fall through.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }
}

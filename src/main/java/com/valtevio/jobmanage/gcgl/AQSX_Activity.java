/*
 * Shows the safety items configured for one project, whose pjno and pjname arrive as intent
 * extras, in a list whose first row is a fixed header. onStart resets the list to that header and
 * calls getdata, which posts the user account and pjno and appends one row per returned item, also
 * recording a key per item in ids. Tapping a row's delete control sends the delete to the server
 * and removes the row and its key locally. The sdtj and xzsx buttons open other screens for the
 * same project, and xzsx also passes ids.
 */
package com.valtevio.jobmanage.gcgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AQSX_Activity extends BaseActivity {

    ImageView ivReturn;
    Button btnBack;
    TextView tvTitle;
    RelativeLayout relative;
    ListView listview;
    Button sdtj;
    Button xzsx;

    /**
     * Row 0 of aqwtBeans is the header bean, so data rows start at index 1 and row n pairs with
     * ids entry n - 1.
     */
    BaseAdapter adapter;
    List<AQSXBean> aqwtBeans = new ArrayList<>();
    private String pjno;
    private String pjname;
    /**
     * Holds safetyperil + constructiontype for each fetched item, in list order; it is handed to
     * XZAQSX_Activity as the ids extra.
     */
    ArrayList<String> ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aqsx_layout);
        ButterKnife.bind(this);
        tvTitle.setText("安全事项");
        // first row acts as the list header
        AQSXBean aqsxBean = new AQSXBean();

        aqsxBean.securitystep = "安全隐患";
        aqsxBean.safetyperil = "安全措施";
        aqwtBeans.add(aqsxBean);

        // AQWT_Activity supplies these extras when a project row is tapped; getStringExtra returns
        // null for a missing one, and that null then goes into the request and the launched
        // screens.
        pjno = getIntent().getStringExtra("pjno");
        pjname = getIntent().getStringExtra("pjname");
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
                // A new row view is inflated for every position; the recycled view argument is not
                // used.
                View convertView = LayoutInflater.from(AQSX_Activity.this).inflate(R.layout.aqwt_item1, viewGroup, false);
                TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
                TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
                TextView tvDelete = (TextView) convertView.findViewById(R.id.btnDelete);
                // The header row gets black text and no delete control; data rows get gray text
                // with the control shown, so the header cannot be deleted.
                if (position == 0) {
                    tv1.setTextColor(0xff000000);
                    tv2.setTextColor(0xff000000);
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                    tv1.setTextColor(android.graphics.Color.GRAY);
                    tv2.setTextColor(android.graphics.Color.GRAY);
                }
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server delete is sent without waiting for its reply, and the row is
                        // removed locally at once. Integer.valueOf throws NumberFormatException if
                        // id is not a decimal integer. position is the index the row was drawn at;
                        // notifyDataSetChanged redraws the rows so each listener gets its new
                        // index.
                        delete(Integer.valueOf(aqwtBeans.get(position).id));
                        aqwtBeans.remove(position);
                        // ids has no entry for the header row
                        ids.remove(position - 1);
                        notifyDataSetChanged();
                    }
                });
                tv1.setText(aqwtBeans.get(position).safetyperil);
                tv2.setText(aqwtBeans.get(position).securitystep + "");

                return convertView;
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing and re-adding the header here, rather than only in onCreate, makes each return
        // to this screen reload the list instead of appending a duplicate set.
        aqwtBeans.clear();
        AQSXBean aqwtBean = new AQSXBean();
        aqwtBean.pjname = "项目名称";
        aqwtBean.securitystep = "安全隐患";
        aqwtBean.safetyperil = "安全措施";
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
        params.put("pjno", pjno);
        // ids is emptied at request time while aqwtBeans is emptied in onStart; both are refilled
        // together in onSuccess.
        ids.clear();

        String url = "https://app.example//TaskExeTerminalInterface/getConfigures";
        LogDog.i("url=" + url);
        // Only onSuccess acts; onFailure, onStart and onFinish are empty, so a failed request
        // leaves just the header row.
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 下載資料取得回應後呼叫
            @Override
            public void onSuccess(int statusCode, String content) {
                // A null body shows a server-error toast and leaves only the header row.
                if (content == null) {
                    Toast.makeText(AQSX_Activity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Expects an object whose rtn member holds a list array; each element must
                    // have pjname, id, pjno, safetyperil, securitystep and constructiontype, or
                    // getString throws.
                    JSONArray jsonArray = jsonObject.getJSONObject("rtn").getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AQSXBean aqdjBean = new AQSXBean();
                        aqdjBean.pjname = jsonArray.getJSONObject(i).getString("pjname");
                        aqdjBean.id = jsonArray.getJSONObject(i).getString("id");
                        aqdjBean.pjno = jsonArray.getJSONObject(i).getString("pjno");
                        aqdjBean.safetyperil = jsonArray.getJSONObject(i).getString("safetyperil");
                        aqdjBean.securitystep = jsonArray.getJSONObject(i).getString("securitystep");
                        String constructiontype = jsonArray.getJSONObject(i).getString("constructiontype");
                        // Example: safetyperil "A" and constructiontype "B" give the key "AB".
                        ids.add(aqdjBean.safetyperil + constructiontype);

                        aqwtBeans.add(aqdjBean);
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
     * Posts the account and the item id to the delete endpoint; the reply is only checked for a
     * null body, which shows a toast, and the caller does not wait for it.
     */
    public void delete(int id) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        UserBean oAuth = Utils.readOAuth(this);
        params.put("currentUser", oAuth.account);

        params.put("user_account", oAuth.account);
        params.put("id", id);

        String url = "https://app.example//TaskExeTerminalInterface/deleteSecConfigure";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 下載資料取得回應後呼叫
            @Override
            public void onSuccess(int statusCode, String content) {
                if (content == null)
                    Toast.makeText(AQSX_Activity.this, "服务器错误", Toast.LENGTH_SHORT).show();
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
     * Holds one safety item as parsed in getdata; every field is kept as a string, id included.
     */
    class AQSXBean {
        String pjno;
        String pjname;
        String safetyperil;
        String securitystep;
        String id;
        boolean ischeck;
    }

    /**
     * Single click handler wired by the view binder for four views, distinguished by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.sdtj:
                Intent intent = new Intent(this,SDTJ_Activity.class);
                intent.putExtra("pjname",pjname);
                intent.putExtra("pjno",pjno);
                startActivity(intent);
                break;
            case R.id.xzsx:
                Intent intent2 = new Intent(this,XZAQSX_Activity.class);
                intent2.putExtra("pjname",pjname);
                intent2.putExtra("pjno",pjno);
                // Besides the project, xzsx passes ids, the keys of the items currently listed.
                intent2.putStringArrayListExtra("ids",ids);
                startActivity(intent2);
                break;
        }
    }
}

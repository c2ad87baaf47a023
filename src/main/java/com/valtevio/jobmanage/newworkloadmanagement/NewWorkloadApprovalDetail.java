/*
 * Shows one workload-performance approval, lets the reviewer approve or reject it, and posts the
 * decision to the server. onCreate binds the views, sets up a list headed by a name/score row and
 * reads the item under review from the starting intent. onStart then fetches its detail, fills the
 * value text views and builds the per-person score list, showing at most three people plus an
 * expand row. Clicks from the view binder reach onViewClicked, which handles closing, the
 * approve/reject boxes and submission. Submission relies on the detail that only a successful
 * fetch stores.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.base.BaseActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWorkloadApprovalDetail extends BaseActivity {
    ImageView ivReturn;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView label1;
    TextView value1;
    TextView label2;
    TextView value2;
    TextView label3;
    TextView value3;
    TextView label4;
    TextView value4;
    TextView label5;
    TextView value5;
    TextView label6;
    TextView value6;
    TextView label7;
    TextView value7;
    RecyclerView recycler;
    TextView tv61;
    CheckBox ck1;
    CheckBox ck2;
    LinearLayout ll611;
    EditText contenteditText;
    LinearLayout ll61;
    Button btnSubmit;
    Button btnBack;
    /**
     * The rows the adapter shows: the header row first, then either every person or the first
     * three followed by an expand marker.
     */
    private List<NameValueBean> list;
    /**
     * Every person's score row from the latest fetch; list copies from it, in part or in full.
     */
    private List<NameValueBean> listAll = new ArrayList<>();
    private NameValueAdapter adapter;
    private AbHttpUtil mAbHttpUtils;
    private NewWorkLoadApprovalBean newWorkLoadApprovalBean;
    /**
     * The parsed detail response. It stays null until a fetch succeeds, and submit reads its id,
     * performance code and node id.
     */
    private NewWorkLoadDetailBean newWorkLoadDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newworkloadapprovaldetail);
        // Auto-measure lets the RecyclerView size itself to its rows when the layout gives it
        // wrap_content.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Must come after setContentView, because the binder searches the inflated layout. Must
        // also come before recycler is used below, because that field is null until it is bound.
        ButterKnife.bind(this);
        list = new ArrayList<>();
        list.add(new NameValueBean("人员姓名", "人员绩效"));
        adapter = new NameValueAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With more than three people, the rows are the header at 0, people at 1 to 3 and
                // the expand marker at 4. A tap on position 4 therefore rebuilds the list as the
                // header plus every person.
                if (position == 4) {
                    list.clear();
                    list.add(new NameValueBean("人员姓名", "人员绩效"));
                    list.addAll(listAll);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);

        // Precondition: the starting intent carries a NewWorkLoadApprovalBean under BEAN, because
        // getdata calls getId on it.
        newWorkLoadApprovalBean = (NewWorkLoadApprovalBean) getIntent().getSerializableExtra("BEAN");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen returns to the foreground, so the detail and the list are
        // fetched again each time, not only on first creation.
        getdata();
    }

    private void getdata() {
        // Both lists are cleared first because onStart can run many times; without this, each new
        // fetch would append the same people again.
        list.clear();
        listAll.clear();
        list.add(new NameValueBean("人员姓名", "人员绩效"));
        showProgressDialog("正在加载",false);
        AbRequestParams params = new AbRequestParams();
        params.put("auditAccount",Utils.readOAuth(this).account);
        params.put("id",newWorkLoadApprovalBean.getId());
        params.put("user_account",Utils.readOAuth(this).account);
        Log.e( "getdata: ", newWorkLoadApprovalBean.getId()+"" );
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/getWorkPerformanceApproveDetail?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure only the dialog is closed; the list keeps just its header, and
                // newWorkLoadDetailBean keeps its earlier value, which is null on the first fetch.
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                JSONObject temp = null;//json解析
                // A body that is not a JSON object is printed and then ignored, so the text views
                // keep whatever they held before.
                try {
                     temp = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                newWorkLoadDetailBean = gson.fromJson(temp.toString(), new TypeToken<NewWorkLoadDetailBean>() {
                }.getType());
                value1.setText(newWorkLoadDetailBean.getData().getSurDeptName());
                value2.setText(newWorkLoadDetailBean.getData().getDeptName());
                value3.setText(newWorkLoadDetailBean.getData().getSubDeptName());
                value5.setText(newWorkLoadDetailBean.getData().getYears());
                value6.setText(newWorkLoadDetailBean.getData().getIncome()+"");
                value6.setTextColor(Color.RED);
                value7.setText(newWorkLoadDetailBean.getData().getScale()+ "%");
                value4.setText(newWorkLoadDetailBean.getData().getApplyName());
                for (int i = 0; i < newWorkLoadDetailBean.getData().getPeopleWorkScoreList().size(); i++) {
                    String name = newWorkLoadDetailBean.getData().getPeopleWorkScoreList().get(i).getUserName();
                    double per = newWorkLoadDetailBean.getData().getPeopleWorkScoreList().get(i).getScore();
                    NumberFormat nf = NumberFormat.getNumberInstance() ;
                    // Every score gets exactly two decimals: for example 87.5 becomes 87.50 and 3
                    // becomes 3.00.
                    DecimalFormat decimalFormat=new DecimalFormat("0.00");//格式化小数，不足的补0
                    String percentage = decimalFormat.format(per);
                    nf.setMaximumFractionDigits(2);
                    NameValueBean bean = new NameValueBean(name, percentage);
                    // Type 0 marks a person row, as opposed to type 1 for the expand marker built
                    // below.
                    bean.setType(0);
                    listAll.add(bean);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with five people the list becomes the header, people one to
                        // three and a type-1 marker, six rows in all. With three people it becomes
                        // the header plus all three, four rows.
                        if (listAll.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                list.add(listAll.get(i));
                            }
                            NameValueBean nameValueBean = new NameValueBean();
                            nameValueBean.setType(1);
                            list.add(nameValueBean);
                        } else {
                            list.addAll(listAll);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void onViewClicked(View view) {
        // One handler serves all five clickable bound views and chooses what to do by view id.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.ck1:
                // Forcing this box on and the other off makes the pair act like radio buttons;
                // clicking a box that is already checked leaves it checked.
                ck1.setChecked(true);
                ck2.setChecked(false);
                break;
            case R.id.ck2:
                ck2.setChecked(true);
                ck1.setChecked(false);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Nothing is sent until a detail fetch has succeeded, because the request needs the id,
        // performance code and node that the fetch returned.
        if (newWorkLoadDetailBean == null) {
            return;
        }
        // The dialog is shown before validation, so the rejection check below must cancel it
        // before returning.
        showProgressDialog("正在提交",false);
        AbRequestParams params = new AbRequestParams();
        params.put("auditAccount",Utils.readOAuth(this).account);
        //审批id
        params.put("id",newWorkLoadDetailBean.getData().getId());
        //pcode 绩效编号
        params.put("pCode",newWorkLoadDetailBean.getData().getPerformCode());
        //审批节点
        params.put("flowNodeId",newWorkLoadDetailBean.getData().getNodeId());
        params.put("user_account",Utils.readOAuth(this).account);
        //审批意见
        params.put("auditContent",contenteditText.getText().toString());
        // Only ck1 counts as approval. If neither box is checked, the decision is sent as a
        // rejection, and a rejection needs a non-empty opinion.
        if(ck1.isChecked()){
            //审批状态
            params.put("auditState","审批通过");
        }else {
            params.put("auditState","审批不通过");
            if(contenteditText.getText()==null||contenteditText.getText().toString().equals("")){
                Toast.makeText(this, "请填写审批意见", Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
                return;
            }

        }
        //审批部门（传的是审批节点）
        params.put("auditOrgName",newWorkLoadDetailBean.getData().getNodeId());
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/approveWorkPerformance?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(NewWorkloadApprovalDetail.this, "", Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e( "onSuccess: ", content );
                // Any successful response closes the screen whatever its body says; the body is
                // only logged.
                finish();
                cancelProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });

    }
}

/*
 * A screen where the user picks an organisation from a tree fetched from the server, types a
 * reason, and then moves on to SubmitActivity. onCreate sets the layout and has ButterKnife fill
 * the view fields and route taps to onViewClicked. A tap on tv12 calls getOrgName, which posts the
 * request, rebuilds mOrgList from the JSON tree and calls selectDept to show a pick list in a
 * dialog. Picking a node stores orgname, deptId and orgid and closes the dialog. btn_process
 * checks the form and starts SubmitActivity with request code 100, and result code 101 closes this
 * screen as well.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewlyAdded extends BaseActivity {

    /**
     * These view fields are package-private because NewlyAdded$$ViewBinder assigns and clears them
     * directly.
     */
    ImageView ivReturn;
    Button btnBackMain;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView tvJianfan;
    TextView tv12;
    LinearLayout ll12;
    EditText edit;
    Button btnProcess;
    private ArrayList<FileBean> mOrgList;
    private AbHttpUtil mAbHttpUtils;
    private ProgressDialog mProgressDialog;
    private SimpleTreeAdapter<FileBean> adapterDept;
    private ListView lvDept;
    /**
     * orgname and orgid are set only when a tree node is clicked, and reason only when the form
     * passes its check.
     */
    String orgid, orgname, reason;
    private String deptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlyaddedlayout);
        // The bind has to come after setContentView, because the binder looks up each view by id
        // in the content that is already set.
        ButterKnife.bind(this);
    }

    //获取组织架构
    public void getOrgName() {
        final String url = "https://hr.example//JobManagerController/getJobManagerDeptTree";//组织架构
        // The progress dialog can't be cancelled by the user; it is dismissed only in onSuccess or
        // onFailure.
        showProgressDialog(NewlyAdded.this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        // The request starts at dept 1, passes 100 as the level, asks for no parent node, and
        // sends the account from the stored OAuth data.
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {

                // The list is cleared before it is refilled, so tapping tv12 again does not pile
                // up duplicate nodes.
                if (mOrgList != null) {
                    mOrgList.clear();
                } else {
                    mOrgList = new ArrayList<>();
                }
                List<FileBean> fileBeans = new ArrayList<>();
                Log.d("######", "获取组织返回结果" + content);
                try {
                    JSONObject o = new JSONObject(content);
                    JSONArray array = o.getJSONArray("treeNodes");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o1 = array.getJSONObject(i);
                        int id;
                        int papentid;
                        // Server id 1 is remapped to 0, and so is any parentId of 1, so children
                        // of the top node keep pointing at it. For example {id:5, parentId:1}
                        // becomes FileBean(5, 0), while {id:9, parentId:5} stays (9, 5).
                        if (o1.getInt("id") == Integer.parseInt("1")) {
                            Log.d("#######", "最上层");
                            id = 0;
                        } else {
                            id = o1.getInt("id");
                        }
                        if (o1.getInt("parentId") == Integer.parseInt("1")) {
                            papentid = 0;
                        } else {
                            papentid = o1.getInt("parentId");
                            if (id == 0) {
                                Log.d("#######", "最上层的父id:" + papentid);
                            }
                        }
                        String text = o1.getString("name");

                        FileBean fileBean = new FileBean(id, papentid, text);
                        // Any JSON error here, such as a missing name or deptLev key, jumps to the
                        // catch, which skips both the addAll and selectDept. mOrgList is then left
                        // empty and no pick dialog opens.
                        Log.d("######", "id：" + o1.getInt("id"));
                        Log.d("######", "name：" + o1.getString("name"));
                        Log.d("######", "deptLev：" + o1.getString("deptLev"));
                        Log.d("######", "parentId：" + o1.getString("parentId"));

                        fileBeans.add(fileBean);
                    }
                    // The nodes are added only after the whole array has been parsed, so a parse
                    // that fails partway leaves no partial tree in mOrgList.
                    mOrgList.addAll(fileBeans);
                    // selectDept declares checked exceptions, which is why the call sits inside
                    // the try.
                    selectDept();
                } catch (Exception e) {
                }
                // This runs whether or not parsing succeeded, so the progress dialog always closes
                // after a response.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            //失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.i("获取组织失败" + error.getMessage());

                AbToastUtil.showToast(NewlyAdded.this, "无法获取组织信息");
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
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
     * Builds a dialog holding a ListView whose tree adapter reads mOrgList. The click listener
     * writes the choice into tv12 and the fields, and then closes the same dialog.
     */
    private void selectDept() throws IllegalArgumentException, IllegalAccessException {
        View versionView = LayoutInflater.from(this).inflate(
                R.layout.dept, null);
        LayoutInflater.from(this).inflate(
                R.layout.nothing, null);
        //初始化组织ListView
        lvDept = (ListView)
                versionView.findViewById(R.id.lv_dept_select);
        if (mOrgList == null) {
            mOrgList = new ArrayList<>();
        }
        adapterDept = new SimpleTreeAdapter<>(lvDept, this, mOrgList, 1);
        adapterDept.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                LogDog.i("组织id=" + node.getId());
                orgname = node.getName();
                tv12.setText(orgname);
                // Id 0 is the remapped server id 1, so deptId gets "1" back. orgid, which goes to
                // SubmitActivity, takes the same value as deptId.
                if (node.getId() == 0) {
                    deptId = "1";
                } else {
                    deptId = String.valueOf(node.getId());
                }
                orgid = deptId;
                Log.d("######", "选择的组织id：" + deptId);

                // This closes the dialog opened by showDialog at the end of selectDept.
                AbDialogUtil.removeDialog(NewlyAdded.this);


            }
        });
        // The adapter and its click listener are attached before the dialog is shown, so the list
        // is ready and responds to taps as soon as it appears.
        lvDept.setAdapter(adapterDept);
        AbDialogUtil.showDialog(versionView);

    }

    /**
     * An existing dialog is reused rather than replaced; cancelable sets both back-key and
     * outside-touch dismissal.
     */
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_backMain:
                finish();
                break;
            case R.id.tv1_2:
                // Each tap fetches the tree again rather than reusing mOrgList.
                getOrgName();
                break;
            case R.id.btn_process:
                Intent intent = new Intent(this, SubmitActivity.class);
                intent.putExtra("orgname", orgname);
                intent.putExtra("orgid", orgid);
                // Submission is blocked while the reason is empty or tv12 still shows the
                // placeholder text; once a node is chosen, tv12 holds its name and this check
                // passes. The intent is built before the check, but it is only started in the else
                // branch.
                if (edit.getText().toString().equals("") || tv12.getText().toString().equals("请选择组织信息")) {
                    ToastUtil.shortToast(this, "请填写完整表单");
                } else {
                    reason = edit.getText().toString();
                    intent.putExtra("reason", reason);
                    // Request code 100 is sent, but onActivityResult looks only at the result
                    // code.
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 from any child activity closes this screen too, so the user returns past
        // it.
        if (resultCode == 101) {
            finish();
        }
    }
}

/*
 * Shows a form for recording work done. When the view is built it fetches project info from the
 * server and fills a project spinner, and the selected project sets the node spinner. Tapping the
 * upload button posts a workload record. Both requests use the AbHttpUtil client that
 * getProjectInfo assigns, so the upload listener relies on onCreateView having called
 * getProjectInfo first. Each request shows the shared progress dialog in onStart and dismisses it
 * in onFinish, and a successful project request posts message 0 to mHandler instead of touching
 * the views itself.
 */
package com.valtevio.jobmanage.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.ProjectInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WorkloadFragment1 extends Fragment {
    Button btnUpload;
    EditText etHours;
    EditText etContent;
    Spinner spNode;
    Spinner spProject;
    private UserBean mBean;
    /**
     * Source for both spinners; initSpinner replaces null with an empty list, so the spinners can
     * be built before any project is held.
     */
    private ArrayList<ProjectInfo> projectInfos = null;

    private AbHttpUtil mAbHttpUtil;
    private ProgressDialog mProgressDialog;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment, and messages sent from the HTTP callback run initSpinner there;
     * only what 0 is handled and other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initSpinner();
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_work_info, null);
        btnUpload = view.findViewById(R.id.btn_upload);
        etHours = view.findViewById(R.id.et_hours);
        etContent = view.findViewById(R.id.et_content);
        spNode = view.findViewById(R.id.sp_node);
        spProject = view.findViewById(R.id.sp_project);

        // The stored user is read once here and reused by the upload listener for account and
        // department.
        mBean = Utils.readOAuth(getActivity());
        // Must run before the upload button can be tapped, because this call is what assigns
        // mAbHttpUtil for the listener below.
        getProjectInfo();

        btnUpload.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The same account is sent under both userAccount and user_account, together with
                // deptId.
                AbRequestParams params = new AbRequestParams();
                params.put("userAccount", mBean.account);
                params.put("deptId", mBean.deptId);
                params.put("user_account",mBean.account);
                // The server's reply is only logged, on success or failure; the form is left as it
                // was.
                mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_UPLOAD_WORK_INFO, params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(getActivity(), "正在提交数据", false);
                    }

                    @Override
                    public void onFinish() {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d("###", "提交工作量信息失败：" + content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d("###", "提交工作量信息返回结果：" + content);
                    }
                });
            }
        });
        return view;
    }

    /**
     * 校验输入内容
     */
    private boolean check() {
        // Fields are checked in the order project, node, hours, content, and the first empty one
        // shows a toast naming it and returns false, so one message appears per call; hours and
        // content are trimmed, so whitespace-only text counts as empty.
        if (TextUtils.isEmpty(spProject.getSelectedItem().toString())) {
            AbToastUtil.showToast(getActivity(), "请选择项目");
            return false;
        }
        if (TextUtils.isEmpty(spNode.getSelectedItem().toString())) {
            AbToastUtil.showToast(getActivity(), "请选择节点");
            return false;
        }
        if (TextUtils.isEmpty(etHours.getText().toString().trim())) {
            AbToastUtil.showToast(getActivity(), "请填写耗时");
            return false;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            AbToastUtil.showToast(getActivity(), "请填写工作内容");
            return false;
        }
        return true;
    }

    /**
     * 获取项目信息
     */
    private void getProjectInfo() {
        AbRequestParams params = new AbRequestParams();
        // account is sent empty; the user is identified by user_account from the stored OAuth
        // data.
        params.put("account", "");
        params.put("user_account",Utils.readOAuth(getContext()).account);
        // Assigns the shared client that the upload listener uses later.
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_GET_PROJECT_INFO, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在获取项目信息", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d("###", "获取项目信息失败：" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("###", "获取项目信息返回结果：" + content);
                // obtainMessage(0) ties the message to mHandler, so sendToTarget delivers it to
                // case 0 of handleMessage, and the spinners are rebuilt there rather than inside
                // this callback.
                mHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    private void initSpinner() {
        if (projectInfos == null) projectInfos = new ArrayList<>();
        int size = projectInfos.size();
        // Names are copied in list order, so spinner position i matches projectInfos index i.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            items.add(projectInfos.get(i).getProjectName());
        }
        ArrayAdapter<String> project_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items.toArray(new String[size]));
        project_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProject.setAdapter(project_adapter);
        spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter uses simple_spinner_item, whose row is a
                // TextView.
                TextView textView = (TextView) view;
                int size = projectInfos.size();
                for (int i = 0; i < size; i++) {
                    // Matching uses contains rather than equality, and the loop does not stop at
                    // the first hit, so the last matching project sets the node list; with
                    // projects Alpha and Alpha 2, selecting Alpha matches both and the node
                    // spinner ends up with the nodes of Alpha 2.
                    if (projectInfos.get(i).getProjectName().contains(textView.getText().toString().trim())) {
                        ArrayAdapter<String> node_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, projectInfos.get(i).getNodes().toArray(new String[projectInfos.get(i).getNodes().size()]));
                        node_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spNode.setAdapter(node_adapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * One dialog is kept in mProgressDialog and reused while it exists, so a call while it is
     * showing only changes its message; because both requests share it, whichever finishes first
     * dismisses it.
     */
    public void showProgressDialog(Context context, String message, boolean isCancelable) {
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
            // Clearing the field makes the next show build a new dialog with the context passed at
            // that time.
            mProgressDialog = null;
        }
    }
}

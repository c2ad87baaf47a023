/*
 * Lets the user choose a department and then one vehicle, and opens a follow-up screen for the
 * chosen vehicles. rl1Click fetches departments with their car counts and shows them as a tree in
 * a dialog. A tap on a node fills mDeptList2 with that department and its ancestors and writes the
 * path into tv1. Vehicles come either from CarLocationCarSelectActivity, which is started with the
 * chosen department's id and answers in onActivityResult, or from the plate search, which fills
 * mCarList and lets btnCarSelectClick keep one selected car. btnGotoClick passes mSelectCarList on
 * to CarLocationActivity2.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarLocationActivity extends BaseActivity {
    @AbIocView(id = R.id.rl1, click = "rl1Click")
    RelativeLayout rl1;
    @AbIocView(id = R.id.rl2, click = "rl2Click")
    RelativeLayout rl2;

    @AbIocView(id = R.id.btn_back, click = "btnBackClick")
    Button btnBack;
    @AbIocView(id = R.id.tv1_2)
    TextView tv1;
    @AbIocView(id = R.id.tv2_2)
    TextView tv2;
    @AbIocView(id = R.id.btn_goto, click = "btnGotoClick")
    Button btnGoto;
    @AbIocView(id = R.id.btn_ok, click = "btnCarSelectClick")
    Button btnCarSelect;
    @AbIocView(id = R.id.ll_search1)
    LinearLayout ll1;
    @AbIocView(id = R.id.ll_search2)
    LinearLayout ll2;
    @AbIocView(id = R.id.ll_search3)
    LinearLayout ll3;
    @AbIocView(id = R.id.btn_search, click = "btnSearchClick")
    Button btnSearch;
    @AbIocView(id = R.id.et_search)
    EditText etSearch;
    @AbIocView(id = R.id.lv)
    ListView mLv;
    /**
     * Set only by the requestCode 1 branch of onActivityResult, from the first DeptBean returned.
     */
    private DeptBean mDeptBean;
    /**
     * Cars handed to the next screen: at most one when filled by btnCarSelectClick, or the whole
     * list returned by the car-select activity.
     */
    private ArrayList<CarBean> mSelectCarList = new ArrayList<>();
    /**
     * The same list instance is given to mAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<CarBean> mCarList = new ArrayList<>();
    private CarSingleSelectAdapter mAdapter;
    /**
     * Flat list of every department from the last getDeptsHasCars response; each FileBean's count
     * holds the server's carNum string.
     */
    List<FileBean> mDeptList = new ArrayList<FileBean>();
    /**
     * The tapped department at index 0, followed by its parent, grandparent and so on up to the
     * highest ancestor found in mDeptList.
     */
    List<FileBean> mDeptList2 = new ArrayList<FileBean>();
    /**
     * Created lazily by showProgressDialog and set back to null on dismissal, so each later show
     * builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_car_location);

        // The adapter must exist before the search watcher can reveal the list area.
        initLv();
        initEt();
    }

    private void initLv() {
        mAdapter = new CarSingleSelectAdapter(this, mCarList);
        mLv.setAdapter(mAdapter);
    }

    private void initEt() {
        etSearch.addTextChangedListener(new MyTextWatcher());
    }

    public void rl1Click(View view) {
        // The dialog is shown before the request starts; both onFailure and onSuccess dismiss it.
        showProgressDialog(this, "", false);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", Utils.readOAuth(this).account);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // The timeout is in milliseconds, so a request is given 10 seconds.
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil
                .post("https://vehicle.example//AndroidFaceController/getDeptsHasCars",
                        params, new AbStringHttpResponseListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure(int statusCode, String content,
                                                  Throwable error) {
                                AbToastUtil.showToast(CarLocationActivity.this,"无法获取组织信息");
                                cancelProgressDialog();
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                cancelProgressDialog();
                                // Cleared on every success, so departments from an earlier request
                                // are not shown twice.
                                mDeptList.clear();
                                List<DeptBean> deptList = new ArrayList<>();
                                try {
                                    // The response is an array of arrays of department objects;
                                    // both levels are flattened into mDeptList in order.
                                    JSONArray array = new JSONArray(content);
                                    int length1 = array.length();
                                    for (int i = 0; i < length1; i++) {
                                        JSONArray jsonArray = array.getJSONArray(i);
                                        int length = jsonArray.length();
                                        for (int j = 0; j < length; j++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            int id = jsonObject.getInt("orgid");
                                            int PID=jsonObject.getInt("superiorid");
                                            String rname = jsonObject.getString("orgname");
                                            Log.e( "onSuccess3: ",jsonObject.getString("carNum"));

                                            FileBean e = new FileBean(id,PID,rname);
                                            e.setCount(jsonObject.getString("carNum"));
                                            // If any object lacks orgid, superiorid, orgname or
                                            // carNum, parsing stops there, the catch below ignores
                                            // the error and no tree dialog appears.
                                            mDeptList.add(e);
                                        }
                                    }
                                    // Exceptions from building the tree also land in the empty
                                    // catch, so the user then sees nothing after the progress
                                    // dialog closes.
                                    selectDept();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });


    }

    /**
     * Shows the departments as a tree in a dialog; its checked exceptions are swallowed by the
     * caller's catch.
     */
    private void selectDept() throws IllegalArgumentException, IllegalAccessException {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View rltTreeList = layoutInflater.inflate(R.layout.dept, null);
        View rltBottom = layoutInflater.inflate(R.layout.nothing, null);
        ListView mTree = (ListView) rltTreeList.findViewById(R.id.lv_dept_select);
        SimpleTreeAdapter adapter = new SimpleTreeAdapter<FileBean>(mTree, this,
                mDeptList, 0);
        adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // mDeptList2 is rebuilt before the zero-car check below, so it already holds the
                // tapped node's chain even when that check returns early.
                mDeptList2.clear();
                FileBean e = new FileBean(node.getId(),node.getpId(),node.getName());
                mDeptList2.add(e);
                // Example: tapping id 5 (parent 2), where 2 has parent 1 and no department has id
                // 1's parent id, gives mDeptList2 = [5, 2, 1].
                addDept(e);

                int length = mDeptList2.size();
                StringBuilder sb = new StringBuilder();
                int lastIndex = length - 1;
                // Walks from the highest ancestor down to the tapped node, so the chain [5, 2, 1]
                // is written as "name1>name2>name5".
                for (int i = lastIndex; i >= 0; i--) {
                    FileBean fileBean = mDeptList2.get(i);
                    if (i == lastIndex) {
                        sb.append("" + fileBean.getName());
                    } else {
                        sb.append(">" + fileBean.getName());
                    }
                }
                //判断添加的组织bean，没有车辆，则直接返回，不进行任何操作
                int i;
                // Matched by name rather than id, so any department with the same name whose count
                // is exactly "0" returns early, leaving tv1 unchanged and the dialog open.
                for (i = 0; i < mDeptList.size(); i++) {
                    if (node.getName().equals(mDeptList.get(i).getName())
                            && mDeptList.get(i).getCount().equals("0")) {
                        return;
                    }
                }
                tv1.setText("" + sb.toString());
                // A new department clears the car summary text; mSelectCarList itself is not reset
                // here.
                tv2.setText("");
                AbDialogUtil.removeDialog(CarLocationActivity.this);

            }
        });

        mTree.setAdapter(adapter);
        AbDialogUtil.showDialog(rltTreeList);
    }

    /**
     * Appends the parent of fileBean to mDeptList2 and recurses on it, stopping at the first id
     * match each time and ending when no department has the wanted parent id.
     */
    private void addDept(FileBean fileBean) {
        int pID = fileBean.getParentId();
        int length = mDeptList.size();
        for (int i = 0; i < length; i++) {
            FileBean fileBean1 = mDeptList.get(i);
            if (fileBean1.get_id() == pID) {
                mDeptList2.add(fileBean1);
                addDept(fileBean1);
                break;
            }
        }
    }

    public void rl2Click(View view) {

        // mDeptList2 is empty until a tree node has been tapped.
        if (mDeptList2.size() == 0) {
            AbToastUtil.showToast(getApplicationContext(), "请选择组织信息");
            return;
        }
        Intent intent = new Intent(this, CarLocationCarSelectActivity.class);
        // Index 0 is the tapped department itself, not one of its ancestors.
        intent.putExtra("deptId", String.valueOf(mDeptList2.get(0).get_id()));
        // Request code 2 routes the returned cars into the requestCode 2 branch of
        // onActivityResult.
        startActivityForResult(intent, 2);
    }

    public void btnSearchClick(View view) {
        getCarData();
    }

    /**
     * Searches vehicles by the typed plate text and fills mCarList, which mAdapter shows.
     */
    private void getCarData() {
        AbHttpUtil util = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("carNum", etSearch.getText().toString());
        params.put("user_account", Utils.readOAuth(this).account);
        util.post("https://vehicle.example//AndroidFaceController/getvehicleInfoForParamFace", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        // Unlike rl1Click, the progress dialog is shown from onStart.
                        showProgressDialog(CarLocationActivity.this, "正在检索", false);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        // Clearing before parsing keeps old results from mixing with new ones; if
                        // parsing fails partway, the cars read so far stay listed.
                        if (mCarList != null && mCarList.size() > 0) {
                            mCarList.clear();
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(content);
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CarBean entity = new CarBean();
                                // Only CARCODE and CARNUM are read from each result object.
                                entity.setCarCode(object.getString("CARCODE"));
                                entity.setCarNumber(object.getString("CARNUM"));
                                mCarList.add(entity);
                            }
                        } catch (Exception e) {
                        }
                        // Called even after a parse error, so the list always reflects what was
                        // added.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法获取车辆信息");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Keeps only the first car marked selected, because of the break, then clears the search
     * results and text.
     */
    public void btnCarSelectClick(View view) {
        mSelectCarList.clear();
        for (int i = 0, length = mCarList.size(); i < length; i++) {
            CarBean carBean = mCarList.get(i);
            if (carBean.isSelect()) {
                mSelectCarList.add(carBean);
                break;
            }
        }
        if (mSelectCarList != null && mSelectCarList.size() > 0) {
            // Example: one car selected gives "已选1辆车".
            tv2.setText("已选" + mSelectCarList.size() + "辆车");
        } else {
            tv2.setText("");
        }
        mCarList.clear();
        // Emptying the text fires MyTextWatcher, which shows ll2 again and hides ll3.
        etSearch.setText("");
    }

    public void btnGotoClick(View view) {
        if (mSelectCarList.size() == 0) {
            AbToastUtil.showToast(getApplicationContext(), "未选择车辆");
            return;
        }
        Intent intent = new Intent(this, CarLocationActivity2.class);
        Bundle bundle = new Bundle();
        // The list is passed under the key "info", the same key onActivityResult reads.
        bundle.putSerializable("info", mSelectCarList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the result Intent is null, for example when the started screen returns without data,
        // the exception is caught and the previous selection stays.
        try {
            if (requestCode == 1) {
                ArrayList<DeptBean> list = (ArrayList<DeptBean>) data.getExtras().getSerializable("info");
                if (list != null && list.size() > 0) {
                    mDeptBean = list.get(0);
                    tv1.setText(mDeptBean.getpName() + ">" + mDeptBean.getDeptName());
                } else {
                    mDeptBean = null;
                    tv1.setText("");
                }
            } else if (requestCode == 2) {
                ArrayList<CarBean> list = (ArrayList<CarBean>) data.getExtras().getSerializable("info");
                // The returned list replaces any car chosen through the search.
                mSelectCarList = list;
                if (mSelectCarList != null && mSelectCarList.size() > 0) {
                    tv2.setText("已选" + mSelectCarList.size() + "辆车");
                } else {
                    tv2.setText("");
                }
            }
        } catch (Exception e) {}
    }

    public void btnBackClick(View view) {
        finish();
    }

    /**
     * Reuses the current dialog if one is still open, updating its cancelable flags and message
     * before showing it.
     */
    public void showProgressDialog(Context context, String message,
                                    boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Switches between ll2 and ll3 on each change: ll2 while the search text is empty, ll3 while
     * it has any character.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence text, int i, int i1, int i2) {
            if (TextUtils.isEmpty(text)) {
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);
            } else {
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable text) {

        }
    }
}

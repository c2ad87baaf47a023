/*
 * Lets a user fill in one workload record and posts it to the server's insertWork endpoint.
 * onCreate binds the views and calls setSpinner0, and the support spinner's listener then decides
 * where region, project and point come from. They come either from the user's own org on the
 * server (getdata1) or from a cascade over the local org table (getspinner123). Both paths lead to
 * setgongyin, which builds the supplier, profession, work type and unit cascade from the local
 * maintenance table. Taps on text10, text13 and text12 load the vehicle and approver spinners from
 * the server and pick the people who share the work. check() reads all of this shared state,
 * including the team fields, the static ORGID, the approver list and the people lists, and submits
 * only once every rule passes.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.define_flow.CopyListActivity2;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作量提交
 */
public class WorkloadAdd2 extends BaseActivity {


    /**
     * View references assigned by WorkloadAdd2$$ViewBinder. They are package-private so the binder
     * can write them, and they become null after ButterKnife.unbind in onDestroy, which the
     * getdata4 and getdata2 callbacks test before touching views.
     */
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView label0;
    Spinner spinner0;
    ImageView go0;
    TextView label1;
    Spinner spinner1;
    ImageView go1;
    TextView label2;
    Spinner spinner2;
    ImageView go2;
    TextView label3;
    Spinner spinner3;
    ImageView go3;
    LinearLayout layout;
    TextView label4;
    Spinner spinner4;
    ImageView go4;
    TextView label15;
    Spinner spinner5;
    ImageView go6;
    TextView label6;
    Spinner spinner6;
    ImageView go7;
    TextView label7;
    Spinner spinner7;
    ImageView go80;
    TextView label8;
    EditText value8;
    TextView label9;
    Spinner spinner9;
    ImageView go9;
    TextView label10;
    TextView text10;
    Spinner spinner10;
    ImageView go10;
    TextView label11;
    EditText value11;
    TextView label12;
    TextView text12;
    Spinner spinner12;
    ImageView go12;
    TextView label13;
    TextView text13;
    Spinner spinner13;
    ImageView go13;
    ScrollView scroll;
    Button btnSubmit;
    EditText edit10;
    TextView fresh;
    LinearLayout container;


    /**
     * Fetched again with AbHttpUtil.getInstance before each request and given a 10-second timeout
     * there.
     */
    private AbHttpUtil mAbHttpUtils;
    /**
     * Local table of maintenance rows. setgongyin queries it by area, carrierOperator, profession
     * and workType to feed spinner4 through spinner7, and getAllWorkMaintenance replaces its
     * contents from the server.
     */
    private MaintenanceDao maintenanceDao;

    /**
     * Parallel lists: index i in mCCAccountList is the account for the name at index i in
     * mCCNameList and for row i in container. onActivityResult fills both and appends the current
     * user last, and check sends one Workallperson entry per account.
     */
    private List<String> mCCAccountList = new ArrayList<>();
    private List<String> mCCNameList = new ArrayList<>();

    /**
     * Local org tree in which each OrgBean links to its parent through superiorid; getspinner123
     * reads it and getdata3 rewrites it.
     */
    private OrgDao dao;
    /**
     * Text form of the orgid returned by getdata1, which is copied into ORGID.
     */
    private String ORGID1;
    private String idcard;
    /**
     * teamAre, teamProject and teamPoint hold the user's own region, project and point from the
     * server's threelev, fourelev and fivelev, set by getdata1 or getUserInfo; check refuses to
     * submit while teamAre or teamProject is null, and sends them as the workTeam fields when
     * support is 否.
     */
    private String teamPoint;//驻点
    private String teamProject;//项目部
    private String teamAre; //所属大区
    /**
     * Org id whose staff getdata2 asks the server for. getdata1 sets it to the user's own org, and
     * in support mode a selection in spinner2 sets it to that org; being static, it keeps its
     * value across instances of this activity.
     */
    public static String ORGID;

    /**
     * Approvers from the last getdata2 response, in response order. persomlist holds the same
     * people's names as spinner13's items, so position p in spinner13 is list.get(p), which check
     * uses for the audit account.
     */
    List<NewWorkloadBean> list = new ArrayList<>();
    List<String> persomlist = new ArrayList<>();
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Static copy of teamAre made in getdata1.
     */
    public static String teamAre2;

    /**
     * setContentView must run before ButterKnife.bind, and bind before setSpinner0, because
     * setSpinner0 writes adapters into the bound spinners. maintenanceDao is created after
     * setSpinner0 returns; the listeners that use it run later, from a spinner selection event or
     * a network callback. The local query here only logs the table when it has rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.addlayout2);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        setSpinner0();

        maintenanceDao = new MaintenanceDao(this);
        maintenanceDao.startWritableDatabase(false);

        List<MaintenanceBean> beanList = maintenanceDao.queryList();

        if (beanList.size() != 0) {

            Log.e("onCreate2: ", beanList.toString());

        }
    }

    /**
     * 设置供应商、专业、工作类别、计量单位
     */
    private void setgongyin(List<MaintenanceBean> beanList) {
        // Builds the supplier cascade for the region selected in spinner1. Suppliers come from
        // rows whose area matches; choosing a supplier fills spinner5 with its professions,
        // choosing a profession fills spinner6 with work types, and choosing a work type fills
        // spinner7 with units. Each level is de-duplicated by pastLeep1 and rebuilt with a fresh
        // adapter and listener whenever the level above changes, so an upstream choice resets
        // everything below it.
        List<String> list = new ArrayList<>();
        List<MaintenanceBean> queryList = maintenanceDao.queryList("area=?", new String[]{spinner1.getSelectedItem().toString()});
        for (int i = 0; i < queryList.size(); i++) {
            list.add(queryList.get(i).getCarrierOperator());
        }
        // An empty match still gets the single entry 无数据 so the spinner has something to show;
        // check treats that entry as unfilled and blocks submission.
        if (queryList.size() == 0) {
            list.add("无数据");
        }
        // The field is replaced with a fresh DAO here. The listeners below read maintenanceDao
        // when they fire, not now, so they query this new instance.
        maintenanceDao = new MaintenanceDao(WorkloadAdd2.this);
        maintenanceDao.startReadableDatabase();
        maintenanceDao.startWritableDatabase(false);


        List<String> finalList1 = list;
        // pastLeep1 keeps each value once, in the order first seen, e.g. suppliers [A, B, A]
        // become [A, B]. Position i in spinner4 therefore maps to finalList.get(i), which the
        // listener uses as the chosen supplier.
        List<String> finalList = pastLeep1(finalList1);
        setspinner(spinner4, finalList, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Each level adds one equality condition to the filter of the level above: area
                // and carrierOperator here, then profession, then workType.
                List<MaintenanceBean> queryList = maintenanceDao.queryList("area=? and carrierOperator=?",
                        new String[]{spinner1.getSelectedItem().toString(), finalList.get(i)});


                List<String> list = new ArrayList<>();

                for (int i1 = 0; i1 < queryList.size(); i1++) {
                    list.add(queryList.get(i1).getProfession());
                }

                if (queryList.size() == 0) {
                    list.add("无数据");
                }


                List<String> finalList2 = pastLeep1(list);
                // Setting a new adapter on spinner5 also replaces its listener, so the profession
                // level always filters by the supplier just chosen.
                setspinner(spinner5, finalList2, new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // The chosen profession is read back from spinner5's selected item, which
                        // equals finalList2.get(i) because the adapter was built from finalList2.
                        List<MaintenanceBean> queryList = maintenanceDao.queryList("area=? and carrierOperator=? and profession=?",
                                new String[]{spinner1.getSelectedItem().toString(), spinner4.getSelectedItem().toString(),
                                        spinner5.getSelectedItem().toString()});


                        List<String> list = new ArrayList<>();

                        for (int i1 = 0; i1 < queryList.size(); i1++) {
                            list.add(queryList.get(i1).getWorkType());
                        }

                        if (queryList.size() == 0) {
                            list.add("无数据");
                        }


                        List<String> finalList2 = pastLeep1(list);


                        setspinner(spinner6, finalList2, new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                // finalList2 here is the work type list built just above for
                                // spinner6, so finalList2.get(i) is the chosen work type.
                                List<MaintenanceBean> queryList = maintenanceDao.queryList("area=? and carrierOperator=? and profession=? and workType=?",
                                        new String[]{spinner1.getSelectedItem().toString(), spinner4.getSelectedItem().toString(),
                                                spinner5.getSelectedItem().toString(), finalList2.get(i)});


                                List<String> list = new ArrayList<>();

                                for (int i1 = 0; i1 < queryList.size(); i1++) {
                                    list.add(queryList.get(i1).getUnits());
                                }

                                if (queryList.size() == 0) {
                                    list.add("无数据");
                                }


                                List<String> finalList2 = pastLeep1(list);
                                // Units are the last level: spinner7's listener does nothing, and
                                // check reads its selected item directly.
                                setspinner(spinner7, finalList2, new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    /**
     * 设置大区，项目部，驻点
     */
    private void getspinner123() {
        // Support mode: fills spinner1 with the local orgs whose level name is 大区 or 事业部. Choosing
        // one loads its direct children into spinner2; choosing a child sets ORGID to it and loads
        // its own children into spinner3. Each spinner1 choice also reruns setgongyin, so the
        // supplier cascade follows the newly chosen region.
        dao = new OrgDao(WorkloadAdd2.this);
        dao.startWritableDatabase(false);

        List<OrgBean> beanList = dao.queryList();

        // With an empty org table nothing is set up, and spinner1 to spinner3 keep whatever
        // adapters they had before.
        if (beanList.size() != 0) {
            Log.e("onCreate: ", beanList.toString());

            List<String> list = new ArrayList<>();
            // orgBeanList is kept in step with list, so position i in spinner1 maps to
            // orgBeanList.get(i) when its children are looked up.
            List<OrgBean> orgBeanList = new ArrayList<>();

            for (int i = 0; i < beanList.size(); i++) {

                if (beanList.get(i).getOrglevelname().equals("大区") || beanList.get(i).getOrglevelname().equals("事业部")) {
                    list.add(beanList.get(i).getOrgname());
                    orgBeanList.add(beanList.get(i));
                }
            }

            //   画出大区
            setspinner(spinner1, list, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    dao.startReadableDatabase();
                    // Children are the rows whose superiorid equals the chosen org's id, turned
                    // into text for the selection argument. This beanList shadows the method's own
                    // and is the one the spinner2 listener below captures.
                    List<OrgBean> beanList = dao.queryList("superiorid=?", new String[]{orgBeanList.get(i).getOrgid() + ""});

                    List<String> list = new ArrayList<>();

                    for (int i1 = 0; i1 < beanList.size(); i1++) {
                        list.add(beanList.get(i1).getOrgname());
                    }


                    setspinner(spinner2, list, new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // Position i in spinner2 indexes the child list from the query above;
                            // the size check keeps ORGID from being read past the list's end.
                            if (beanList.size() > i)    ORGID = beanList.get(i).getOrgid() + "";


                            List<OrgBean> childList = dao.queryList("superiorid=?", new String[]{beanList.get(i).getOrgid() + ""});

                            List<String> list = new ArrayList<>();

                            for (int i1 = 0; i1 < childList.size(); i1++) {
                                list.add(childList.get(i1).getOrgname());


                            }


                            setspinner(spinner3, list, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                    // setgongyin runs right after spinner2 is wired, while spinner1 already shows
                    // the region just chosen, so suppliers are filtered by that region.
                    List<MaintenanceBean> beanList1 = maintenanceDao.queryList();

                    setgongyin(beanList1);


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }


    }

    /**
     * Set to 是 or 否 by spinner0's listener; getdata4 sends it and tests it for 是. It stays null
     * until that listener first runs.
     */
    private String support;

    /**
     * Shared click handler for the views the binder wires. It branches on the clicked view's id,
     * and an id with no case does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // iv_return and btn_back both close the screen without saving.
            case R.id.iv_return:
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                check();


                break;
            case R.id.text10:


                    getdata4();

                break;
            case R.id.text12:


                // Request code 2 is the code onActivityResult matches to read the chosen people.
                Intent to = new Intent(this, CopyListActivity2.class);
                to.putExtra("combotree", "comBotree");
                startActivityForResult(to, 2);

                break;
            case R.id.text13:


                getdata2();


                break;


        }
    }


    /**
     * Loads the selectable vehicle plates into spinner10 and shows them at once. The request
     * carries the user's own region, project and the support flag. In support mode it also needs
     * non-empty selections in spinner1 to spinner3, and it adds the first two as workTeamare and
     * workTeamproject.
     */
    private void getdata4() {
        AbRequestParams params = new AbRequestParams();
        params.put("teamAre", teamAre);
        params.put("teamProject", teamProject);
        params.put("support", support);


        params.put("user_account", Utils.readOAuth(WorkloadAdd2.this).account);


        if (support.equals("是")) {

            String string = "";
            String string1 = "";
            String string2 = "";

            // An empty spinner returns a null selected item, so toString throws; the catch shows a
            // toast and leaves the strings empty, and the test below then stops the request.
            try {

                string = spinner1.getSelectedItem().toString();
                string1 = spinner2.getSelectedItem().toString();
                string2 = spinner3.getSelectedItem().toString();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写完全支援信息");
            }


            if (string == null || string.isEmpty() || string1 == null || string1.isEmpty() || string2 == null || string2.isEmpty()) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "请先填写支援信息");
                return;
            }


            params.put("workTeamare", string);
            params.put("workTeamproject", string1);

            Log.e("mAbHttpUtils1", teamAre + "," + teamProject + "," + support + "," + string + "," + string1 + ",,");


        }


        Log.e("mAbHttpUtils2", teamAre + "," + teamProject + "," + support);

        // The dialog cannot be cancelled, so it stays up until onFailure or onSuccess dismisses
        // it.
        showProgressDialog(WorkloadAdd2.this, "正在加载", false);

        // Url
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/loadCarDataListForCombo?";
        mAbHttpUtils = AbHttpUtil.getInstance(WorkloadAdd2.this);
        mAbHttpUtils.setTimeout(10000);


        mAbHttpUtils.post(url, params,

                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();


                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // A null view means the activity was unbound in onDestroy, so the callback
                        // stops before touching any view.
                        if (spinner10 == null) {
                            return;
                        }
                        cancelProgressDialog();

                        Log.e("onSuccess: ", content);

                        JSONArray rows = null;
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            // Plates are expected at rtn.data as a JSON array of strings; any
                            // other shape throws JSONException, which is only printed.
                            rows = jsonObject.getJSONObject("rtn").getJSONArray("data");


                            if (rows.length() == 0) {
                                ToastUtil.showShortToast(WorkloadAdd2.this, "无车辆可获取");
                            }


                            List<String> listcar = new ArrayList<>();

                            for (int i = 0; i < rows.length(); i++) {
                                listcar.add(rows.getString(i));
                            }


                            // With no plates, spinner10 keeps its previous adapter and no dropdown
                            // opens; the user sees only the toast above.
                            if (rows.length() == 0) {
                                return;
                            }

                            ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>
                                    (WorkloadAdd2.this, R.layout.simple_spinner_item, listcar);
                            arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                            // Choosing an item copies the plate into text10 so the tapped field
                            // shows it; check itself reads spinner10's selected item, not text10.
                            spinner10.setAdapter(arrayAdapter2);

                            spinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    text10.setText(listcar.get(position));
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });


                            // performClick opens the dropdown straight away, so the user picks a
                            // plate right after tapping text10.
                            spinner10.performClick();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Loads the approvers of the org in ORGID into spinner13 and opens its dropdown. list and
     * persomlist are cleared before the request is sent, so they stay empty until a successful
     * response fills them.
     */
    private void getdata2() {

        showProgressDialog(WorkloadAdd2.this, "正在加载", false);

        // Url
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/loadStaffDataListForCombo?";
        AbRequestParams params = new AbRequestParams();
        params.put("orgid", ORGID);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(WorkloadAdd2.this);
        mAbHttpUtils.setTimeout(10000);


        list.clear();
        persomlist.clear();

        mAbHttpUtils.post(url, params,

                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();


                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (text13 == null) {
                            return;
                        }
                        cancelProgressDialog();

                        try {

                            Log.e("onSuccess2: ", content);

                            JSONObject jsonObject = new JSONObject(content);

                            JSONArray rows = jsonObject.getJSONObject("rtn").getJSONArray("data");


                            // No approvers: text13 is cleared and spinner13 keeps its old adapter.
                            if (rows.length() == 0) {
                                ToastUtil.showShortToast(WorkloadAdd2.this, "无可获取审批人");

                                text13.setText("");
                                return;
                            }


                            for (int i = 0; i < rows.length(); i++) {
                                // list and persomlist are filled in the same order, one
                                // USERACCOUNT and STAFFNAME pair per row; check relies on that
                                // order to map spinner13's position back to the bean.
                                list.add(new NewWorkloadBean(0, rows.getJSONObject(i).getString("USERACCOUNT"), rows.getJSONObject(i).getString("STAFFNAME")));
                                persomlist.add(rows.getJSONObject(i).getString("STAFFNAME"));
                            }


                            ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>
                                    (WorkloadAdd2.this, R.layout.simple_spinner_item, persomlist);
                            arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                            spinner13.setAdapter(arrayAdapter2);

                            spinner13.performClick();
                            spinner13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // text13 mirrors the chosen name so the tapped field shows the
                                    // approver.
                                    text13.setText(spinner13.getSelectedItem().toString());

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Handles the people chooser started with request code 2. The name and account extras are
     * comma-separated lists read side by side, and a repeated account keeps its first name:
     * accounts a,b,a with names X,Y,Z give accounts [a, b], names [X, Y] and a toast. The current
     * user is then appended as the last entry, the names are joined into text12, and
     * setmCCAccountList rebuilds the percentage rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The CC lists are reset only once a chooser result carries names and accounts, so a
        // cancelled chooser keeps the earlier selection.
        if (requestCode == 2 && data != null) {
            // A missing extra makes split throw before either list is cleared; that exception,
            // like any other here, is swallowed with no message.
            try {
                String name = data.getStringExtra("name");
                String accounts = data.getStringExtra("account");
                String[] names = name.split(",");
                String[] accountss = accounts.split(",");
                mCCAccountList.clear();
                mCCNameList.clear();
                int repeatCount = 0;
                for (int i = 0; i < accountss.length; i++) {
                    String account = accountss[i];
                    if (!mCCAccountList.contains(account)) {
                        mCCAccountList.add(accountss[i]);
                        mCCNameList.add(names[i]);
                    } else {
                        repeatCount++;
                    }
                }
                // The current user is added after de-duplication, so they sit last, and
                // setmCCAccountList labels that last row 提交人.
                mCCAccountList.add(Utils.readOAuth(WorkloadAdd2.this).account);
                mCCNameList.add(Utils.readOAuth(WorkloadAdd2.this).name);
                if (repeatCount > 0) {
                    //判定存在重复的抄送人
                    AbToastUtil.showToast(WorkloadAdd2.this, "已过滤重复的抄送人");
                }
                if (mCCNameList.size() > 0) {
                    String temp = "";
                    // Joins the names with commas, e.g. [X, Y, Z] gives X,Y,Z.
                    for (int i = 0; i < mCCNameList.size(); i++) {
                        if (i == 0)
                            temp = mCCNameList.get(0);
                        else
                            temp = temp + "," + mCCNameList.get(i);
                    }
                    text12.setText(temp);
                }
                setmCCAccountList();
            } catch (Exception e) {

            }
        }
    }

    /**
     * The dialog is dismissed first so no dialog window is left on the finishing activity. unbind
     * then nulls the views that pending callbacks test, and each DAO closes its database if it was
     * created.
     */
    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        if (maintenanceDao != null)
            maintenanceDao.closeDatabase();
        if (dao != null)
            dao.closeDatabase();
    }

    //    支援
    public void setSpinner0() {


        // Sets up the two fixed-choice spinners. spinner0 offers 是 or 否 for support and starts on
        // 否; spinner9 offers three vehicle modes and starts on the first. Their listeners keep
        // carposition and the vehicle widgets in step with spinner9, and send spinner0's choice to
        // getspinner123 or getdata1.
        List<String> list = Arrays.asList("是", "否");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>
                (this, R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spinner0.setAdapter(arrayAdapter);


        // Starting on index 1 (否) means the first selection event runs getdata1, which loads the
        // user's own org.
        spinner0.setSelection(1);
        List<String> list1 = Arrays.asList("固定车辆", "临时租车", "无使用车辆");


        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>
                (this, R.layout.simple_spinner_item, list1);
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spinner9.setAdapter(arrayAdapter1);

        spinner9.setSelection(0);
        //    使用车辆的 输入框 下拉框显示
        spinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // carposition mirrors spinner9's index and picks the branch check uses for
                // workVehicode: 0 takes spinner10's plate through the clickable text10, 1 takes
                // the free text in edit10, and 2 makes text10 unclickable, clears it and sends an
                // empty plate.
                switch (i) {
                    case 0:
                        carposition = 0;
                        edit10.setVisibility(View.GONE);
                        text10.setVisibility(View.VISIBLE);
                        // Mode 2 turns clickability off, so returning to mode 0 has to turn it
                        // back on.
                        text10.setClickable(true);

                        break;
                    case 1:
                        carposition = 1;
                        edit10.setVisibility(View.VISIBLE);
                        text10.setVisibility(View.GONE);

                        break;
                    case 2:
                        carposition = 2;
                        edit10.setVisibility(View.GONE);
                        text10.setVisibility(View.VISIBLE);

                        text10.setClickable(false);
                        text10.setText("");

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Every change of support rebuilds spinner1 to spinner3: from the local org tree
                // for 是, and from the user's own org on the server for 否.
                if (i == 0) {
                    support = "是";

                    getspinner123();
                } else {
                    support = "否";
                    getdata1();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    //获取全部组织机构并存入本地数据库
    private void getdata3() {
        // Replaces the whole local org table with the server's list from dataForRtn.rows, then
        // rebuilds the support cascade through getspinner123. Rows are inserted in response order,
        // with the loop index as their first value.
        showProgressDialog(WorkloadAdd2.this, "正在加载", false);

        // Url
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/getAllOrginFomanage?";
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", Utils.readOAuth(WorkloadAdd2.this).account);

        mAbHttpUtils = AbHttpUtil.getInstance(WorkloadAdd2.this);
        mAbHttpUtils.setTimeout(10000);


        mAbHttpUtils.post(url, params,

                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();


                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        cancelProgressDialog();


                        JSONArray rows = null;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            rows = jsonObject.getJSONObject("dataForRtn").getJSONArray("rows");
                            // The dao field is replaced here, so getspinner123 and the listeners
                            // it sets use this instance.
                            dao = new OrgDao(WorkloadAdd2.this);


                            dao.startReadableDatabase();
                            // deleteAll runs before the loop, so the table holds only rows from
                            // this response.
                            dao.deleteAll();

                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject jsonObject1 = rows.getJSONObject(i);

                                dao.insert(new OrgBean(i, jsonObject1.getInt("orgid"), jsonObject1.getInt("superiorid"), jsonObject1.getString("orglevelname"),
                                        jsonObject1.getString("orgname")));


                            }

                            getspinner123();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    //获取工作计量维护表并存入本地数据库
    private void getAllWorkMaintenance() {
        // Replaces the local maintenance table with dataForRtn.rows from the server, storing
        // carrierOperator, balanceType, profession, workType, units, coefficient and area for each
        // row. It then rebuilds the supplier cascade with setgongyin.
        showProgressDialog(WorkloadAdd2.this, "正在加载", false);

        // Url
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/getAllWorkMaintenance?";
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", Utils.readOAuth(WorkloadAdd2.this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(WorkloadAdd2.this);
        mAbHttpUtils.setTimeout(10000);


        mAbHttpUtils.post(url, params,

                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();


                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {


                        cancelProgressDialog();

                        JSONArray rows = null;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            rows = jsonObject.getJSONObject("dataForRtn").getJSONArray("rows");


                            maintenanceDao.startReadableDatabase();
                            maintenanceDao.deleteAll();


                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject jsonObject1 = rows.getJSONObject(i);

                                maintenanceDao.insert(new
                                        MaintenanceBean(i, jsonObject1.getString("carrierOperator"), jsonObject1.getString("balanceType"),
                                        jsonObject1.getString("profession"), jsonObject1.getString("workType"),
                                        jsonObject1.getString("units"), jsonObject1.getString("coefficient"), jsonObject1.getString("area")));

                            }


                            List<MaintenanceBean> beanList = maintenanceDao.queryList();
                            setgongyin(beanList);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    /**
     * At most one dialog exists at a time; overlapping requests share it, so the first request to
     * finish dismisses it for all of them.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Reuses the current dialog if there is one, else creates it for context; cancel controls both
     * back-button and outside-touch dismissal.
     */
    private void showProgressDialog(Context context, String message, boolean cancel) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes the next showProgressDialog build a new dialog and turns a
            // second call here, as from onDestroy after a callback, into a no-op.
            mProgressDialog = null;
        }
    }


    /**
     * Asks the server for the current user's org levels and stores the raw response under UserInfo
     * in shared preferences. It sets teamAre, teamProject and teamPoint, and shows each level in a
     * single-entry spinner whose listener does nothing. An empty response changes nothing.
     */
    private void getUserInfo() {
        showProgressDialog(WorkloadAdd2.this, "正在加载", false);

        // Url
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/getOrginFomanageByAccount?";
        AbRequestParams params = new AbRequestParams();
        params.put("account", Utils.readOAuth(WorkloadAdd2.this).account);
        params.put("user_account", Utils.readOAuth(WorkloadAdd2.this).account);

        mAbHttpUtils = AbHttpUtil.getInstance(WorkloadAdd2.this);
        mAbHttpUtils.setTimeout(10000);


        mAbHttpUtils.post(url, params,

                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                        cancelProgressDialog();


                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        cancelProgressDialog();


                        if (content == null || content.equals("")) {

                            return;
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(content);
                            String fivelev = jsonObject.getString("fivelev");
                            String fourelev = jsonObject.getString("fourelev");
                            String threelev = jsonObject.getString("threelev");

                            teamAre = threelev;
                            teamProject = fourelev;
                            teamPoint = fivelev;


                            SharedPreferencesUtil.putString("UserInfo", content);


                            List<String> listfv = Arrays.asList(fivelev);
                            List<String> listff = Arrays.asList(fourelev);
                            List<String> listt = Arrays.asList(threelev);
                            setspinner(spinner1, listfv, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            setspinner(spinner2, listff, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            setspinner(spinner3, listt, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    /**
     * 非支援时获取当前用户所属的大区、项目部、驻点
     */
    private void getdata1() {


        // Non-support mode: fetches the user's own org from the same endpoint getUserInfo uses and
        // locks spinner1 to spinner3 to it. orgid goes into ORGID so getdata2 can list approvers.
        // threelev, fourelev and fivelev become teamAre, teamProject and teamPoint, which check
        // sends when support is 否.
        showProgressDialog(WorkloadAdd2.this, "正在加载", false);

        // Url
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/getOrginFomanageByAccount?";
        AbRequestParams params = new AbRequestParams();
        params.put("account", Utils.readOAuth(WorkloadAdd2.this).account);
        params.put("user_account", Utils.readOAuth(WorkloadAdd2.this).account);

        mAbHttpUtils = AbHttpUtil.getInstance(WorkloadAdd2.this);
        mAbHttpUtils.setTimeout(10000);


        mAbHttpUtils.post(url, params,

                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                        cancelProgressDialog();


                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        cancelProgressDialog();

                        Log.e("onSuccess: ", content);

                        JSONObject jsonObject = null;
                        try {

                            jsonObject = new JSONObject(content);
                            ORGID1 = "" + jsonObject.getInt("orgid");
                            ORGID = ORGID1;


                            teamAre = jsonObject.getString("threelev");
                            teamPoint = jsonObject.getString("fivelev");
                            teamProject = jsonObject.getString("fourelev");
                            teamAre2 = teamAre;

                            // Single-entry lists, so the user cannot pick another region, project
                            // or point in this mode.
                            List<String> listt = Arrays.asList(teamAre);
                            List<String> listf = Arrays.asList(teamProject);
                            List<String> listfv = Arrays.asList(teamPoint);


                            // These no-op listeners replace any cascade listeners getspinner123
                            // set, so leaving support mode also ends that cascade.
                            setspinner(spinner1, listt, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            setspinner(spinner2, listf, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            setspinner(spinner3, listfv, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });


                            // setAdapter leaves position 0 selected in a non-empty spinner, so
                            // setgongyin reads teamAre back from spinner1 and filters suppliers by
                            // it.
                            List<MaintenanceBean> beanList = maintenanceDao.queryList();

                            setgongyin(beanList);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    /**
     * Gives spinner a new adapter over alist, using the app's item layout and the platform
     * dropdown layout, then replaces its selection listener. Selection falls to the first item,
     * and the new listener hears about that selection on the next layout pass; that is how each
     * cascade level fills the next.
     */
    public void setspinner(Spinner spinner, List<String> alist, AdapterView.OnItemSelectedListener itemSelectedListener) {
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>
                (this, R.layout.simple_spinner_item, alist);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter2);
        spinner.setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * 去重并保持原有顺序
     */
    public static List<String> pastLeep1(List<String> alist) {
        // Prints the input, then keeps the first occurrence of each value in order, since
        // HashSet.add returns false for a value already seen. Example: [a, b, a, c, b] gives [a,
        // b, c]; an empty list gives an empty list.
        System.out.println("list = [" + alist.toString() + "]");
        List<String> result = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (String item : alist) {
            if (set.add(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Vehicle mode index copied from spinner9 (0, 1 or 2); the default 0 matches spinner9's
     * initial selection.
     */
    int carposition;

    /**
     * Validates the form from top to bottom and posts it to insertWork. Each failed rule shows a
     * toast and returns before any request is sent, so the first missing field is the one
     * reported. Vehicle, approver, mode and each person's share are added to params along the way,
     * and the request goes out only if the shares total 100.
     */
    private void check() {

        AbRequestParams params = new AbRequestParams();

        // teamAre and teamProject come only from a server response in getdata1 or getUserInfo;
        // until one arrives, nothing can be submitted.
        if (teamAre != null && teamProject != null && teamProject != null) {


            params.put("userAccount", Utils.readOAuth(this).account);
            params.put("userName", Utils.readOAuth(this).name);
            params.put("idCard", "");


            // Work number and work content are required free text; isEmpty tests length only, so
            // text made of spaces counts as filled.
            if (value8.getText().toString().isEmpty()) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写完整表单");
                return;
            } else
                params.put("workNumber", value8.getText().toString());
            if (value11.getText().toString().isEmpty()) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写完整表单");
                return;
            } else
                params.put("workContent", value11.getText().toString());


            if (spinner0.getSelectedItem() == null || spinner0.getSelectedItem().toString().isEmpty()) {

                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写完整表单");
                return;
            } else
                params.put("support", spinner0.getSelectedItem().toString());


            // In support mode the team fields come from spinner1 to spinner3; otherwise they come
            // from the user's own teamAre, teamProject and teamPoint.
            if (spinner0.getSelectedItem() == null || spinner0.getSelectedItem().toString().equals("是")) {


                if (spinner1.getSelectedItem() == null || spinner1.getSelectedItem().toString().isEmpty()) {
                    ToastUtil.showShortToast(WorkloadAdd2.this, "请填写大区");
                    return;
                } else
                    params.put("workTeamare", spinner1.getSelectedItem().toString());


                if (spinner2.getSelectedItem() == null || spinner2.getSelectedItem().toString().isEmpty()) {
                    ToastUtil.showShortToast(WorkloadAdd2.this, "请填写项目部");
                    return;
                } else
                    params.put("workTeamproject", spinner2.getSelectedItem().toString());


                if (spinner3.getSelectedItem() == null || spinner3.getSelectedItem().toString().isEmpty()) {
                    ToastUtil.showShortToast(WorkloadAdd2.this, "请填写驻点");
                    return;
                } else
                    params.put("workTeampoint", spinner3.getSelectedItem().toString());


            } else {


                if (teamAre.isEmpty()) {
                    ToastUtil.showShortToast(WorkloadAdd2.this, "请填写所属大区");
                    return;
                } else
                    params.put("workTeamare", teamAre);


                if (teamProject.isEmpty()) {
                    ToastUtil.showShortToast(WorkloadAdd2.this, "请填写所属项目部");
                    return;
                } else
                    params.put("workTeamproject", teamProject);


                if (teamPoint.isEmpty()) {
                    ToastUtil.showShortToast(WorkloadAdd2.this, "请填写所属驻点");
                    return;
                } else
                    params.put("workTeampoint", teamPoint);
            }


            // The 无数据 placeholder that setgongyin inserts for empty matches is rejected just like
            // an empty field.
            if (spinner4.getSelectedItem() == null || spinner4.getSelectedItem().toString().isEmpty() || spinner4.getSelectedItem().equals("无数据")) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写供应商");
                return;
            } else
                params.put("workMaintenance.carrierOperator", spinner4.getSelectedItem().toString());

            if (spinner5.getSelectedItem() == null || spinner5.getSelectedItem().toString().isEmpty() || spinner5.getSelectedItem().equals("无数据")) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写专业");
                return;
            } else
                params.put("workMaintenance.profession", spinner5.getSelectedItem().toString());

            if (spinner6.getSelectedItem() == null || spinner6.getSelectedItem().toString().isEmpty() || spinner6.getSelectedItem().equals("无数据")) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写工作类别");
                return;
            } else
                params.put("workMaintenance.workType", spinner6.getSelectedItem().toString());

            if (spinner7.getSelectedItem() == null || spinner7.getSelectedItem().toString().isEmpty() || spinner7.getSelectedItem().equals("无数据")) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写计量单位");
                return;
            } else
                params.put("workMaintenance.units", spinner7.getSelectedItem().toString());


            // carposition values match spinner9's index as set in setSpinner0.
            switch (carposition) {
                case 0:


                    // Mode 0 sends the plate selected in spinner10, which getdata4 fills.
                    if (spinner10.getSelectedItem() == null || spinner10.getSelectedItem().toString().isEmpty()) {
                        ToastUtil.showShortToast(WorkloadAdd2.this, "请填写工作车牌号");
                        return;
                    } else

                        params.put("workVehicode", spinner10.getSelectedItem().toString());
                    break;
                case 1:

                    if (edit10.getText() == null || edit10.getText().toString().isEmpty()) {
                        ToastUtil.showShortToast(WorkloadAdd2.this, "请填写工作车牌号");
                        return;
                    } else
                        params.put("workVehicode", edit10.getText().toString());


                    break;
                case 2:
                    params.put("workVehicode", "");
                    break;

            }


            // The audit account comes from list at spinner13's position, so list must still match
            // the spinner's items as getdata2 built them.
            if (spinner13.getSelectedItem() == null || spinner13.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写审批人");
                return;
            } else

                params.put("workApplyStep.auditAccount", list.get(spinner13.getSelectedItemPosition()).getKey1().toString());


            if (spinner9.getSelectedItem() == null || spinner9.getSelectedItem().toString().isEmpty()) {

                ToastUtil.showShortToast(WorkloadAdd2.this, "请填写车辆使用模式");
                return;
            } else
                params.put("workcehitype", spinner9.getSelectedItem().toString());


            BigDecimal totalPercent = BigDecimal.ZERO;
            // Rows in container were added in mCCAccountList order, so child i holds the share for
            // account i. Text that is not a number aborts with a toast before anything is sent.
            for (int i = 0; i < mCCAccountList.size(); i++) {
                params.put("Workallperson[" + i + "].workaccount", mCCAccountList.get(i));
                try {
                    View childAt = container.getChildAt(i);
                    EditText percent = (EditText) childAt.findViewById(R.id.percent);
                    // Shares are scaled by 100 before summing, so 100 percent in total is 10000.
                    // workscale is sent as v/100, which is the share as typed. Example: 50 and 50
                    // become 5000 + 5000 = 10000. The sum is exact, so 18.10 and 81.90 make 10000
                    // while 33.333, 33.333 and 33.33 make 9999.6.
                    double share = Double.valueOf(percent.getText().toString());
                    double v = share * 100;
                    totalPercent = totalPercent.add(BigDecimal.valueOf(share).movePointRight(2));
                    Log.e("check: ", v / 10000 + "");
                    params.put("Workallperson[" + i + "].workscale", v / 100);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(WorkloadAdd2.this, "请填写数字");
                    return;
                }

            }
            // With no people chosen the sum test is skipped and no Workallperson entries are sent.
            if (mCCAccountList.size() != 0 && totalPercent.compareTo(BigDecimal.valueOf(10000)) != 0) {
                ToastUtil.showShortToast(WorkloadAdd2.this, "工作量相加不是百分百");
                return;
            }

            Log.e("check: ", "111");
            // user_account, the logged-in account, is sent with every request this screen makes.
            params.put("user_account", Utils.readOAuth(this).account);
            showProgressDialog(WorkloadAdd2.this, "正在提交", false);

            // Url
            String url = Constants.URL_SERVER + "/WorkControllerForAndroid/insertWork?";
            mAbHttpUtils = AbHttpUtil.getInstance(WorkloadAdd2.this);
            mAbHttpUtils.setTimeout(10000);


            // 提交工作量
            mAbHttpUtils.post(url, params,

                    new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();


                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            cancelProgressDialog();

                            // The reply is judged by substring. 成功 means it was saved and the
                            // screen closes, 超时 means it timed out, and anything else is reported
                            // as a failure; onFailure only dismisses the dialog.
                            if (content.contains("成功")) {
                                ToastUtil.showShortToast(WorkloadAdd2.this, "提交成功");
                                finish();
                            } else if (content.contains("超时")) {
                                ToastUtil.showShortToast(WorkloadAdd2.this, "提交超时");

                            } else {
                                ToastUtil.showShortToast(WorkloadAdd2.this, "提交失败");
                            }

                        }
                    });


        } else {
            // Reached when no server response has yet set teamAre and teamProject.
            ToastUtil.showShortToast(WorkloadAdd2.this, "该人员没有大区，项目部驻点");
            return;
        }


    }


    /**
     * Rebuilds container with one workload2item row per person, in mCCAccountList order, showing
     * the name and a percent field; the last row, the current user, is labelled 提交人:. It then
     * seeds the shares and gives each percent field a listener that rebalances the others when an
     * edit is confirmed.
     */
    private void setmCCAccountList() {
        container.removeAllViews();
        int size = mCCAccountList.size();
        EditText[] ccaccounts = new EditText[size];

        for (int i = 0; i < mCCAccountList.size(); i++) {
            View view = LayoutInflater.from(WorkloadAdd2.this).inflate(R.layout.workload2item, null, false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(mCCNameList.get(i));
            ccaccounts[i] = (EditText) view.findViewById(R.id.percent);
            if (i == mCCAccountList.size() - 1) {
                ((TextView) view.findViewById(R.id.label)).setText("提交人:");
            }
            container.addView(view);
        }
        //设置初始比例并添加输入监听


        double yy = 0;
        // Shares are formatted to at most two decimals, and replace strips any comma the formatter
        // adds so that Double.valueOf can read the text back.
        NumberFormat ddf1 = NumberFormat.getNumberInstance();
        ddf1.setMaximumFractionDigits(2);

        // Every row but the last gets 100/size rounded, and the last gets 100 minus the sum of
        // those rounded values, so the texts add up to exactly 100. For size 3 that is 33.33 and
        // 33.33, yy = 66.66, and the last row gets 33.34; for size 1 the only row gets 100.
        for (int i = 0; i < size; i++) {
            final int finalI = i;
            if (size - 1 == i) {//最后一个的值是用100减去其余值的和
                ccaccounts[i].setText(ddf1.format(100 - yy).replace(",", ""));
            } else {
                String format = ddf1.format(100f / size);
                String replace = format.replace(",", "");
                ccaccounts[i].setText(replace);
                yy += Double.valueOf(replace);
            }

            // Runs when the keyboard's action key is pressed in row finalI. It sums all rows
            // rounded to two decimals, then spreads the difference from 100 over the other rows,
            // clamping each to 0..100. Returning false, also on unparsable text, lets the default
            // editor action go ahead.
            ccaccounts[i].setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                    double s = 0;


                    try {
                        for (int j = 0; j < ccaccounts.length; j++) {
                            double v = Double.valueOf(ddf1.format(Double.valueOf(ccaccounts[j].getText().toString())).replace(",", ""));

                            s += v;

                        }
                    } catch (NumberFormatException e) {
                        // Any row that is not a number stops the rebalance and leaves every field
                        // as typed.
                        return false;
                    }

                    double v2 = 100 - s;//两者之间的差值

                    // Editing the last row walks from the first row; any other edit walks the rows
                    // after it and wraps to the start. Either way the walk stops when the
                    // difference is used up or when it reaches the edited row, which then takes
                    // what is left.
                    if (finalI == ccaccounts.length - 1) {//监听的是最后一个


                        for (int j = 0; j < ccaccounts.length; j++) {
                            double v1 = Double.valueOf(ddf1.format(Double.valueOf(ccaccounts[j].getText().toString())).replace(",", ""));


                            v1 = v2 + v1;
                            double v3;
                            if (v1 >= 0 && v1 <= 100) {
                                v3 = v1;
                            } else {
                                if (v1 < 0) {
                                    v3 = 0;
                                } else {
                                    v3 = 100;
                                }
                            }

                            ccaccounts[j].setText(ddf1.format(v3).replace(",", ""));


                            // A value strictly inside 0..100 absorbed the whole difference, while
                            // a row clamped to 0 passes its negative remainder v1 on to the next
                            // row.
                            if (v1 > 0 && v1 < 100) {
                                v2 = 0;
                            } else {
                                if (v3 == 0) {
                                    v2 = v1;
                                } else {

                                    v2 = v2 - 100;
                                }
                            }

                            if (j == finalI || v2 == 0) {
                                break;
                            }

                        }

                    } else {//不是最后一个，把差值依次分摊到其后的输入框，到末尾后从头继续
                        for (int j = finalI + 1; j < ccaccounts.length; j++) {
                            double v1 = Double.valueOf(ddf1.format(Double.valueOf(ccaccounts[j].getText().toString())).replace(",", ""));


                            // Example: rows 33.33, 33.33, 33.34 with row 0 changed to 50 give s =
                            // 116.67 and v2 = -16.67. Row 1 becomes 16.66, v2 becomes 0 and the
                            // walk stops, leaving 50, 16.66, 33.34.
                            v1 = v2 + v1;
                            double v3;
                            if (v1 >= 0 && v1 <= 100) {
                                v3 = v1;
                            } else {
                                if (v1 < 0) {
                                    v3 = 0;
                                } else {
                                    v3 = 100;
                                }
                            }

                            ccaccounts[j].setText(ddf1.format(v3).replace(",", ""));


                            if (v1 > 0 && v1 < 100) {
                                v2 = 0;
                            } else {
                                if (v3 == 0) {
                                    v2 = v1;
                                } else {


                                    v2 = v2 - 100;
                                }
                            }

                            // Wrap example: rows 50, 50 with row 0 changed to 120 give v2 = -70.
                            // Row 1 is clamped to 0, leaving -20; the walk wraps to row 0, which
                            // becomes 100, and stops there because it is the edited row.
                            if (j == finalI || v2 == 0) {
                                break;
                            }

                            if (j == ccaccounts.length - 1) {
                                // Setting j to -1 lets the loop's j++ restart at row 0, so rows
                                // before the edited one are also adjusted.
                                j = -1;

                            }
                        }

                    }


                    return false;
                }
            });
        }


    }


}

/*
 * Screen for entering one workload record and posting it to the server. onCreate binds the views,
 * requests the user's own region, project department, station, name and ID card through
 * getUserInfo, and loads the first of a chained set of drop-downs: carrier operator, then balance
 * type, profession, work type, units and coefficient type. Each selection in that chain requests
 * the next list from loadWorkMaintenanceForCombo, with every earlier choice sent as a filter.
 * Selecting 是 in spinner0 opens a support section whose region, project department and station
 * spinners chain the same way through loadOrgDataListForCombo, and tapping the approver or vehicle
 * text fetches that list and opens its drop-down. All requests share one progress dialog field
 * that each response dismisses, and check validates the whole form before posting it to
 * insertWork.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkloadAdd1 extends BaseActivity {
    /**
     * Approvers from getdata2, each with key1 holding USERACCOUNT. The list is built in the same
     * loop as persomlist, so a position in spinner11 indexes both, and check reads the account by
     * that position.
     */
    List<NewWorkloadBean> list = new ArrayList<>();
    /**
     * Project departments from getdata3, with key1 holding ORGID. They are filled in the same
     * order as spinner2's items, so the spinner2 listener can look up an id by position.
     */
    List<NewWorkloadBean> list1 = new ArrayList<>();
    /**
     * Staff names shown in spinner11, kept in step with list.
     */
    List<String> persomlist = new ArrayList<>();
    /**
     * spinerlist4 to spinerlist8 back spinner4 to spinner8, and spinerlist9 backs spinner80. Each
     * is cleared when its request starts, rebuilt from the response, and then handed to a new
     * adapter by choice.
     */
    List<String> spinerlist4 = new ArrayList<>();
    List<String> spinerlist5 = new ArrayList<>();
    List<String> spinerlist6 = new ArrayList<>();
    List<String> spinerlist7 = new ArrayList<>();
    List<String> spinerlist8 = new ArrayList<>();
    List<String> spinerlist9 = new ArrayList<>();
    HashMap submitParams=new HashMap();
    /**
     * teamProject, teamPoint and teamAre are the user's own assignment from getUserInfo; the
     * vehicle request sends them together with the support selections.
     */
    private String teamProject;
    private String teamPoint;
    /**
     * Org id sent with the approver request. It is the user's own station id while support is 否,
     * and the chosen project department's id after a spinner2 selection.
     */
    private String ORGID;
    /**
     * The user's station org id from getUserInfo, kept so ORGID can return to it when support is
     * switched back to 否.
     */
    private String ORGID1;
    private String teamAre;
    /**
     * Support region, project department and station as last picked in spinner1 to spinner3; an
     * empty pick leaves the previous value in place.
     */
    private String workTeamare;
    private String workTeamproject;
    private String workTeampoint;
    /**
     * Starts as 是, but the first selection callback of spinner0 sets it to 否, matching the default
     * selection made in onCreate.
     */
    private String support="是";
    /**
     * Largest height the support layout has been seen with; setVisibility uses it as the expanded
     * height target.
     */
    int itemheight;
    //动画时间
    int delay = 1000;
    private AbHttpUtil mAbHttpUtils;
    // 加载框
    private ProgressDialog mProgressDialog;

    /**
     * View fields are assigned by WorkloadAdd1$$ViewBinder and reset to null by ButterKnife.unbind
     * in onDestroy.
     */
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView label;
    TextView value;
    TextView label1;
    TextView value1;
    TextView label2;
    TextView value2;
    TextView label3;
    TextView value3;
    TextView label4;
    TextView value4;
    TextView label6;
    Spinner spinner0;
    ImageView go0;
    TextView label7;
    Spinner spinner1;
    ImageView go1;
    TextView label8;
    Spinner spinner2;
    ImageView go2;
    TextView label9;
    Spinner spinner3;
    ImageView go3;
    LinearLayout layout;
    TextView label10;
    Spinner spinner4;
    ImageView go4;
    TextView label11;
    Spinner spinner5;
    ImageView go5;
    TextView label12;
    Spinner spinner6;
    ImageView go6;
    TextView label13;
    Spinner spinner7;
    ImageView go7;
    TextView label14;
    Spinner spinner8;
    ImageView go8;
    TextView label15;
    /**
     * Declared as a TextView. It only displays the vehicle chosen in spinner90, and tapping it
     * starts the vehicle request.
     */
    TextView spinner9;
    ImageView go9;
    TextView label16;
    Spinner spinner10;
    ImageView go10;
    TextView label17;
    EditText value5;
    TextView label18;
    EditText value6;
    TextView label19;
    /**
     * Displays the approver picked in spinner11; tapping it reloads the approver list.
     */
    TextView spinner111;
    ImageView go11;
    ScrollView scroll;
    Button btnSubmit;
    /**
     * spinner90, spinner80 and spinner11 have no adapter until the vehicle, coefficient-type and
     * approver responses arrive.
     */
    Spinner spinner90;
    Spinner spinner80;
    Spinner spinner11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, because the binder looks the views up
        // in the layout set here.
        setContentView(R.layout.addlayout);
        ButterKnife.bind(this);
        // Only starts the user-info request; the fields it fills are set later by its response.
        getdata1();
        //设置spinner
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(WorkloadAdd1.this, R.layout.simple_spinner_item,
                Arrays.asList("是","否"));
        // Position 0 is 是 and position 1 is 否. The listener below branches on the index, so the
        // order of these two entries matters.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner0.setAdapter(adapter);
        // Set before the listener exists, but the spinner still reports its first selection to the
        // listener after layout. The screen therefore starts with support 否 and the support
        // section collapsed.
        spinner0.setSelection(1);//默认选择否

        spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking 是 opens the support section and loads the list of regions with an empty
                // parent name; the region spinner then drives the rest of that chain.
                if (i == 0) {//选择支援时展开支援信息
                    setVisibility(layout,true);
                    getdata3("大区","");
                    support="是";
                }else{
                    // Picking 否 hides the section and points ORGID back at the user's own station,
                    // so the approver list is drawn from it again.
                    setVisibility(layout,false);
                    support="否";
                    ORGID=ORGID1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // An empty region only shows a toast and keeps the previous workTeamare. The
                // project-department request is still sent with whatever is selected.
                if (spinner1.getSelectedItem().toString().equals("")) {
                    ToastUtil.showShortToast(WorkloadAdd1.this, "大区");
                } else {
                    workTeamare = spinner1.getSelectedItem().toString();
                }
                getdata3("项目部",spinner1.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // list1 is cleared when the project-department request starts and refilled in
                // spinner2's item order. The size check keeps a selection made in that window from
                // indexing past a list shorter than the adapter.
                if (list1.size() > i) {
                    // Switches the approver lookup to the chosen project department. For example,
                    // picking the second department sets ORGID to the ORGID string in
                    // list1.get(1).
                    ORGID = list1.get(i).getKey1();
                }
                if (spinner2.getSelectedItem().toString().equals("")) {
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择项目部");
                } else {
                    workTeamproject = spinner2.getSelectedItem().toString();
                }
                // Requests the stations under the chosen project department; the response replaces
                // spinner3's items.
                getdata3("驻点",spinner2.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Only the station is stored; no further request depends on it.
                if (spinner3.getSelectedItem().toString().equals("")) {
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择驻点");
                } else {
                    workTeampoint = spinner3.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Each tap reloads the approver list for the current ORGID and opens it once it arrives.
        spinner111.setOnClickListener(new View.OnClickListener() {//下拉列表
            @Override
            public void onClick(View v) {
                getdata2();
            }
        });
        // First link of the maintenance chain: type 0 fills spinner4 with carrier operators, and
        // no filters are sent.
        getdata4(0,"carrierOperator","","","","");

        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each maintenance listener checks the spinners earlier in the chain, and all but
                // spinner8's also check their own. Each returns with a toast naming the first
                // empty one.
                if (spinner4.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择运营商");
                    return;
                }
                // Example: choosing operator X sends type balanceType with carrierOperator X, and
                // choice(1) turns the response into spinner5's list.
                getdata4(1,"balanceType",spinner4.getSelectedItem().toString(),"","","");

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {



                if (spinner4.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择运营商");
                    return;
                }
                if (spinner5.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择结算方式");
                    return;
                }
                // spinnertype 2 routes the result into spinerlist6 and spinner6.
                getdata4(2,"profession",spinner4.getSelectedItem().toString(),spinner5.getSelectedItem().toString(),"","");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (spinner4.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择运营商");
                    return;
                }
                if (spinner5.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择结算方式");
                    return;
                }
                if (spinner6.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择专业");
                    return;
                }
                // spinnertype 3 fills spinner7 with the work types for the three earlier choices.
                getdata4(3,"workType",spinner4.getSelectedItem().toString(),spinner5.getSelectedItem().toString(),spinner6.getSelectedItem().toString(),"");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinner4.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择运营商");
                    return;
                }
                if (spinner5.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择结算方式");
                    return;
                }
                if (spinner6.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择专业");
                    return;
                }
                if (spinner7.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择工作类别");
                    return;
                }

                // spinnertype 4 fills spinner8 with the measurement units for the four earlier
                // choices.
                getdata4(4,"units",spinner4.getSelectedItem().toString(),spinner5.getSelectedItem().toString(),spinner6.getSelectedItem().toString(),spinner7.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (spinner4.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择运营商");
                    return;
                }
                if (spinner5.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择结算方式");
                    return;
                }
                if (spinner6.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择专业");
                    return;
                }
                if (spinner7.getSelectedItem().toString().isEmpty()){
                    ToastUtil.showShortToast(WorkloadAdd1.this, "请先选择工作类别");
                    return;
                }
                // Uses the seven-argument overload so the chosen unit is sent too. spinnertype 5
                // puts the coefficient types into spinerlist9 and spinner80.
                getdata4(5,"coefficientType",spinner4.getSelectedItem().toString(),spinner5.getSelectedItem().toString(),spinner6.getSelectedItem().toString(),spinner7.getSelectedItem().toString(),spinner8.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The no-argument overload loads vehicles. When support is 是 it also sends the
                // support selections, and it refuses to run until all three are set.
                getdata4();

            }
        });
        //设置spinner
        final ArrayAdapter<String> adapter1 = new ArrayAdapter<>(WorkloadAdd1.this, R.layout.simple_spinner_item,
                Arrays.asList("日常系数","夜间系数","通宵系数"));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // spinner10 offers three fixed coefficient names and needs no request.
        spinner10.setAdapter(adapter1);
    }

    /**
     * type names the org level to list, and name is the parent chosen one level up, empty for
     * regions. The response array dataForRtn holds objects whose THREELEV, FOURELEV or FIVELEV
     * value gives each item's text, for regions, project departments and stations respectively.
     */
    private void getdata3(final String type ,String name){
        showProgressDialog(WorkloadAdd1.this,"正在加载",false);
        AbRequestParams params=new AbRequestParams();
        params.put("type",type);
        params.put("name", name);
        params.put("user_account", Utils.readOAuth(WorkloadAdd1.this).account);
        mAbHttpUtils= AbHttpUtil.getInstance(WorkloadAdd1.this);
        mAbHttpUtils.setTimeout(10000);

        // list1 is emptied before the post only for project-department requests, so its positions
        // match the spinner2 adapter built from the same response.
        if (type.equals("项目部"))
        {list1.clear();}
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/loadOrgDataListForCombo?", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                       cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        cancelProgressDialog();

                        JSONObject results = null;
                        try {
                            results = new JSONObject(response);
                            JSONArray rtn = results.getJSONArray("dataForRtn");
                            ArrayAdapter<String> adapter;

                            // This local list shadows the approver field list, which this method
                            // leaves untouched.
                            List<String> list=new ArrayList<>();
                            for (int i = 0; i <rtn.length(); i++) {

                                if (type.equals("大区")){
                                    list.add(rtn.getJSONObject(i).getString("THREELEV"));
                                }
                                if(type.equals("项目部")){
                                    // ORGID is read as an int and stored as a string in key1, next
                                    // to the name that goes into the spinner list at the same
                                    // index.
                                    list1.add(new NewWorkloadBean(0,rtn.getJSONObject(i).getInt("ORGID")+"", rtn.getJSONObject(i).getString("FOURELEV")));
                                    list.add(rtn.getJSONObject(i).getString("FOURELEV"));
                                }
                                if (type.equals("驻点")){
                                    list.add(rtn.getJSONObject(i).getString("FIVELEV"));
                                }
                            }
                            adapter  = new ArrayAdapter<>(WorkloadAdd1.this, R.layout.simple_spinner_item, list);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // An empty array shows a toast and returns before setAdapter, so the
                            // spinner keeps its previous items.
                            if (type.equals("大区")){
                                if (rtn.length()==0){

                                    ToastUtil.showShortToast(WorkloadAdd1.this,"没有可获取大区");
                                    return;
                                }
                                spinner1.setAdapter(adapter);
                            }
                            if(type.equals("项目部")){
                                if (rtn.length()==0){
                                    ToastUtil.showShortToast(WorkloadAdd1.this,"没有可获取项目部");
                                    return;

                                }
                                spinner2.setAdapter(adapter); }
                            if (type.equals("驻点")){
                                if (rtn.length()==0){
                                    ToastUtil.showShortToast(WorkloadAdd1.this,"没有可获取驻点");
                                    return;

                                }
                                spinner3.setAdapter(adapter);}

                        } catch (JSONException e) {
                            // A malformed response is only logged. The spinner keeps its old
                            // items, and the progress dialog has already been dismissed.
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * spinnertype picks the list and spinner to fill, 0 to 4 for spinner4 to spinner8, while type
     * is the list name sent to the server. Empty filter strings are left out of the request, so
     * callers pass "" for levels not yet in play.
     */
    private void getdata4(final int spinnertype,String type,final String carrierOperator,String balanceType,String profession,String workType){
        showProgressDialog(WorkloadAdd1.this,"正在加载",false);
        AbRequestParams params=new AbRequestParams();
        params.put("type", type);
        if (!carrierOperator.isEmpty())
        {params.put("carrierOperator",carrierOperator);}
        if (!balanceType.isEmpty())
        {params.put("balanceType",balanceType);}
        if (!profession.isEmpty())
        {params.put("profession",profession);}
        if (!workType.isEmpty())
        {params.put("workType",workType);}
        params.put("user_account", Utils.readOAuth(WorkloadAdd1.this).account);
        // The target list is cleared here before the request, not in the callback; a spinnertype
        // outside 0 to 4 clears nothing.
        switch (spinnertype){
            case 0:
                spinerlist4.clear();
                break;
            case 1:
                spinerlist5.clear();
                break;
            case 2:
                spinerlist6.clear();
                break;
            case 3:
                spinerlist7.clear();
                break;
            case 4:
                spinerlist8.clear();
                break;
        }
        mAbHttpUtils= AbHttpUtil.getInstance(WorkloadAdd1.this);
        mAbHttpUtils.setTimeout(10000);

        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/loadWorkMaintenanceForCombo?", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        cancelProgressDialog();


                        JSONObject results = null;
                        try {
                            results = new JSONObject(response);
                            // Here dataForRtn is an array of plain strings, read with getString.
                            JSONArray rtn = results.getJSONArray("dataForRtn");


                            for (int i = 0; i <rtn.length(); i++)
                            {
                                switch (spinnertype){
                                    case 0:
                                        spinerlist4.add(rtn.getString(i));
                                        break;
                                    case 1:
                                        spinerlist5.add(rtn.getString(i));
                                        break;
                                    case 2:
                                        spinerlist6.add(rtn.getString(i));
                                        break;
                                    case 3:
                                        spinerlist7.add(rtn.getString(i));
                                        break;
                                    case 4:
                                        spinerlist8.add(rtn.getString(i));
                                        break;
                                }

                            }
                            // Runs even when the array was empty, so choice then installs an empty
                            // adapter on the target spinner.
                            choice(spinnertype);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }});}

    /**
     * Same as the six-argument version, but it also sends units and accepts spinnertype 5, whose
     * results go to spinerlist9 and spinner80.
     */
    private void getdata4(final int spinnertype,String type,final String carrierOperator,String balanceType,String profession,String workType,String units){
        showProgressDialog(WorkloadAdd1.this,"正在加载",false);
        AbRequestParams params=new AbRequestParams();
        params.put("type", type);
        if (!carrierOperator.isEmpty())
        {params.put("carrierOperator",carrierOperator);}
        if (!balanceType.isEmpty())
        {params.put("balanceType",balanceType);}
        if (!profession.isEmpty())
        {params.put("profession",profession);}
        if (!workType.isEmpty())
        {params.put("workType",workType);}
        if (!units.isEmpty())
        {params.put("units",units);}

        params.put("user_account", Utils.readOAuth(WorkloadAdd1.this).account);
        switch (spinnertype) {
            case 0:
                spinerlist4.clear();
                break;
            case 1:
                spinerlist5.clear();
                break;
            case 2:
                spinerlist6.clear();
                break;
            case 3:
                spinerlist7.clear();
                break;
            case 4:
                spinerlist8.clear();
                break;
            case 5:
                spinerlist9.clear();
                 break;
        }
        mAbHttpUtils= AbHttpUtil.getInstance(WorkloadAdd1.this);
        mAbHttpUtils.setTimeout(10000);

        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/loadWorkMaintenanceForCombo?", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        cancelProgressDialog();
                        JSONObject results = null;
                        try {
                            results = new JSONObject(response);
                            JSONArray rtn = results.getJSONArray("dataForRtn");
                            // Unlike the six-argument version, an empty result returns before
                            // choice, so no new adapter is set.
                            if (rtn.length()==0){

                                return;
                            }
                            for (int i = 0; i <rtn.length(); i++)
                            {
                                switch (spinnertype) {
                                    case 0:
                                        spinerlist4.add(rtn.getString(i));
                                        break;
                                    case 1:
                                        spinerlist5.add(rtn.getString(i));
                                        break;
                                    case 2:
                                        spinerlist6.add(rtn.getString(i));
                                        break;
                                    case 3:
                                        spinerlist7.add(rtn.getString(i));
                                        break;
                                    case 4:
                                        spinerlist8.add(rtn.getString(i));
                                        break;
                                    case 5:
                                        spinerlist9.add(rtn.getString(i));
                                        break;
                                }
                            }
                            choice(spinnertype);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }});}


    /**
     * Wraps the list filled for type in a new adapter and puts it on the matching spinner. Case 5
     * targets spinner80, because spinner9 is a TextView.
     */
    private void choice(int type){
        switch (type) {
            case 0:
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, spinerlist4);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner4.setAdapter(adapter);
                break;
            case 1:
                ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, spinerlist5);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner5.setAdapter(adapter1);
                break;
            case 2:
                ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, spinerlist6);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner6.setAdapter(adapter2);
                break;
            case 3:
                ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, spinerlist7);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner7.setAdapter(adapter3);
                break;
            case 4:
                ArrayAdapter<String> adapter4 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, spinerlist8);
                     adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner8.setAdapter(adapter4);
                break;
            case 5:
                ArrayAdapter<String> adapter5 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, spinerlist9);
                adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner80.setAdapter(adapter5);
                break;
            default:
                adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, spinerlist8);
                break;
        }
    }
    /**
     * Loads the approvers for the current ORGID. ORGID is null if getUserInfo has not returned and
     * no project department has been picked.
     */
    private void getdata2(){
        showProgressDialog(WorkloadAdd1.this,"正在加载",false);

        AbRequestParams params=new AbRequestParams();
        params.put("orgid",ORGID);
        params.put("user_account", Utils.readOAuth(WorkloadAdd1.this).account);
        // Both lists are cleared together so they stay index-aligned with each other.
        list.clear();
        persomlist.clear();
        mAbHttpUtils= AbHttpUtil.getInstance(WorkloadAdd1.this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/loadStaffDataListForCombo?", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // spinner11 is null once the activity has been destroyed and unbound. The
                        // dialog was already dismissed in onDestroy, so returning early is enough.
                        if (spinner11 == null) {
                            return;
                        }
                        cancelProgressDialog();


                        JSONObject results = null;
                        try {
                            results = new JSONObject(response);
                            // Unlike the org and maintenance endpoints, this response nests its
                            // array under rtn.data, with USERACCOUNT and STAFFNAME in each entry.
                            JSONObject rtn = results.getJSONObject("rtn");
                            JSONArray rtn1 = rtn.getJSONArray("data");
                            for (int i = 0; i <rtn1.length(); i++) {
                                list.add(new NewWorkloadBean(0,rtn1.getJSONObject(i).getString("USERACCOUNT"), rtn1.getJSONObject(i).getString("STAFFNAME")));
                                persomlist.add(rtn1.getJSONObject(i).getString("STAFFNAME"));
                            }
                            ArrayAdapter<String> adapter  = new ArrayAdapter<>(WorkloadAdd1.this, R.layout.simple_spinner_item, persomlist);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner11.setAdapter(adapter);
                            // Opens the drop-down right away, so one tap on spinner111 shows the
                            // list.
                            spinner11.performClick();
                            // Attached after the adapter and replaced on every reload; each
                            // selection copies the chosen name into spinner111.
                            spinner11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    spinner111.setText(spinner11.getSelectedItem().toString());


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }});}
    /**
     * Sends the account under both userAccount and user_account. The first dataForRtn entry of the
     * response fills the display fields value to value4 and the team fields that the vehicle
     * request uses.
     */
    private void getdata1(){
        showProgressDialog(WorkloadAdd1.this,"正在加载",false);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);

        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/getUserInfo?", params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String response) {
                cancelProgressDialog();
                Log.e("onSuccess: ",response );
                JSONObject results = null;
                try {
                    results = new JSONObject(response);
                    JSONArray rtnList = results.getJSONArray("dataForRtn");
                    // An empty array makes getJSONObject(0) throw, which lands in the outer catch
                    // and leaves every field unset.
                    JSONObject rtn = rtnList.getJSONObject(0);
                    teamProject =rtn.getString("TEAMPROJECT");// 项目部
                    ORGID1=""+rtn.getInt("TEAMPOINTORGID");
                    // ORGID is copied here only while support is 否. Together with the spinner0
                    // listener, ORGID ends equal to ORGID1 whichever runs first: the listener
                    // copies it if this response came earlier, and this line copies it if the
                    // listener came earlier.
                    if (support.equals("否")) {
                        ORGID=ORGID1;
                    }
                    String staffName= rtn.getString("STAFFNAME");
                    String idCard = null;
                    // IDCARD has its own try, so a missing ID card leaves idCard null and value4
                    // empty instead of stopping the remaining fields.
                    try {
                        idCard= rtn.getString("IDCARD");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // TEAMARE and TEAMPOINT are read after IDCARD, so if either is missing, the
                    // display fields set after it stay unset.
                    teamAre = rtn.getString("TEAMARE");// 大区
                    value.setText(teamAre);
                    if (idCard==null||idCard.isEmpty())
                    { value4.setText("");}
                    else { value4.setText(idCard);}
                    teamPoint = rtn.getString("TEAMPOINT");// 驻点
                    value1.setText(teamProject);
                    value3.setText(staffName);
                    value2.setText(teamPoint);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // 获取数据失败会调用这里
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }
        });
    }

    /**
     * Validation runs before showProgressDialog, so an early return leaves no dialog open.
     */
    private void getdata4( ){//获取车辆列表


        AbRequestParams params=new AbRequestParams();
        // The user's own team fields are sent on every call, with support as the current 是 or 否.
        params.put("teamAre",teamAre);
        params.put("teamProject",teamProject);
        params.put("teamPoint",teamPoint);
        params.put("support",support);
        UserBean userBean = Utils.readOAuth(this);
        params.put("user_account",userBean.account);
        params.put("userAccount",userBean.account );
        // With support 是, all three support selections must be non-empty; each missing one gives
        // the same toast.
        if(support.equals("是")){
            if (workTeamare==null ||workTeamare.isEmpty()){
                ToastUtil.showShortToast(WorkloadAdd1.this, "请先填写支援信息");
                return;
            }
            if (workTeamproject==null ||workTeamproject.isEmpty()){
                ToastUtil.showShortToast(WorkloadAdd1.this, "请先填写支援信息");
                return;
            }
            if (workTeampoint==null ||workTeampoint.isEmpty()){
                ToastUtil.showShortToast(WorkloadAdd1.this, "请先填写支援信息");
                return;
            }
            params.put("workTeamare",workTeamare);
            params.put("workTeamproject",workTeamproject);
            params.put("workTeampoint",workTeampoint);
        }
            showProgressDialog(this,"正在加载",false);
            mAbHttpUtils= AbHttpUtil.getInstance(this);

            mAbHttpUtils.setTimeout(10000);

            mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/loadCarDataListForCombo?", params,
                    new AbStringHttpResponseListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            // spinner90 is null after onDestroy has unbound the views, and the
                            // dialog was dismissed there.
                            if (spinner90 == null) {
                                return;
                            }
                            cancelProgressDialog();

                            JSONObject results = null;
                            try {
                                results = new JSONObject(response);
                                JSONObject rtn = results.getJSONObject("rtn");
                                final JSONArray rtn1 = rtn.getJSONArray("data");
                                // An empty list shows the toast here and returns a few lines
                                // below, leaving spinner90 unchanged.
                                if (rtn1.length()==0){
                                    ToastUtil.showShortToast(WorkloadAdd1.this,"无车辆可获取");

                                }

                                // listcar is final so the selection listener can read it by
                                // position; it matches the adapter's items one for one.
                                final List<String> listcar=new ArrayList<>();
                                for (int i = 0; i <rtn1.length(); i++)
                                {
                                    listcar.add((rtn1.getString(i)));
                                }
                                if (rtn1.length()==0){

                                    return;
                                } ArrayAdapter<String> adapter  = new ArrayAdapter<>(WorkloadAdd1.this, R.layout.simple_spinner_item, listcar);
                                  adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner90.setAdapter(adapter);
                                spinner90.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Copies the chosen vehicle into the spinner9 text. check
                                        // reads the value from spinner90 itself.
                                        spinner9.setText( listcar.get(position));
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                                 // Opens the drop-down at once, so one tap on spinner9 goes
                                 // straight to the list.
                                 spinner90.performClick();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }});}

    /**
     * Reached through the debounced click listeners that the view binder sets.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                check();
                break;

        }
    }
    /**
     * Both calls pass layout as v, and the target height is also measured from layout.
     */
    public  void  setVisibility( final View v, boolean fisex){
        // itemheight only grows, because a reading replaces it only when it is at least as large.
        // Example: after layout first measures 400, later readings of 0 during a collapse leave
        // itemheight at 400.
        if (layout.getHeight()>=itemheight){
            itemheight=layout.getHeight();
        }
        // Both branches animate a "height" property on a WorkloadAdd.ViewWrapper around v for
        // delay ms, and ObjectAnimator drives it through a setHeight(int) method on that wrapper.
        if (fisex)
        {
            //显示时的动画效果
            ObjectAnimator.ofInt(new WorkloadAdd.ViewWrapper(v), "height",0,itemheight).setDuration(delay).start();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    v.setVisibility(View.VISIBLE);
                }
            }, delay);
            // Made visible at once as well, so the growing height is on screen during the
            // animation; the delayed call repeats it.
            v.setVisibility(View.VISIBLE);
        }else{
            //隐藏时的动画效果
            ObjectAnimator.ofInt(new WorkloadAdd.ViewWrapper(v), "height",itemheight ,0).setDuration(delay).start();
            // The view is hidden only after the collapse animation has had delay ms to run, so the
            // shrinking stays visible.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    v.setVisibility(View.GONE);
                }
            }, delay);


        }
    }
    /**
     * Every call in this class passes false, so neither back nor an outside touch can close the
     * dialog; only cancelProgressDialog does.
     */
    private void showProgressDialog(Context context, String msg, boolean isCancel) {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 取消进度对话框
     */
    private void cancelProgressDialog() {
        // The null check makes repeated calls harmless, and nulling the field makes the next
        // showProgressDialog build a fresh dialog.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so no dialog window is left attached to
        // the finishing activity. unbind then nulls the views, and late network callbacks check
        // for that.
        cancelProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Checks the fields top to bottom and stops at the first missing one with a toast, sending
     * nothing; only a form that passes every check is posted.
     */
    private void check(){

        AbRequestParams params=new AbRequestParams();
        if (value.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写所属大区");
            return;
        }
        params.put("teamAre",value.getText().toString());
        if (value1.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写所属项目部");
            return;
        }
        params.put("teamProject",value1.getText().toString());
        if (value2.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写所属驻点");
            return;
        }
        params.put("teamPoint",value2.getText().toString());
        params.put("userAccount",Utils.readOAuth(this).account);
        if (value3.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写员工姓名");
            return;
        }
        params.put("userName",value3.getText().toString());
        // An empty ID card, or the literal text "null", is sent as a single space instead.
        if (value4.getText().toString().isEmpty()|| value4.getText().toString().equals("null")) {
            params.put("idCard"," ");
        }else{
            params.put("idCard",value4.getText().toString());
        }

        if (value5.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写完整表单");
            return;
        }
        params.put("workNumber",value5.getText().toString());
        if (value6.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写完整表单");
            return;
        }
        params.put("workContent",value6.getText().toString());
        // The support and maintenance checks and the post itself all sit inside this branch; with
        // no support choice only the toast at the end runs.
        if (spinner0.getSelectedItem() != null && !spinner0.getSelectedItem().toString().isEmpty()){
            params.put("support",spinner0.getSelectedItem().toString());
            if (spinner0.getSelectedItem() == null || spinner0.getSelectedItem().toString().equals("是")){
                if (spinner1.getSelectedItem() == null || spinner1.getSelectedItem().toString().isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写大区");
                    return;
                }
                params.put("workTeamare",spinner1.getSelectedItem().toString());
                if (spinner2.getSelectedItem() == null || spinner2.getSelectedItem().toString().isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写项目部");
                    return;
                }
                params.put("workTeamproject",spinner2.getSelectedItem().toString());
                if (spinner3.getSelectedItem() == null || spinner3.getSelectedItem().toString().isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写驻点");
                    return;
                }
                params.put("workTeampoint",spinner3.getSelectedItem().toString());
            }
            if (spinner4.getSelectedItem() == null || spinner4.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写运营商");
                return;
            }
            // Maintenance values use the workMaintenance. prefix in their parameter names.
            params.put("workMaintenance.carrierOperator",spinner4.getSelectedItem().toString());
            if (spinner5.getSelectedItem() == null || spinner5.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写结算方式");
                return;
            }
            params.put("workMaintenance.balanceType",spinner5.getSelectedItem().toString());
            if (spinner6.getSelectedItem() == null || spinner6.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写专业");
                return;
            }
            params.put("workMaintenance.profession",spinner6.getSelectedItem().toString());
            if (spinner7.getSelectedItem() == null || spinner7.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写工作类别");
                return;
            }
            params.put("workMaintenance.workType",spinner7.getSelectedItem().toString());
            if (spinner8.getSelectedItem() == null || spinner8.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写计量单位");
                return;
            }
            params.put("workMaintenance.units",spinner8.getSelectedItem().toString());
            if (spinner90.getSelectedItem() == null || spinner90.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写工作车牌号");
                return;
            }
            // The vehicle is read from spinner90, not from the spinner9 text.
            params.put("workVehicode",spinner90.getSelectedItem().toString());
            if (spinner80.getSelectedItem() == null || spinner10.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写日常系数");
                return;
            }
            // The coefficient type sent is spinner80's selection, from the list loaded after a
            // spinner8 choice.
            params.put("workMaintenance.coefficientType",spinner80.getSelectedItem().toString());
            if (spinner11.getSelectedItem() == null || spinner11.getSelectedItem().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写审批人");
                return;
            }

           // Looks up the approver's account by spinner11's position in list, which getdata2
           // filled in step with the spinner's names.
           params.put("workApplyStep.auditAccount",list.get(spinner11.getSelectedItemPosition()).getKey1().toString());
           // When support is 是, also sends the support values that the spinner1 to spinner3
           // listeners stored.
           if(support.equals("是")){//选择是多选择了大区等，就传过去
               params.put("workTeamare",workTeamare);
               params.put("workTeamproject",workTeamproject);
               params.put("workTeampoint",workTeampoint);
           }

            params.put("user_account",Utils.readOAuth(this).account);
            // If another request still has the shared dialog open, it is reused with the new
            // message.
            showProgressDialog(this,"正在提交",false);
                mAbHttpUtils = AbHttpUtil.getInstance(this);

                mAbHttpUtils.setTimeout(10000);

                mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/insertWork?", params, new AbStringHttpResponseListener() {

                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        cancelProgressDialog();
                        // Success is judged only by the response text containing 成功; anything else
                        // shows a failure toast and leaves the form open for another try.
                        if (response.contains("成功")){
                            ToastUtil.showShortToast(WorkloadAdd1.this,"提交成功");
                            finish();
                        }else{
                            ToastUtil.showShortToast(WorkloadAdd1.this,"提交失败");
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    // 获取数据失败会调用这里
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                    }
                });
            }

     else {
        // Reached only when spinner0 has no selection or an empty one.
        ToastUtil.showShortToast(this, "请填写完整表单");
        return;
    }

}}

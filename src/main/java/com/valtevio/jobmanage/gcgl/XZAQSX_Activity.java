/*
 * Lets the user pick a construction type, tick the safety items configured for that type, and send
 * the ticked items to the server for the project named in the intent. onCreate wires a spinner of
 * types, a list of items and a select-all box, then calls getdata to load the types. Choosing a
 * type calls getSecurityConf, which refills xzaqsxBeans. The confirm button joins the checked ids
 * and passes them to submit. The fields list and xzaqsxBeans back the spinner and list adapters,
 * so each change to them is followed by notifyDataSetChanged.
 */
package com.valtevio.jobmanage.gcgl;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public class XZAQSX_Activity extends BaseActivity {
    ImageView ivReturn;
    Button btnBack;
    TextView tvTitle;
    RelativeLayout relative;
    TextView label0;
    Spinner spinner0;
    ImageView go0;
    ListView listview;
    Button confirm;
    CheckBox checkbox1;
    private ArrayAdapter spinnerAdapter;
    List<String> list = new ArrayList<>();
    BaseAdapter adapter;
    /**
     * Rows of the list. Each bean carries its own checked flag, which the row checkboxes and the
     * select-all box write and the confirm button reads.
     */
    List<XZAQSXBean> xzaqsxBeans = new ArrayList<>();
    /**
     * Keys from the caller that mark items to hide. An item is skipped when its safetyperil
     * followed by the selected type name equals an entry here. For example, peril "X" under type
     * "Y" is hidden if "XY" is in the list.
     */
    List<String> ids = new ArrayList<>();
    private String pjno;
    private String pjname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzaqsx_layout);
        ButterKnife.bind(this);
        tvTitle.setText("选择安全事项");
        pjno = getIntent().getStringExtra("pjno");
        pjname = getIntent().getStringExtra("pjname");
        // getStringArrayListExtra returns null when the extra is absent, hence the fallback to an
        // empty list, so the contains check in getSecurityConf can run.
        ids = getIntent().getStringArrayListExtra("ids");
        if (ids == null) {
            ids = new ArrayList<>();
        }
        // The spinner adapter shares the list field, so getdata only has to append type names and
        // notify the adapter.
        spinnerAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner0.setAdapter(spinnerAdapter);
        spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection reloads the items for the chosen type name. The spinner shows the
                // entries of list in order, so position i maps straight to list.get(i).
                getSecurityConf(list.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Rows are inflated fresh on every call instead of reusing the passed-in view, so each
        // row's checkbox listener stays tied to the one position it was created for.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return xzaqsxBeans.size();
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
                View inflate = LayoutInflater.from(XZAQSX_Activity.this).inflate(R.layout.aqwt_item3, viewGroup, false);
                TextView tv1 = inflate.findViewById(R.id.tv1);
                TextView tv2 = inflate.findViewById(R.id.tv2);
                CheckBox checkbox1 = inflate.findViewById(R.id.checkbox1);
                // The listener is attached before setChecked, so the setChecked call below also
                // fires it. That call only writes the bean's own value back to it.
                checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        xzaqsxBeans.get(position).ischeck = b;
                    }
                });
                checkbox1.setChecked(xzaqsxBeans.get(position).ischeck);
                tv1.setText(xzaqsxBeans.get(position).safetyperil);
                tv2.setText(xzaqsxBeans.get(position).qsecuritystep + "");
                return inflate;
            }
        };
        // The header checkbox copies its state into every loaded item and redraws the rows, which
        // then show the new flags through setChecked in getView.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (int i = 0; i < xzaqsxBeans.size(); i++) {
                    xzaqsxBeans.get(i).ischeck = b;
                }
                adapter.notifyDataSetChanged();
            }
        });
        listview.setAdapter(adapter);
        getdata();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.confirm:
                // Each checked id is prefixed with a comma; for example, checked ids 3 and 7 give
                // ",3,7". An empty result means nothing was checked, and a message is shown
                // instead of submitting.
                String ids = "";
                for (int i = 0; i < xzaqsxBeans.size(); i++) {
                    if (xzaqsxBeans.get(i).ischeck) {
                        ids = ids + "," + xzaqsxBeans.get(i).idsStr;
                    }
                }
                if (ids.equals("")){
                    Toast.makeText(this,"请选择安全隐患",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dropping the first character removes the leading comma, turning ",3,7" into
                // "3,7" for the idsStr parameter.
                String Str = ids.substring(1, ids.length());
                Log.e("onViewClicked: ", Str + "");
                submit(Str);
                break;
        }
    }

    /**
     * Fetches the construction types for the signed-in account and appends each type name to list.
     * The spinner has entries only after this succeeds, and item loading depends on a spinner
     * selection.
     */
    public void getdata() {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The account read from the stored login is sent as user_account with every request in
        // this class.
        UserBean userBean = Utils.readOAuth(this);
        //1.account 用户名
        params.put("user_account", userBean.account);
        String url = "https://server.example//TaskExeTerminalInterface/getConstructionTypes";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (content == null) {
                    Toast.makeText(XZAQSX_Activity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject1 = null;
                try {
                    // The expected shape is an object whose "rtn" object holds a "list" array. A
                    // missing key throws JSONException, which is only printed, so the spinner
                    // keeps its current entries.
                    jsonObject1 = new JSONObject(content);
                    JSONObject jsonObject = jsonObject1.getJSONObject("rtn");
                    JSONArray array = jsonObject.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        String pjname = array.getJSONObject(i).getString("constructiontype");
                        // Entries are appended, not replaced, so the spinner keeps whatever list
                        // already held.
                        list.add(pjname);
                    }
                    spinnerAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //根据施工类别获取安全事项
    public void getSecurityConf(String str) {
        // The request carries the chosen type name and the account. The response fills xzaqsxBeans
        // in the order the server returns the items.
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(this);
        params.put("constructiontype", str);
        params.put("user_account", userBean.account);
        String url = "https://server.example//TaskExeTerminalInterface/getSecurityConf";
        LogDog.i("url=" + url);
        // Old items are dropped before the request, so the list ends up holding only the newly
        // selected type. The view is refreshed right after the clear and again after a
        // successful parse.
        xzaqsxBeans.clear();
        adapter.notifyDataSetChanged();
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (content == null) {
                    Toast.makeText(XZAQSX_Activity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(content);
                    JSONObject jsonObject = jsonObject1.getJSONObject("rtn");
                    JSONArray array = jsonObject.getJSONArray("list");
                    Log.e("onSuccess: ", ids.toString());
                    for (int i = 0; i < array.length(); i++) {
                        String safetyperil = array.getJSONObject(i).getString("safetyperil");
                        String qsecuritystep = array.getJSONObject(i).getString("securitystep");
                        String idsStr = array.getJSONObject(i).getString("id");
                        Log.e("onSuccess: ", idsStr);
                        // The selected item does not change inside the loop. If it is null, the
                        // method returns on the first pass, before anything is added and without
                        // refreshing the list.
                        if (spinner0.getSelectedItem() == null) {
                            return;
                        }
                        // The key is the peril text joined directly to the type name, with no
                        // separator, and must equal an entry of ids exactly.
                        if (ids.contains(safetyperil + spinner0.getSelectedItem().toString())) {
                            continue;
                        } else {
                            XZAQSXBean bean = new XZAQSXBean();
                            bean.idsStr = idsStr;
                            bean.safetyperil = safetyperil;
                            bean.qsecuritystep = qsecuritystep;
                            xzaqsxBeans.add(bean);
                        }
                    }
                    // Runs once after all items are added, so the list redraws with the full
                    // result rather than row by row.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * One selectable item. safetyperil and qsecuritystep fill the two text views of a row, idsStr
     * is the server id sent on submit, and ischeck mirrors the row's checkbox.
     */
    class XZAQSXBean {
        boolean ischeck;
        String safetyperil;
        String qsecuritystep;
        String idsStr;
    }

    //提交已选安全事项
    public void submit(String Str) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(this);
        params.put("opttype", "select");
        // The type sent is the spinner's current selection, read when confirm is pressed.
        params.put("constructiontype", spinner0.getSelectedItem().toString());
        params.put("pjno", pjno);
        params.put("pjname", pjname);
        // Str is the comma-joined list of checked item ids built in onViewClicked, for example
        // "3,7".
        params.put("idsStr", Str);
        params.put("user_account", userBean.account);
        params.put("creator", userBean.account);
        params.put("createstaff", userBean.name);
        String url = "https://server.example//TaskExeTerminalInterface/addSecurityProblem";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (content == null) {
                    Toast.makeText(XZAQSX_Activity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Success is judged by the response text containing the success word. Any other
                // body leaves the screen open and shows no message.
                if (content.contains("成功")) {
                    Toast.makeText(XZAQSX_Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Network failure shows a toast here, while the handlers for the two loading
                // requests are empty.
                Toast.makeText(XZAQSX_Activity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }
}

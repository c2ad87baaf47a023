/*
 * Screen for adding a safety item to a project. It takes the project number and name from the
 * launching Intent, loads construction types from a server into a spinner, and posts the user's
 * entries back. onCreate binds the views before touching them, then builds the adapter over the
 * shared list that getdata fills asynchronously. submit reads the spinner's selection, so it can
 * only send after the load has added at least one type. A reply containing the success text closes
 * the screen.
 */
package com.valtevio.jobmanage.gcgl;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * 隐患添加
 */
public class SDTJ_Activity extends BaseActivity {

    /**
     * Package-private so the generated binder in this package can assign them.
     */
    ImageView ivReturn;
    Button btnBack;
    TextView tvTitle;
    RelativeLayout relative;
    TextView text;
    CustomEditText edit;
    TextView text2;
    CustomEditText edit2;
    Button confirm;
    TextView label0;
    Spinner spinner0;
    ImageView go0;

    private String pjno;
    private String pjname;
    /**
     * Backing store for adapter0. ArrayAdapter keeps this list, so items added here appear only
     * after notifyDataSetChanged.
     */
    private List<String> list = new ArrayList<String>();
    private ArrayAdapter<String> adapter0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzaq_layout);
        // Must follow setContentView, because binding looks views up in the inflated layout. Until
        // this call tvTitle and the other view fields are null.
        ButterKnife.bind(this);
        tvTitle.setText("新增安全事项");

        // Kept for submit, which sends both with the new item; either is null if the launching
        // Intent lacks that extra.
        pjno = getIntent().getStringExtra("pjno");
        pjname = getIntent().getStringExtra("pjname");


        adapter0 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, list);
        //为适配器设置下拉列表下拉时的菜单样式。
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //为spinner0设置适配器
        spinner0.setAdapter(adapter0);

        // Called last so adapter0 already exists when the reply arrives and fills list.
        getdata();

    }

    /**
     * Handles all three clickable views bound by the binder. Both back controls just close the
     * screen.
     */
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                submit();
                break;
        }
    }

    public void getdata(){
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(SDTJ_Activity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", Utils.readOAuth(SDTJ_Activity.this).account);
        String url = "https://es.app.example//TaskExeTerminalInterface/getConstructionTypes";
        LogDog.i("url="+url);

        mAbHttpUtil.post(url.toString(), params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {}

            @Override
            public void onFinish() {}

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // A null body is reported as a server error. A body lacking rtn.list raises
                // JSONException, which is only printed, and the spinner stays empty.
                if (content == null) {
                    Toast.makeText(SDTJ_Activity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONArray mjsonarray = new JSONObject(content).getJSONObject("rtn")
                            .getJSONArray("list");
                    // Each array element adds its constructiontype string, so two elements give
                    // two spinner rows in the order received. The list is never cleared, so
                    // calling getdata again would append duplicates.
                    for(int i=0;i<mjsonarray.length();i++){
                        String str = mjsonarray.getJSONObject(i).getString("constructiontype");
                        list.add(str);
                    }
                    adapter0.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void submit(){
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(SDTJ_Activity.this);
        AbRequestParams params = new AbRequestParams();
        UserBean ub=Utils.readOAuth(SDTJ_Activity.this);
        params.put("opttype", "manual");
        params.put("pjno", pjno);
        params.put("pjname", pjname);
        // getSelectedItem is null while the spinner has no items, for example before getdata's
        // reply arrives or after an empty list. The toast is shown and no request is sent.
        if (spinner0.getSelectedItem() == null) {
            Toast.makeText(SDTJ_Activity.this, "请选择施工类型", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("constructiontype", spinner0.getSelectedItem().toString());
        params.put("user_account", ub.account);
        // The account fills both user_account and creator.
        params.put("creator", ub.account);
        params.put("createstaff", ub.name);
        params.put("safetyperil", edit.getText().toString());
        params.put("securitystep", edit2.getText().toString());

        String url = "https://es.app.example//TaskExeTerminalInterface/addSecurityProblem";
        LogDog.i("url="+url);
        mAbHttpUtil.post(url.toString(), params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {}

            @Override
            public void onFinish() {}

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (content == null) {
                    Toast.makeText(SDTJ_Activity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Success is judged by a substring of the raw reply, not by parsing it. Any other
                // reply leaves the screen open with no message.
                if(content.contains("成功")){
                    finish();
                }


            }
        });
    }
}

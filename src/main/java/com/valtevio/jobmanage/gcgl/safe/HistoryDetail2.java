/*
 * Shows one record that arrives through the intent under "salfbean" and splits its annex entries
 * by type. Type "1" files go to a grid, type "4" entries are grouped by user account into a list,
 * and type "2" entries are collected into signlist. The header is filled from the record, and the
 * title button is hidden.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.adapter.GrideAdapter;
import com.valtevio.jobmanage.gcgl.safe.adapter.JDHZAdapter;
import com.valtevio.jobmanage.gcgl.safe.bean.SalfBean;
import com.valtevio.jobmanage.gcgl.safe.bean.SignBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryDetail2 extends BaseActivity {
    LinearLayout titleBack;
    TextView titleText;
    TextView titleTextButton;
    TextView tvDept1;
    TextView tvDept2;
    TextView tvDept3;
    TextView tvDept4;
    TextView text;
    GridView gride2;
    ListView gride3;
    TextView xmmc;
    private GrideAdapter adapter2;
    List<String> list = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    List<SignBean> signlist = new ArrayList<>();
    HashMap<String, List<SignBean>> hashMap = new HashMap<>();
    List<String> titles = new ArrayList<>();
    private SalfBean salfBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downlayout3);
        ButterKnife.bind(this);
        salfBean = (SalfBean) getIntent().getSerializableExtra("salfbean");
        titleText.setText("向下交底记录");
        titleTextButton.setVisibility(View.GONE);
        // Type "1" entries fill three parallel lists of equal length: the id goes in list2, the
        // filename in list3, and the work name is repeated in list.
        for (int i = 0; i < salfBean.getAnnex().size(); i++) {
            if (salfBean.getAnnex().get(i).type.equals("1")){
                list2.add(salfBean.getAnnex().get(i).id);
                list.add(salfBean.getWorkname());
                list3.add(salfBean.getAnnex().get(i).filename);
            }
            if (salfBean.getAnnex().get(i).type.equals("2")){
                signlist.add(new SignBean(salfBean.getAnnex().get(i).id,salfBean.getAnnex().get(i).type,salfBean.getWorkname(),salfBean.getAnnex().get(i).filename));
            }
            if (salfBean.getAnnex().get(i).type.equals("4")){
                // A HashMap keeps no order, so titles records each account once, when it is first
                // seen, and gives the adapter a stable row order. For example, accounts a, b, a
                // give titles [a, b], with a mapped to two SignBeans and b to one.
                if (hashMap.get(salfBean.getAnnex().get(i).useraccount)==null){
                    List<SignBean> list = new ArrayList<>();
                    hashMap.put(salfBean.getAnnex().get(i).useraccount,list);
                    titles.add(salfBean.getAnnex().get(i).useraccount);
                    Log.e("onCreate: ",salfBean.getAnnex().get(i).useraccount );
                }
                SignBean signBean = new SignBean(salfBean.getAnnex().get(i).id,salfBean.getAnnex().get(i).type,salfBean.getWorkname(),salfBean.getAnnex().get(i).filename);
                signBean.setCreator(salfBean.getAnnex().get(i).staffname);
                signBean.setCreatetime(salfBean.getAnnex().get(i).createtime);
                // This lookup always finds an entry, because the branch above created it when it
                // was missing.
                hashMap.get(salfBean.getAnnex().get(i).useraccount).add(signBean);
            }
        }
        JDHZAdapter jdhzAdapter = new JDHZAdapter(hashMap,this,titles);
        gride3.setAdapter(jdhzAdapter);
        // setListViewHeight builds row 0, so it runs only when at least one account group exists.
        if (titles.size()>0) setListViewHeight(gride3);
        tvDept1.setText(salfBean.getOperadate().substring(0,10));
        tvDept2.setText(salfBean.getTaskname());
        xmmc.setText(salfBean.getWorkname());
        // The creation date is shown only when present and longer than ten characters; otherwise
        // tvDept3 keeps its layout text.
        if (salfBean.getCreatetime()!=null && salfBean.getCreatetime().length()>10){
            tvDept3.setText(salfBean.getCreatetime().substring(0,10));
        }
        tvDept4.setText(salfBean.getStaffname());
        adapter2 = new GrideAdapter(1,this, list,list2,list3);
        gride2.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
    }

    public void onViewClicked() {
        finish();
    }

    // Limits the list height to at most three rows, measured from the first row.
    private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Only row 0 is inflated and measured, and its height is used for every row. measure(0, 0)
        // passes UNSPECIFIED specs, so the row reports its natural height.
        View listItem = listAdapter.getView(0, null, listView);
        listItem.measure(0, 0);
        int height = listItem.getMeasuredHeight();
        int count = listAdapter.getCount();
        ViewGroup.LayoutParams params = null;
        // The two branches cover every count, so params is never null. For example, a 120 px row
        // gives 360 px with 5 groups and 240 px with 2; past three rows the list scrolls within
        // that height.
        if (count<=3){
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * (count));
        }else if (count>3){
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * (3));
        }

        listView.setLayoutParams(params);
    }
}

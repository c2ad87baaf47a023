/*
 * Menu screen that lists approval categories; tapping one opens the matching list screen. onCreate
 * fills two parallel lists of titles and icons, hands them to GcAdapter for the ListView, then
 * attaches the tap handler. The handler reads the tapped title back from the adapter and picks the
 * target Activity by comparing it with fixed strings. A title in initDatas and its branch in the
 * handler must match exactly for a tap to navigate.
 */
package com.valtevio.jobmanage.gcgl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.adapter.GcAdapter;
import com.valtevio.jobmanage.gcgl.newactivity.CompactListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.CostListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.InvoiceListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.NodeListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.OutPutListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.OuterPassListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.PaymentListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.RevenueListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.TaskListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.WorkloadListActivity;
import com.valtevio.jobmanage.util.LogDog;

import java.util.ArrayList;
import java.util.List;

public class SpActivity extends BaseActivity {
    /**
     * The click handler is named as a string, so it must keep matching the btnBackClick method
     * name.
     */
    @AbIocView(id = R.id.btn_back, click = "btnBackClick")
    Button btnBack;    //返回按钮
    private ListView mGcListView;

    /**
     * titleList and imageIdList are parallel: index i of one pairs with index i of the other, so
     * entries must be added in pairs.
     */
    private List<String> titleList=new ArrayList<>();
    private List<Integer> imageIdList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp);
        // Order matters. The lists are filled before initViews gives them to the adapter, and the
        // ListView is found before initListener uses it.
        initDatas();
        initViews();
        initListener();
    }

    private void initDatas() {
        // The order of additions is the display order, and all ten rows use the same icon.
        titleList.add("任务审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("子合同审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("物资出库审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("工作量审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("外管证审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("开票审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("付款审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("收入确认审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("成本确认审批");
        imageIdList.add(R.mipmap.work_audit);
        titleList.add("关键节点审批");
        imageIdList.add(R.mipmap.work_audit);

    }


    private void initViews() {
        mGcListView = (ListView) findViewById(R.id.lv_gc);
        // Icons go first and titles second, matching the argument order GcAdapter's constructor
        // takes here.
        GcAdapter mGcAdapter=new GcAdapter(this,imageIdList,titleList);

        mGcListView.setAdapter(mGcAdapter);
        // A transparent selector hides the default pressed and selected highlight on rows.
        mGcListView.setSelector(new ColorDrawable(Color
                .TRANSPARENT));
    }

    private void initListener() {
        //列表点击事件
        mGcListView.setOnItemClickListener(new AdapterView.
                OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The cast assumes GcAdapter.getItem returns the title String at that position;
                // any other type throws ClassCastException here.
                String item=(String)parent.getAdapter().getItem(position);
                LogDog.i("item="+item);
                // Each branch compares exact text, and a title with no matching branch does
                // nothing. Example: position 3 holds the fourth title added in initDatas, which
                // matches the branch that starts WorkloadListActivity.
                if (item.equals("工作量审核")){
                    LogDog.i("工作量审核");
                    Intent i=new Intent(SpActivity.this,
                            WorksCheckActivity.class);
                    startActivity(i);
                }else if (item.equals("收款跟进")){
                    LogDog.i("收款跟进");
                    LogDog.i("收款跟进");
                    LogDog.i("收款跟进");
                    Intent i=new Intent(SpActivity.this,
                            ProceedsListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("任务审批")){
                    Intent i=new Intent(SpActivity.this,
                            TaskListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("子合同审批")){
                    Intent i=new Intent(SpActivity.this,
                            CompactListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("物资出库审批")){
                    Intent i=new Intent(SpActivity.this,
                            OutPutListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("工作量审批")){
                    Intent i=new Intent(SpActivity.this,
                            WorkloadListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("外管证审批")){
                    Intent i=new Intent(SpActivity.this,
                            OuterPassListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("开票审批")){
                    Intent i=new Intent(SpActivity.this,
                            InvoiceListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("付款审批")){
                    Intent i=new Intent(SpActivity.this,
                            PaymentListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("收入确认审批")){
                    Intent i=new Intent(SpActivity.this,
                            RevenueListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("成本确认审批")){
                    Intent i=new Intent(SpActivity.this,
                            CostListActivity.class);
                    startActivity(i);
                }
                else if (item.equals("关键节点审批")){
                    Intent i=new Intent(SpActivity.this,
                            NodeListActivity.class);
                    startActivity(i);
                }

            }
        });
    }




    /**
     * 返回按钮的监听事件
     */
    public void btnBackClick(View v) {
        // Closes the screen and returns to the Activity that launched it.
        this.finish();
    }
}

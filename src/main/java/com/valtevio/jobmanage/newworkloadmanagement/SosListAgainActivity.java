/*
 * Lists the current account's locally cached work entries, read from shared preferences under the
 * account name followed by "WORKS", and lets the user open an entry or delete it. onStart rebuilds
 * the list and creates a fresh adapter each time the screen becomes visible. It then posts a
 * message whose handler attaches the row and delete listeners to that new adapter. Deleting asks
 * for confirmation, removes the entry at the same index from both the stored list and the
 * in-memory list, and closes the screen once nothing is left.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SosListAgainActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private SosListAdapter sosListAdapter;
    private List<WorkLoadListBean.WorkBean> workBeanList;
    /**
     * Bound to the thread that creates the activity, which is the main thread. Message 0 runs
     * initListener after getCacheData has returned and the new adapter is in place.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0)
                initListener();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soslist);

        listView = (ListView) findViewById(R.id.listview);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so entries changed on other screens are reloaded
        // from the cache.
        getCacheData();
    }

    private void getCacheData() {
        // Each cached entry is a JSON object whose fields are copied into a WorkBean in stored
        // order, so list positions match the stored list's indices, and deletion relies on that. A
        // missing key makes getString throw, which ends the loop and keeps only the entries read
        // before it.
        List<JSONObject> works = SharedPreferencesUtil.getListData(Utils.readOAuth(this).account+ "WORKS", JSONObject.class);
        LogDog.i("works="+works);
        workBeanList = new ArrayList<>();
        try {
            int size = works.size();
            if (!works.isEmpty())
                for (int i = 0; i < size; i++){
                    WorkLoadListBean.WorkBean workBean = new WorkLoadListBean.WorkBean();
                    JSONObject obj = works.get(i);
                    workBean.setSupport(obj.getString("support"));
                    workBean.setCreateTim(obj.getString("createTim"));
                    workBean.setOrgname(obj.getString("orgname"));
                    workBean.setWorkcehitype(obj.getString("workcehitype"));
                    workBean.setWorkVehicode(obj.getString("workVehicode"));
                    workBeanList.add(workBean);
                }
        }catch (JSONException e){
            LogDog.e("获取缓存数据:"+e.getLocalizedMessage());
            e.printStackTrace();
        }
        sosListAdapter = new SosListAdapter(this,workBeanList);
        listView.setAdapter(sosListAdapter);
        // Listeners are attached only after the adapter is replaced, because each onStart creates
        // a new adapter whose delete listener is not yet set.
        handler.sendEmptyMessage(0);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LogDog.i("进入第" + position);
                Intent intent = new Intent(SosListAgainActivity.this, SosAgainWorkloadAdd2.class);
                // Only the row index is passed on; the next screen receives it as the "position"
                // extra.
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

        sosListAdapter.setOnItemDeleteClickListener(new SosListAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
                commonDialog(i);
                LogDog.i("删除第" + i);
            }
        });
    }

    /**
     * At confirm time the stored list is read again, the element at the same position is removed,
     * and the list is written back before the in-memory list changes, so both keep the same order.
     * When the last entry is removed the screen closes.
     */
    private void commonDialog(final int position) {

        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setTitle("确定删除吗");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogDog.i("您点击了取消按钮");
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogDog.i("您点击了确定按钮");
                List<JSONObject> works = SharedPreferencesUtil.getListData(Utils.readOAuth(SosListAgainActivity.this).account + "WORKS", JSONObject.class);
                LogDog.i("works=" + works);
                works.remove(works.get(position));
                SharedPreferencesUtil.setDataList(Utils.readOAuth(SosListAgainActivity.this).account + "WORKS", works);
                workBeanList.remove(position);
                sosListAdapter.notifyDataSetChanged();
                if (workBeanList.size() == 0)
                    finish();
            }
        });
        builder.create().show();


    }

    /**
     * Parses date as a two-digit year, month and day, moves it back by state days, and returns it
     * with a four-digit year. The Calendar is lenient, so going below day 1 rolls into the
     * previous month: day 2 with state 3 gives day -1, which is the second-to-last day of the
     * previous month. A negative state moves the date forward instead.
     */
    public String getDay(String date, int state){
        //java.util.Calendar类对象
        //getInstance获取一个Calendar类对象，这个calendar获取的是当前系统时间,设置成日历中的时间
        Calendar ca=Calendar.getInstance();

        //转换日期为Dateclass
        Date dates = null;
        try {
            dates = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            LogDog.e("转换时间:"+e.getLocalizedMessage());
        }

        //用setTime（date）方法设置时间对象，这个时间是不定的
        //需要用在使用Date类声明一个日期类型对象，然后用setTime（）方法传入指定日期，获取指定日期
        ca.setTime(dates);

        //set（）和get（）方法用来传入和获取想要的时间数字
        //DATE是什么，从刚才实例化对象的查看源码，我们发现，它其实是calendar类里的变量，是月份的日
        ca.set(Calendar.DATE, ca.get(Calendar.DATE)-state);

        //通过SimpleDateFormat进行时间格式输出
        SimpleDateFormat simpleFormate=new SimpleDateFormat("yyyy-MM-dd");

        //获取设置后的时间
        String   date2 = simpleFormate.format(ca.getTime());
        System.out.println("TAG:"+date2);
        return date2;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }
}

/*
 * Lists one month's refuel records fetched from the server and, in a separate panel, records kept
 * in the local oilinfo table; the user can open details or pick another month. onCreate binds
 * views and sets tv_data to the current month. onStart then rebuilds the local list through init
 * and queries the server through loadData, so both lists refresh whenever the screen returns to
 * the foreground. The text in tv_data is the shared query month: both pickers write it and
 * loadData sends it. After each non-empty server reply, removeDuplicateData deletes every local
 * record whose timestamp also appears in the server list.
 */
package com.valtevio.jobmanage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.calendar.CalendarView;
import com.valtevio.jobmanage.adapter.OilInfoAbnormalAdapter;
import com.valtevio.jobmanage.adapter.OilInfoAdapter;
import com.valtevio.jobmanage.car_manage.MonPickerDialog;
import com.valtevio.jobmanage.car_manage.MyListView;
import com.valtevio.jobmanage.dao.OilDao;
import com.valtevio.jobmanage.data.OilInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.work.OilInfoAbnormalActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：加油信息（含异常信息）
 */
public class OilInfoActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<String> monthList = null;
    private Button btn_back;
    private CalendarView mCalendarView;
    private String currentMonth = null;
    private int currentMonthIndex = 0;
    private TextView tv_data,tv_add,tv_points;
    private MyListView list_oilInfo,list_abnormal;
    /**
     * Server records for the chosen month, cleared and refilled in place so the OilInfoAdapter
     * built on this same list object only needs notifyDataSetChanged.
     */
    private List<OilInfo> list=new ArrayList<OilInfo>();
    private UserBean user;
    private AbHttpUtil mAbHttpUtils;
    private OilInfoAdapter adapter;
    /**
     * Counts mDateSetListener callbacks; it is never reset, and only odd counts trigger a reload.
     */
    private int timeReturnIndex = 0;
    private OilInfoAbnormalAdapter oilInfoAdapter;
    private LinearLayout mLlAbnormal;
    /**
     * Local records from the oilinfo table, held by reference in oilInfoAdapter, so removals made
     * in removeDuplicateData appear after a notify.
     */
    private List<OilInfo> mOilInfoList;
    private int mYear = 1970;
    private int mMonth = 1;
    private int mDay = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_oil_info);
        user=Utils.readOAuth(this);
        findView();
    }

    @Override
    protected void onStart() {
        // Both run on every onStart, so coming back from AddOilInfo or a detail screen reloads
        // both the local panel and the server list.
        init();
        loadData();
        super.onStart();
    }

    private void init() {
        OilDao dao=new OilDao(this);
        dao.startWritableDatabase(false);
        // The abnormal panel is shown when at least one row stored for the current account exists.
        int count = dao.queryCount("account=?", new String[]{Utils.readOAuth(this).account});
        if (count>0){
            mLlAbnormal.setVisibility(View.VISIBLE);
        }else {
            mLlAbnormal.setVisibility(View.GONE);
        }
        mOilInfoList = new ArrayList<>();
        mOilInfoList = dao.rawQuery("select * from oilinfo",null,OilInfo.class);

        dao.closeDatabase();

        oilInfoAdapter = new OilInfoAbnormalAdapter(this, mOilInfoList);
        list_abnormal.setAdapter(oilInfoAdapter);
        list_abnormal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header view present, positions count the header, so one is subtracted;
                // for example, a tap on the first record gives position 1 and reads index 0. This
                // assumes exactly one header.
                if (list_abnormal.getHeaderViewsCount()>0){
                    Intent intent =new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", mOilInfoList.get(position-1));
                    intent.putExtras(bundle);
                    startActivity(intent.setClass(OilInfoActivity.this, OilInfoAbnormalActivity.class));
                }else {
                    Intent intent =new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", mOilInfoList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent.setClass(OilInfoActivity.this, OilInfoAbnormalActivity.class));
                }
            }
        });
    }
    /**
     * Compares each local record's timestamp with every server record's. On a match, all database
     * rows with that timestamp are deleted and the record is removed from mOilInfoList. No adapter
     * is refreshed here; loadData notifies afterwards.
     */
    private void removeDuplicateData() {
        if (mOilInfoList==null||mOilInfoList.size()<=0){
            //List无数据
            return;
        }
        // The server list is not changed inside the loop, so its size is read once.
        int serverCount = list.size();
        for (int index=0;index<mOilInfoList.size();index++){
            String stamp1=mOilInfoList.get(index).getTimeStamp();
            for (int k=0;k<serverCount;k++){
                String stamp2=list.get(k).getTimeStamp();
                if (stamp1.equals(stamp2)){
                    String timestamp=mOilInfoList.get(index).getTimeStamp();
                    //有重复，移除重复数据
                    OilDao dao=new OilDao(OilInfoActivity.this);
                    dao.startWritableDatabase(false);
                    dao.delete("timestamp=?",new String[]{
                            timestamp,
                    });
                    dao.closeDatabase();
                    // Example: local [A,B,C] with B's stamp on the server. At index 1, B is
                    // removed, giving [A,C]; index drops to 0 and the loop's increment returns it
                    // to 1, so C is checked rather than skipped.
                    mOilInfoList.remove(index);
                    // Once every local record has been matched, the panel is hidden and scanning
                    // stops.
                    if (mOilInfoList.size()==0){
                        //移除后数据为0
                        mLlAbnormal.setVisibility(View.GONE);
                        return;
                    }
                    // 当前位置已是下一条数据，重新检查该位置
                    index--;
                    // Leaves the inner loop, since the removed record needs no further comparison.
                    break;
                }
            }
        }
    }
    private void findView() {
        tv_data= (TextView) findViewById(R.id.tv_data);
        tv_add= (TextView) findViewById(R.id.tv_add);
        btn_back= (Button) findViewById(R.id.btn_back);
        tv_points= (TextView) findViewById(R.id.tv_points);
        list_oilInfo= (MyListView) findViewById(R.id.list_oilInfo);
        list_abnormal = (MyListView) findViewById(R.id.list_abnormal);
        mLlAbnormal = (LinearLayout) findViewById(R.id.ll_abnormal);
        list_oilInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                OilInfo info = (OilInfo) adapter.getItem(position);
                Intent intent=new Intent(OilInfoActivity.this,OilInfoDetailActivity.class);
                // Passed under "info", the key OilInfoDetailActivity reads.
                intent.putExtra("info",info);

                startActivity(intent);
            }
        });
        // Must run here, because loadData, first called in onStart, sends tv_data's text as the
        // query month.
        setMonth();

        tv_data.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_data:  // 选择月份
                selectMonthTime();
                break;
            case R.id.tv_add:   // 添加
                startActivity(new Intent(this,AddOilInfo.class));

                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
    private void setMonth() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        int month = instance.get(Calendar.MONTH) + 1;
        // Single-digit months are zero-padded: month 3 becomes "-03" and month 11 stays "-11",
        // giving the same yyyy-MM form the pickers write.
        if (month > 0 && month < 10) {
            tv_data.setText(year + "-0" + month);
        } else if (month >= 10) {
            tv_data.setText(year + "-" + month);
        }
    }
    // 选择年月
    private void selectMonthTime() {
        final Calendar calendar = Calendar.getInstance();
        Dialog mDialog = new MonthPickerDialog(
                OilInfoActivity.this, 3,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The day is reset to 1 before year and month: with today as the 31st and
                        // February picked, a lenient Calendar would read February 31 and roll into
                        // March, shifting the shown month.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        tv_data.setText(DateUtil.clanderTodatetime(calendar, "yyyy-MM"));
                        loadData();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        mDialog.show();
    }


    // 加载数据
    protected void loadData() {
        AbRequestParams params = new AbRequestParams();
        // The month is sent exactly as displayed (yyyy-MM), and the account is sent under both
        // useraccount and user_account.
        params.put("datequery", tv_data.getText().toString());
        params.put("useraccount",user.account);
        params.put("user_account",user.account);
        mAbHttpUtils = AbHttpUtil.getInstance(OilInfoActivity.this);
        // Timeout is 10000 ms, that is 10 seconds.
        mAbHttpUtils.setTimeout(10000);
        // 查询加油信息
        mAbHttpUtils.post("https://auto.example/"+Constants.URL_OILL_QUERY2, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() { }
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("######","result:"+content);
                try {
                    // The reply must be a top-level JSON array; any other body throws
                    // JSONException and takes the catch path below.
                    JSONArray array = new JSONArray(content);
                    int len = array.length();
                    // On an empty array, list is not cleared, so the adapter keeps the previous
                    // month's rows while they are hidden behind tv_points.
                    if (len > 0) {
                        list.clear();
                        list_oilInfo.setVisibility(View.VISIBLE);
                        tv_points.setVisibility(View.GONE);
                        for (int i = 0; i < len; i++) {
                            // getString and getJSONObject throw when a key is missing, so one
                            // incomplete record sends the whole reply to the catch block with list
                            // partly filled.
                            JSONObject object = array.getJSONObject(i);
                            OilInfo info = new OilInfo();

                            // The account field receives the user's name, not the account.
                            info.setAccount(user.name);
                            JSONObject oilDate = object.getJSONObject("oildate");
                            // "oildate" is a nested object whose "time" holds epoch milliseconds,
                            // rendered by formatDate as yyyy-MM-dd HH:mm.
                            info.setOilDate(formatDate(new Date(Long.valueOf(oilDate.getLong("time")))));
                            info.setCarCode(object.getString("carcode"));
                            info.setAddr(object.getString("oiladdr"));
                            // Semicolons are stripped from photopath before it is appended to the
                            // image endpoint, so every server record carries a non-empty image
                            // path.
                            info.setImgPath("https://auto.example//AndroidFaceController/showImg?imgPath="+object.getString("photopath").replace(";", ""));
                            info.setLatitude(object.getString("oillongitude"));
                            info.setLongitude(object.getString("oillatitude"));
                            info.setOilNO(object.getString("oilno"));
                            info.setOiltye2(object.getString("oiltype"));
                            info.setPayType2(object.getString("paytype"));
                            info.setRemark(object.getString("note"));
                            // createDateTamp is the value removeDuplicateData compares with local
                            // timestamps.
                            info.setTimeStamp(object.getString("createDateTamp"));
                            info.setLicensePlateNumber(object.getString("licenseplatenumber"));
                            info.setOilUnitPrice(object.getString("oilunitprice"));
                            info.setOilPrice(object.getString("oilsum"));

                            list.add(info);
                        }
                        // Deduplication runs only on non-empty replies, after the whole server
                        // list is built.
                        removeDuplicateData();
                        if (oilInfoAdapter==null){
                            oilInfoAdapter = new OilInfoAbnormalAdapter(OilInfoActivity.this, mOilInfoList);
                            list_abnormal.setAdapter(adapter);
                        }else {
                            oilInfoAdapter.notifyDataSetChanged();
                        }
                        // The adapter is created on the first non-empty reply; later replies reuse
                        // it, since list is the same object.
                        if (adapter == null) {
                            adapter = new OilInfoAdapter(OilInfoActivity.this, list);
                            list_oilInfo.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        list_oilInfo.setVisibility(View.GONE);
                        tv_points.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A parse failure shows a toast and hides the list, as an empty reply does.
                    AbToastUtil.showToast(OilInfoActivity.this, "无法解析服务器返回数据!");
                    list_oilInfo.setVisibility(View.GONE);
                    tv_points.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A request failure shows the returned content as a toast and leaves list
                // visibility unchanged.
                AbToastUtil.showToast(OilInfoActivity.this, content);
            }
            @Override
            public void onFinish() { }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 seeds a MonPickerDialog with today's date from a China-locale calendar; any other
        // id returns null, so no dialog is shown.
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case 0: {
                return new MonPickerDialog(this,mDateSetListener, mYear, mMonth, mDay);
            }
            default:
                break;
        }
        return null;
    }
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Same zero-padding as setMonth, applied to the zero-based picker month.
            if (monthOfYear + 1 > 0 && monthOfYear + 1 < 10) {
                tv_data.setText(year + "-0" + (monthOfYear + 1));
            } else if ((monthOfYear + 1) >= 10) {
                tv_data.setText(year + "-" + (monthOfYear + 1));
            }

            // The counter increases on every callback, but only the 1st, 3rd, 5th… reload, so
            // every second callback sends no request.
            timeReturnIndex++;
            if (timeReturnIndex % 2 == 1) {
                loadData();
            }
        }
    };
    /**
     * A fresh formatter is made per call, so no SimpleDateFormat instance is shared; output uses
     * the device's default locale and time zone.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }
}

/*
 * Shows the live step count and distance read from a bound step-counting service, and links to the
 * stretch, target, records and ranking screens. On start it binds and starts StepService and posts
 * the user's account to fetch the target state. Once the connection arrives, it runs a polling
 * loop: each reply from the service updates the two buttons and schedules a delayed trigger, and
 * handleMessage turns that trigger into a new request to the service. The first reading after each
 * start is uploaded to the server, and onStop ends the loop by unbinding.
 */
package com.valtevio.jobmanage.odograph;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.RankingDayAdapter;
import com.valtevio.jobmanage.data.StepBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.odograph.config.Constant;
import com.valtevio.jobmanage.odograph.service.StepService;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计步器的第一个界面
 *
 */
public class OdographActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    private LinearLayout ll_stretch, ll_target, ll_notes, ll_ranking;
    private Button btn_motion, btn_mileage;
    private UserBean user;
    private AbHttpUtil mAbHttpUtil;
    /**
     * AddStep and target both fill this one shared instance instead of building a fresh set of
     * parameters for each request.
     */
    private AbRequestParams params = new AbRequestParams();
    /**
     * Delay in milliseconds between a step reply and the next request sent to the service.
     */
    private long TIME_INTERVAL = 500;
    private Handler delayHandler;
    private Messenger messenger;
    /**
     * Replies from the service arrive here, and this Handler, like delayHandler, routes to this
     * activity's handleMessage, so service replies and delayed poll triggers go through one
     * switch.
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));
    private boolean isAdd = true;
    private int step = 0;
    /**
     * Target state parsed from the target response and passed on to TargetActivity; it stays 0
     * until that response is parsed.
     */
    private int flag ;
    private ListView listView;
    private List<StepBean>list ;
    private RankingDayAdapter adapter;

    private ServiceConnection conn = new ServiceConnection() {

        /**
         *
         * 描述：获取绑定的Service端返回的用于通信的Binder对象 ，然后执行Message的传输.
         *
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Opens the polling loop: a MSG_FROM_CLIENT request carrying replyTo asks the
                // service to answer with the current step count (MSG_FROM_SERVER) to
                // mGetReplyMessenger.
                messenger = new Messenger(service);
                Message msg = Message.obtain(null, Constant.MSG_FROM_CLIENT);
                msg.replyTo = mGetReplyMessenger;
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_odograph);
        findView();
        delayHandler = new Handler(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        setupService();
        // Reset on every onStart; both network callbacks set it back to false, and the first step
        // reading clears it as it uploads, so each start sends at most one upload.
        isAdd = true;

        target();

    }

    @Override
    protected void onStop() {
        super.onStop();
        delayHandler.removeMessages(2);
        // Unbinding and clearing messenger means any REQUEST_SERVER still queued falls into the
        // null check in handleMessage, so polling stops while the activity is hidden.
        getApplicationContext().unbindService(conn);
        messenger = null;
    }

    /**
     * 描述：开启计步的Service.
     */
    public void setupService() {
        Intent intent = new Intent(getApplicationContext(), StepService.class);
        intent.putExtra("flag", 5);
        // Binding provides the Messenger channel, and the separate startService call keeps the
        // service running after onStop unbinds it.
        getApplicationContext().bindService(intent, conn, Service.BIND_AUTO_CREATE);
        getApplicationContext().startService(intent);
    }

    /**
     *
     * 初始化控件.
     */
    private void findView() {
        ll_stretch = (LinearLayout) findViewById(R.id.ll_stretch);
        ll_target = (LinearLayout) findViewById(R.id.ll_target);
        ll_notes = (LinearLayout) findViewById(R.id.ll_notes);
        ll_ranking = (LinearLayout) findViewById(R.id.ll_ranking);
        listView = (ListView) findViewById(R.id.list_ranking);

        btn_motion = (Button) findViewById(R.id.btn_motion);
        btn_mileage = (Button) findViewById(R.id.btn_mileage);

        ll_stretch.setOnClickListener(this);
        ll_target.setOnClickListener(this);
        ll_notes.setOnClickListener(this);
        ll_ranking.setOnClickListener(this);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        user = Utils.readOAuth(OdographActivity.this);
        list=new ArrayList<>();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_stretch:
                startIntent(StrecthActivity.class);
                break;
            case R.id.ll_target:
                Intent intent=new Intent(this,TargetActivity.class);
                intent.putExtra("flag",flag);
                startActivity(intent);
                break;
            case R.id.ll_notes:
                startIntent(RecordsActivity.class);
                break;
            case R.id.ll_ranking:
                startIntent(RankingActivity.class);
                break;
        }
    }
/**
 * Shared launcher for the screens that need no extras; TargetActivity is started inline because it
 * also carries flag.
 */
void startIntent(Class c){
    startActivity(new Intent(this,c));
}
    /**
     * 获取计步器传回的步数
     *
     * @param msg
     * @return
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case Constant.MSG_FROM_SERVER: // 接收Service的消息 ：当前的步数
                //获取传递的数据
                step = msg.getData().getInt("step");
                //更新UI
                btn_motion.setText(step + "");
                // Distance assumes 0.006 km per step, rounded to two decimals: 1234 steps gives
                // 7.404, times 100 is 740.4, which rounds to 740, then 7.4, shown as "7.4KM".
                btn_mileage.setText(Math.round(step * 0.006 * 100) / 100.0 + "KM");
                // Schedules the next poll. The loop continues only while the service keeps
                // replying with MSG_FROM_SERVER.
                delayHandler.sendEmptyMessageDelayed(Constant.REQUEST_SERVER, TIME_INTERVAL);
                // If target()'s success response arrived before this first reading, it has already
                // set isAdd to false, and no step upload happens on this start.
                if (isAdd) {
                    isAdd = false;
                    AddStep();
                }
                break;
            case Constant.REQUEST_SERVER:
                // messenger is null before onServiceConnected and after onStop; breaking here ends
                // the loop, because without a new request the service sends no further reply.
                if (messenger == null) break;
                try {
                    //延迟500ms再次向Service发送消息
                    Message msg1 = Message.obtain(null, Constant.MSG_FROM_CLIENT);
                    msg1.replyTo = mGetReplyMessenger;
                    messenger.send(msg1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;


        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }

    /**
     * 添加当日步数
     */
    public void AddStep() {
        //设置参数
        params.put("userAccount", user.account);
        params.put("setpNum", step);
        // Uses the same two-decimal formula as the mileage button, so the server receives the
        // value that was shown.
        params.put("mileage", Math.round(step * 0.006 * 100) / 100.0);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_ADD_STEP, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Any successful response clears isAdd again; a flag of 0 only logs the server's
                // msg, and other values are not acted on.
                isAdd = false;

                JSONObject json;
                try {
                    json = new JSONObject(content);
                    int ResultType = json.getInt("flag");
                    if (ResultType==0) {

                        Log.d("###", json.getString("msg"));
                        return;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A failed upload leaves isAdd as it is; the first reading already cleared it, so
                // no retry follows until the next onStart.
                Log.d("###", String.valueOf(error.getMessage()));
            }

            @Override
            public void onFinish() {
            }


        });
    }

    /**
     * 获取目标设置状态
     *
     */
    public void target() {
        //设置参数
        params.put("userAccount", user.account);

        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_TARGET, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Success here also clears isAdd, which is why this response can block the step
                // upload when it comes back before the first step reading.
                isAdd = false;

                JSONObject json;
                try {
                    json = new JSONObject(content);
                    // getInt throws JSONException when flag is missing or not numeric; the catch
                    // then leaves the previous flag value in place.
                    flag=json.getInt("flag");


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d("###", String.valueOf(error.getMessage()));
            }

            @Override
            public void onFinish() {
            }


        });
    }

}

/*
 * Splash screen that shows a background image fetched from the server with Glide, counts down
 * three seconds and then opens Main. onCreate reads imagePath, day and day2 from the Intent,
 * filling day and day2 with today's date in two formats when they are absent. It then binds the
 * views and posts the first tick. Each message 1 decrements TIME, updates the counter and reposts
 * itself one second later until TIME reaches 0, when gotoMain runs. Tapping the skip area clears
 * isPlay and all pending messages and goes straight to Main, and onDestroy also clears pending
 * messages.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
程序引导页面
 */

public class WelcomeActivity extends AbActivity {
    private ImageView backgroundImageView;
    private TextView dayTextView;
    String day;
    String day2;
    String timeStr;
    String imagePath;
    private LinearLayout mLlJump;
    private TextView mTvTime;
    /**
     * Cleared by the skip tap so that the countdown stops reposting itself.
     */
    private boolean isPlay = true;
    /**
     * Seconds left on the countdown; starting at 3 gives three ticks (3→2→1→0) before Main opens.
     */
    private int TIME = 3;
    /**
     * The Handler is created while the activity is constructed on the main thread, so its messages
     * run there and may update mTvTime directly.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: 3→2 reposts, 2→1 reposts, 1→0 calls gotoMain. If isPlay is false
                    // while TIME is above 0, neither branch runs and the chain stops.
                    TIME--;
                    mTvTime.setText("" + TIME);
                    if (TIME > 0 && isPlay) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else if (TIME == 0) {
                        gotoMain();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_new);
        Intent intent = this.getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("imagePath");
            day = intent.getStringExtra("day");
            day2 = intent.getStringExtra("day2");
            LogDog.i("day=" + day);
            if (day == null) {
                // A missing day extra falls back to the current date, formatted with this pattern.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
                day = sdf2.format(new Date(System.currentTimeMillis()));
                LogDog.i("day=" + day);
            }
            if (day2 == null) {
                // A missing day2 extra falls back to the current date in the slash format, which
                // is the same pattern CalculateDays parses.
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd");
                day2 = sdf3.format(new Date(System.currentTimeMillis()));
            }
        }
        findView();
        // The first tick fires one second after creation.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void gotoMain() {
        // 跳转到应用首界面
        Intent mainIntent = new Intent().setClass(WelcomeActivity.this, Main.class);
        // Calling finish after startActivity removes the splash screen from the back stack, so
        // pressing back in Main does not return here. overridePendingTransition then applies the
        // slide animations to this switch.
        startActivity(mainIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void findView() {
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mLlJump = (LinearLayout) findViewById(R.id.ll_jump);
        backgroundImageView = (ImageView) findViewById(R.id.iv_welcome);
        dayTextView = (TextView) findViewById(R.id.tv_day);
        // imagePath is read in onCreate before findView runs, so it is already set when it is
        // appended here as the catalogId query parameter.
        String url = Constants.URL_SERVER + "Attachment0Controller/" + "previewFile?catalogId=" + imagePath;
        LogDog.i("imageUrl=" + url);
        // skipMemoryCache(true) keeps the image out of Glide's memory cache, while
        // DiskCacheStrategy.ALL still stores it on disk for later loads.
        Glide.with(this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(backgroundImageView);

        mLlJump.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                isPlay = false;
                // Passing null removes every pending message, so a queued tick cannot call
                // gotoMain a second time after the skip.
                mHandler.removeCallbacksAndMessages(null);
                gotoMain();
            }
        });
    }


    //计算相差的天数
    private long CalculateDays(String day1, String day2) {//传入的时间格式必须类似于2012/10/2这样的格式

        // Both strings must match yyyy/MM/dd. If either fails to parse, 0 is returned, the same
        // result as for two equal dates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return differentDays(sdf.parse(day1), sdf.parse(day2));
        } catch (ParseException e) {
            return 0;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            // Back finishes the activity and then ends the whole process with System.exit.
            System.exit(0);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    public static void main(String args[]) {
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获得网络的时间
     */
    private void getTime(final String webUrl) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); /* 初始化formatter实例，并制定返回日期格式    */
        URL url;
        try {
            url = new URL(webUrl);    /* 声明一个URL对象          */
            URLConnection uc = url.openConnection();    /* 生成一个URL连接对象     */
            uc.connect();                             /* 发出链接               */
            // URLConnection.getDate returns the Date response header in milliseconds, or 0 when
            // that header is missing; the 1970 check below is meant to drop that epoch value.
            long ld = uc.getDate();    /* 取得网站日期时间       */
            Date date = new Date(ld);                       /* 转换为标准时间对象       */
            System.out.println(date);    /* 输出系统日期时间        */

            String time = formatter.format(date);
            if (time.contains("1970")) {
                return;
            }
            // The formatted date is posted to mHandler as message 2. Any exception is swallowed,
            // so a network failure posts nothing.
            mHandler.obtainMessage(2, time).sendToTarget();
        } catch (Exception e) {
        }
    }

    /**
     * Counts calendar days from date1 to date2 by adding the full length of each year from year1
     * up to year2, then the day-of-year difference. Example: 2019/12/31 (day 365) to 2020/01/02
     * (day 2) gives 365 + (2 − 365) = 2.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) { //不同年
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400.
                // For example, 2000 counts 366 days and 1900 counts 365.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            timeDistance += (day2 - day1);
            return timeDistance;
        } else {    //同年
            System.out.println("\u5224\u65adday2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }


}

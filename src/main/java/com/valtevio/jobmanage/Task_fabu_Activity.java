/*
 * Lets a user build a task (type, receiver, times, and either typed text or a recorded voice clip)
 * and post it to the server. onCreate reads the "type" extra. fill wires the widgets and starts
 * two background loads that fill plist and clist with people, and initAudio wires recording and
 * playback. Choosing a receiver sends both lists to SuperiorActivity, and its result sets the
 * receiver text and childAccounts. Submit checks the visible fields in order; "周期任务" is posted
 * through AbHttpUtil, and every other type runs Http_post on a background thread. Shared fields
 * such as limittime, hour, mDatas and mProgressDialog connect the listeners, dialogs and tasks.
 */
package com.valtevio.jobmanage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.nickming.view.AudioRecordButton;
import com.valtevio.jobmanage.adapter.RecorderAdapter;
import com.valtevio.jobmanage.data.ChildInfo;
import com.valtevio.jobmanage.data.Recorder;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaManager;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.SwitchButton;
import com.valtevio.jobmanage.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the NumberPicker formatter, value and scroll callbacks itself, so each time dialog
 * can hand the activity to its hour picker.
 */
public class Task_fabu_Activity extends BaseActivity implements NumberPicker.Formatter,
        NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener {

    Spinner spinner_receiver;
    /**
     * The click attribute binds taps on this button to receiverClick, which opens the receiver
     * chooser. The button text is also the receiver name that submit checks and sends.
     */
    @AbIocView(click = "receiverClick", id = R.id.btn_receiver)
    Button btnReceiver;
    /**
     * Empty, so the receiver spinner has no entries until the task-type listener swaps in jbOne or
     * jbTwo.
     */
    private static final String[] mCountries = new String[]{};

    Spinner spinner_tasktype, spinner_tasktype2;
    /**
     * These labels are compared literally in the task-type listener, in submit, in Http_post and
     * in receiverClick, so any edit here must be repeated in those comparisons. Index 0 is the
     * placeholder that blocks both submit and the receiver chooser.
     */
    private static final String[] mTasktype = new String[]{"请选择", "下发任务", "周期任务"};
    /**
     * The single option used when type is 1, so that screen can only create this kind of task.
     */
    private static final String[] mTasktype3 = new String[]{"请示任务"};
    /**
     * Run frequency, sent as run_frequency for cycle tasks.
     */
    private static final String[] mTasktype2 = new String[]{"天", "周"};
    /**
     * Urgency labels. Http_post sends the selected index rather than the text, so 0 means the
     * first entry and 1 the second, and reordering changes what the server receives.
     */
    private static final String[] mTasktype4 = new String[]{"普通", "紧急"};
    EditText task_taskname, task_taskcontents, task_creator;
    /**
     * Ed_time holds the deadline text and Ed_Start_Time the cycle start text. Each is written by
     * its own date and hour dialog as the date, a space, the unpadded hour and ":00:00".
     */
    TextView Ed_time, Ed_Start_Time;
    Button butt_submit, butt_cancel;

    @AbIocView(id = R.id.iv_icon)
    ImageView iconImage;

    @AbIocView(id = R.id.ll_speck_type)
    LinearLayout spekTypeLinearLayout;
    @AbIocView(id = R.id.ck_speak)
    CheckBox speakCheckBox;
    @AbIocView(id = R.id.ll_content_type)
    LinearLayout contentTypeLinearLayout;
    @AbIocView(id = R.id.ck_content)
    CheckBox contentCheckBox;
    @AbIocView(id = R.id.swbtn)
    SwitchButton swBtn;
    @AbIocView(id = R.id.ll_audio)
    LinearLayout llAudio;
    @AbIocView(id = R.id.fl_audio)
    FrameLayout flAudio;
    @AbIocView(id = R.id.recorder_time)
    TextView recorderTimeTextView;
    @AbIocView(id = R.id.id_recorder_anim)
    TextView recorderTextView;
    @AbIocView(id = R.id.iv_voice)
    ImageView voiceImageView;
    @AbIocView(id = R.id.iv_voice2)
    ImageView voiceImageView2;

    @AbIocView(id = R.id.ll6_1)
    LinearLayout typeLinerLayout;

    @AbIocView(id = R.id.rl_voice_bg)
    RelativeLayout voiceBgRelativeLayout;

    LinearLayout Layout_receiver_gone;
    LinearLayout Layout_time_gone, Layout_time_gone2;
    LinearLayout ll_level;
    LinearLayout llCycle;
    private Button btnBack;
    DatePicker task_limittime;

    /**
     * Remembers the row view whose playback animation is running, so the next list tap can reset
     * it.
     */
    private View viewanim;
    private AudioRecordButton btnAudio;

    private RecorderAdapter mRecorderAdapter;
    private ListView lvAudio;
    /**
     * Holds at most one recording, because onFinished clears it before adding. Readers take index
     * 0 or the tapped position.
     */
    private List<Recorder> mDatas;
    private UserBean mUserBean;
    private DWApplication mApplication;
    private SharedPreferences mPref;
    private AbHttpUtil mAbHttpUtils;
    private AbHttpUtil mAbHttpUtil;
    /**
     * One dialog shared by both list loads and the submit task. Whichever task finishes first
     * dismisses it and sets it to null, and later finishers skip the null.
     */
    private ProgressDialog mProgressDialog;
    String Add_url = "/LeaderWorkController/insertData";
    String query_user_name = "/leader/leaderAndStaffAction!getAccountandParentName";
    String query_parent_name = "/leader/leaderAndStaffAction!getAccountandName";
    /**
     * limittime and hour are the date and hour picked in the deadline dialog; hour is updated
     * through onValueChange.
     */
    String limittime = "";
    String sp_receiver = "";
    String hour = "";
    private List<Map<String, Object>> jbList;
    NumberPicker hourPicker;
    /**
     * jbTwo backs the receiver spinner for the subordinate task types and jbOne backs it for
     * "请示任务". parseJson_two and parseJson resize them to the number of rows received.
     */
    private String[] jbTwo = new String[]{};
    private String[] jbOne = new String[]{};
    /**
     * Names shown on the receiver button when the task type changes; an empty value leaves the
     * button blank.
     */
    private String parentNames = "", parentAccounts = "";
    /**
     * childAccounts is replaced by the account returned from SuperiorActivity and is sent as
     * receiveracc.
     */
    private String childNames = "", childAccounts = "";

    Spinner sp_level;
    /**
     * Start-time counterparts of limittime and hour, filled by the start-time dialog.
     */
    private String limittime2 = "";
    private String hour2 = "";
    /**
     * Counts taps on the recording list: odd counts start playback and even counts stop it.
     */
    protected int clickCount = 0;

    /**
     * Copied from the "type" intent extra, default 0. A value of 1 switches the screen to the
     * single-option request layout, and only 0 and 1 install a task-type adapter.
     */
    private int type = 0;

    private Calendar cd = Calendar.getInstance();
    /**
     * Initial value for both hour pickers: the current hour plus one.
     */
    private int num = 0;
    private ArrayList<Map<String, Object>> parentList;
    private ArrayList<Map<String, Object>> childList;
    /**
     * plist holds the superior entries from parseJson and clist the subordinate entries from
     * parseJson_two. Both are handed to SuperiorActivity.
     */
    private List<ChildInfo> plist = new ArrayList<ChildInfo>();
    private List<ChildInfo> clist = new ArrayList<ChildInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set, because Android
        // refuses window features once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_task_add);
        mApplication = (DWApplication) getApplication();
        mUserBean = Utils.readOAuth(getApplicationContext());
        mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
        // Read before fill, which branches on type to choose the layout sections and the task-type
        // options.
        type = getIntent().getIntExtra("type", 0);

        // Example: at 14:20 HOUR_OF_DAY is 14, so both hour pickers open at 15. At 23:xx they open
        // at 24, the picker maximum.
        int nowHour = cd.get(Calendar.HOUR_OF_DAY) + 1;
        num = nowHour;
        // fill and initAudio look up views, so they run only after setContentView has inflated the
        // layout.
        this.fill();
        this.initAudio();
    }

    /**
     * Sets up recording and playback. The record button stores each finished clip, the preview
     * text replays it, and the list lets a row be played or stopped.
     */
    private void initAudio() {
        btnAudio = (AudioRecordButton) findViewById(R.id.recordButton);
        mDatas = new ArrayList<>();
        mRecorderAdapter = new RecorderAdapter(this, mDatas);

        recorderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDog.i("显示语言的动画并播放");
                // The background is cast to AnimationDrawable below, so copy_play2 must be an
                // animation resource. voiceImageView2 stays hidden while the clip plays and comes
                // back in the completion callback.
                voiceImageView.setBackgroundResource(R.drawable.copy_play2);
                voiceImageView2.setVisibility(View.GONE);
                AnimationDrawable animationDrawable = (AnimationDrawable) voiceImageView.getBackground();
                animationDrawable.start();
                // Plays the one clip kept at index 0, so this needs a finished recording first.
                MediaManager.playSound(mDatas.get(0).getFilePathString(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceImageView2.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        lvAudio = (ListView) this.findViewById(R.id.lv_audio);
        ViewGroup.LayoutParams lp = lvAudio.getLayoutParams();
        // The height is in raw pixels, sized for the single row this list ever holds.
        lp.height = 70;
        lvAudio.setLayoutParams(lp);
        lvAudio.setAdapter(mRecorderAdapter);

        lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // every second click stops the playback started by the previous one
                clickCount++;
                // The count is shared by all rows, so tapping another row on an even count stops
                // playback instead of switching clips. That branch relies on viewanim having been
                // set by an earlier odd tap.
                if (clickCount % 2 == 0) {

                    viewanim.setBackgroundResource(R.drawable.adj);

                    MediaManager.pause();
                    MediaManager.release();

                } else {
                    // Resets any row animation left over from a clip that ended on its own, before
                    // a new one starts.
                    if (viewanim != null) {
                        viewanim.setBackgroundResource(R.drawable.adj);
                        viewanim = null;
                    }
                    viewanim = view.findViewById(R.id.id_recorder_anim);
                    viewanim.setBackgroundResource(R.drawable.play);
                    AnimationDrawable animationDrawable = (AnimationDrawable) viewanim.getBackground();
                    animationDrawable.start();
                    // The completion callback restores the idle background on whatever row
                    // viewanim points to at that moment.
                    MediaManager.playSound(mDatas.get(position).getFilePathString(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            viewanim.setBackgroundResource(R.drawable.adj);
                        }
                    });
                }

            }
        });

        btnAudio.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {

                voiceBgRelativeLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps exactly one clip, which Http_post and the preview both read
                // at index 0.
                mDatas.clear();
                Recorder recorder = new Recorder(seconds, filePath);
                mDatas.add(recorder);
                mRecorderAdapter.notifyDataSetChanged();
                mRecorderAdapter.notifyDataSetInvalidated();
                // Example: a 3.6-second clip rounds to 4 and shows as 4 followed by a double
                // quote.
                recorderTimeTextView.setText(Math.round(recorder.getTime()) + "\"");

            }
        });
    }


    /**
     * Configures the form. It hides or shows sections by type, binds the two time dialogs, the
     * spinners and the switch, then starts both people-list loads.
     */
    private void fill() {
        // With type 1 only the content section shows; the type row and the three extra views are
        // hidden.
        if (type == 1) {
            typeLinerLayout.setVisibility(View.GONE);
            contentTypeLinearLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_view1).setVisibility(View.GONE);
            findViewById(R.id.ll_view2).setVisibility(View.GONE);
            findViewById(R.id.ll_view3).setVisibility(View.GONE);
        } else {
            typeLinerLayout.setVisibility(View.VISIBLE);
            contentTypeLinearLayout.setVisibility(View.GONE);
        }

        btnBack = (Button) findViewById(R.id.bt_back);

        Layout_receiver_gone = (LinearLayout) findViewById(R.id.Layout_receiver_gone);
        Layout_time_gone = (LinearLayout) findViewById(R.id.Layout_time_gone);
        task_creator = (EditText) findViewById(R.id.task_creator);
        spinner_receiver = (Spinner) findViewById(R.id.spinner_receiver);

        spinner_tasktype = (Spinner) findViewById(R.id.spinner_tasktype);
        spinner_tasktype2 = (Spinner) findViewById(R.id.spinner_tasktype2);
        llCycle = (LinearLayout) findViewById(R.id.ll_cycle);
        sp_level = (Spinner) findViewById(R.id.spinner_level);
        ll_level = (LinearLayout) findViewById(R.id.ll_level);
        Layout_time_gone2 = (LinearLayout) findViewById(R.id.Layout_time_gone2);
        task_taskname = (EditText) findViewById(R.id.task_taskname);
        task_taskcontents = (EditText) findViewById(R.id.task_taskcontents);
        Ed_time = (TextView) findViewById(R.id.Ed_time);
        Ed_Start_Time = (TextView) findViewById(R.id.Ed_start_time);
        butt_submit = (Button) findViewById(R.id.butt_submit);

        spinner_receiver = (Spinner) findViewById(R.id.spinner_receiver);
        // Starts empty; the task-type listener installs the real adapter later.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCountries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_receiver.setAdapter(adapter);
        spinner_receiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Opens a dialog to pick the start date and hour for cycle tasks and writes the result
        // into Ed_Start_Time.
        Ed_Start_Time.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                LayoutInflater factory = LayoutInflater.from(Task_fabu_Activity.this);
                final View entryView = factory.inflate(R.layout.inputphonenum, null);
                final DatePicker dp = (DatePicker) entryView.findViewById(R.id.dp_time);
                setNumberPickerTextSize(task_limittime);
                final Calendar c = Calendar.getInstance();
                final int mYear = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so one is added for display and subtracted again
                // for dp.init.
                final int mMonth = c.get(Calendar.MONTH) + 1;
                final int mDay = c.get(Calendar.DAY_OF_MONTH);
                Log.d("######", "当前年月日：" + mYear + " " + mMonth + " " + mDay);
                StringBuilder builder = new StringBuilder();
                builder.append(mYear);
                builder.append("-");
                // Pads month and day to two digits to match the yyyy-MM-dd pattern the change
                // listener uses. For example, month 3 and day 7 give -03-07.
                if (mMonth < 10) {
                    builder.append("0" + mMonth);
                } else {
                    builder.append(mMonth);
                }
                builder.append("-");
                if (mDay < 10) {
                    builder.append("0" + mDay);
                } else {
                    builder.append(mDay);
                }
                // Preset to today, so pressing OK without touching the picker still yields a date.
                limittime2 = builder.toString();
                dp.init(mYear, mMonth - 1, mDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // monthOfYear is zero-based like Calendar, so it can be passed to set
                        // directly.
                        limittime2 = format.format(calendar.getTime());
                        System.out.println(format.format(calendar.getTime()) + "---------------");
                    }
                });
                hourPicker = (NumberPicker) entryView
                        .findViewById(R.id.hourpicker);
                hourPicker.setFormatter(Task_fabu_Activity.this);
                hourPicker.setOnValueChangedListener(Task_fabu_Activity.this);
                // A NumberPicker holds only one value listener, so this replaces the activity set
                // just above. On this dialog only hour2 changes and hour is left alone.
                hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        hour2 = newVal + "";
                    }
                });
                // The range is 0 to 24 inclusive. Values are displayed padded by format (7 shows
                // as 07), but hour2 stores the plain number.
                hourPicker.setMaxValue(24);
                hourPicker.setMinValue(0);
                hourPicker.setValue(num);
                // Preset like limittime2, so the default hour is used if the picker is never
                // moved.
                hour2 = "" + num;
                new AlertDialog.Builder(Task_fabu_Activity.this).setTitle("系统提示").setMessage("请选择时间！")
                        .setView(entryView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("确定111111111111");
                                // Both strings are filled before the dialog opens, so the else
                                // path runs for this dialog.
                                if (limittime2.toString().equals("") && hour2.toString().equals("")) {
                                } else {
                                    // isDate is true when the chosen moment is earlier than now.
                                    // In that case the dialog still closes and Ed_Start_Time keeps
                                    // its old text. Example: today's date with hour 15 gives today
                                    // at 15:00:00, which passes if it is later than now.
                                    if (isDate(limittime2 + " " + hour2 + ":00:00")) {
                                        AbToastUtil.showToast(Task_fabu_Activity.this, "开始时间不能小于当前时间!");
                                        return;
                                    }
                                    // The hour is not padded, so hour 7 produces text ending in
                                    // 7:00:00.
                                    Ed_Start_Time.setText(limittime2 + " " + hour2 + ":00:00");
                                }
                            }

                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i("alertdialog", " 请保存数据！");
                            }
                        }).show();
            }

        });

        // The same dialog as for the start time, but it writes limittime and hour into Ed_time and
        // has no check against the current time.
        Ed_time.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                LayoutInflater factory = LayoutInflater.from(Task_fabu_Activity.this);
                final View entryView = factory.inflate(R.layout.inputphonenum, null);
                final DatePicker dp = (DatePicker) entryView.findViewById(R.id.dp_time);
                setNumberPickerTextSize(task_limittime);
                final Calendar c = Calendar.getInstance();
                final int mYear = c.get(Calendar.YEAR);
                final int mMonth = c.get(Calendar.MONTH) + 1;
                final int mDay = c.get(Calendar.DAY_OF_MONTH);
                Log.d("######", "当前年月日：" + mYear + " " + mMonth + " " + mDay);
                StringBuilder builder = new StringBuilder();
                builder.append(mYear);
                builder.append("-");
                if (mMonth < 10) {
                    builder.append("0" + mMonth);
                } else {
                    builder.append(mMonth);
                }
                builder.append("-");
                if (mDay < 10) {
                    builder.append("0" + mDay);
                } else {
                    builder.append(mDay);
                }
                limittime = builder.toString();
                dp.init(mYear, mMonth - 1, mDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        limittime = format.format(calendar.getTime());
                        System.out.println(format.format(calendar.getTime()) + "---------------");
                    }
                });
                hourPicker = (NumberPicker) entryView
                        .findViewById(R.id.hourpicker);
                hourPicker.setFormatter(Task_fabu_Activity.this);
                // Here the activity stays the value listener, so onValueChange updates hour. The
                // scroll listener does nothing.
                hourPicker.setOnValueChangedListener(Task_fabu_Activity.this);
                hourPicker.setOnScrollListener(Task_fabu_Activity.this);
                hourPicker.setMaxValue(24);
                hourPicker.setMinValue(0);
                hourPicker.setValue(num);
                hour = "" + num;
                new AlertDialog.Builder(Task_fabu_Activity.this).setTitle("系统提示").setMessage("请选择时间！")
                        .setView(entryView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("确定111111111111");
                                // As in the start dialog, both values are preset, so OK writes the
                                // text.
                                if (limittime.toString().equals("") && hour.toString().equals("")) {
                                } else {
                                    Ed_time.setText(limittime + " " + hour + ":00:00");
                                }
                            }

                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i("alertdialog", " 请保存数据！");
                            }
                        }).show();
            }

        });

        spinner_tasktype2 = (Spinner) findViewById(R.id.spinner_tasktype2);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mTasktype2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tasktype2.setAdapter(adapter2);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mTasktype4);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The position picked here, not its label, is what Http_post sends as grade.
        sp_level.setAdapter(adapter4);


        spinner_tasktype = (Spinner) findViewById(R.id.spinner_tasktype);
        // Only type 0 and type 1 install an adapter. With type 1 the single option is the
        // selection, and selecting it on layout runs the listener below.
        if (type == 0) {
            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mTasktype);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_tasktype.setAdapter(adapter3);

        } else if (type == 1) {
            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mTasktype3);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_tasktype.setAdapter(adapter3);
        }

        // Each selection rebuilds the form for that task type. It toggles the voice switch and
        // urgency row, swaps the text and voice inputs, restores the receiver name kept for that
        // type, and points the receiver spinner at jbOne or jbTwo.
        spinner_tasktype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Clearing first means a type with no stored name, such as the placeholder, leaves
                // the receiver blank, which submit rejects.
                btnReceiver.setText("");
                if (spinner_tasktype.getItemAtPosition(position).equals("下发任务")) {
                    swBtn.setVisibility(View.VISIBLE);
                    ll_level.setVisibility(View.VISIBLE);
                } else {
                    swBtn.setVisibility(View.GONE);
                    ll_level.setVisibility(View.GONE);
                }
                // The voice panel replaces the text box only for "下发任务" with the switch on. Any
                // other type goes back to text even if the switch stays on.
                if (spinner_tasktype.getItemAtPosition(position).equals("下发任务") && swBtn.isChecked()) {
                    llAudio.setVisibility(View.VISIBLE);
                    task_taskcontents.setVisibility(View.GONE);
                    flAudio.setVisibility(View.VISIBLE);
                } else {
                    llAudio.setVisibility(View.GONE);
                    task_taskcontents.setVisibility(View.VISIBLE);
                    flAudio.setVisibility(View.GONE);
                }

                if (spinner_tasktype.getItemAtPosition(position).equals("下发任务")) {
                    Layout_time_gone.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(childNames)) {
                        btnReceiver.setText("");
                    } else {
                        btnReceiver.setText(childNames);
                    }
                } else {
                    Layout_time_gone.setVisibility(View.GONE);
                }
                if (spinner_tasktype.getItemAtPosition(position).equals("请示任务")) {
                    if (TextUtils.isEmpty(parentNames)) {
                        btnReceiver.setText("");
                    } else {
                        btnReceiver.setText(parentNames);
                    }
                }
                if (spinner_tasktype.getItemAtPosition(position).equals("周期任务")) {
                    if (TextUtils.isEmpty(childNames)) {
                        btnReceiver.setText("");
                    } else {
                        btnReceiver.setText(childNames);
                    }
                }


                // For the placeholder only the steps above apply.
                if (!spinner_tasktype.getItemAtPosition(position).equals("请选择")) {
                    if (spinner_tasktype.getItemAtPosition(position).equals("请示任务")) {
                        Layout_time_gone.setVisibility(View.GONE);
                        Layout_time_gone2.setVisibility(View.GONE);
                        llCycle.setVisibility(View.GONE);
                        // Request tasks hide both time rows and the cycle row, so submit skips the
                        // time checks for them.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Task_fabu_Activity.this, android.R.layout.simple_spinner_item, jbOne);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_receiver.setAdapter(adapter);
                    } else if (spinner_tasktype.getItemAtPosition(position).equals("下发任务")) {
                        Layout_time_gone.setVisibility(View.VISIBLE);
                        Layout_time_gone2.setVisibility(View.GONE);
                        llCycle.setVisibility(View.GONE);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Task_fabu_Activity.this, android.R.layout.simple_spinner_item, jbTwo);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        typeLinerLayout.setVisibility(View.VISIBLE);
                        contentTypeLinearLayout.setVisibility(View.GONE);
                        spinner_receiver.setAdapter(adapter);

                    } else if (spinner_tasktype.getItemAtPosition(position).equals("周期任务")) {
                        // Cycle tasks use the start-time row, the frequency row and the content
                        // section instead of the deadline row. These are what the cycle branch of
                        // submit checks.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Task_fabu_Activity.this, android.R.layout.simple_spinner_item, jbTwo);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_receiver.setAdapter(adapter);
                        Layout_time_gone.setVisibility(View.GONE);
                        Layout_time_gone2.setVisibility(View.VISIBLE);
                        llCycle.setVisibility(View.VISIBLE);
                        typeLinerLayout.setVisibility(View.GONE);
                        contentTypeLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Submission goes through MyOnClickListener, which checks the form and then posts.
        butt_submit.setOnClickListener(new MyOnClickListener());

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Mirrors the voice/text swap in the task-type listener, which shows this switch only for
        // "下发任务".
        swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llAudio.setVisibility(View.VISIBLE);
                    task_taskcontents.setVisibility(View.GONE);
                    flAudio.setVisibility(View.VISIBLE);

                } else {
                    llAudio.setVisibility(View.GONE);
                    task_taskcontents.setVisibility(View.VISIBLE);
                    flAudio.setVisibility(View.GONE);
                }
            }
        });

        // Both loads run at once and share mProgressDialog. The second showProgress call finds it
        // already showing and returns.
        new getTask_add().execute();
        new getTask_addtwo().execute();
        initChekBox();
    }

    /**
     * Makes the content and speak boxes mutually exclusive and shows the matching input section.
     */
    private void initChekBox() {
        this.contentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Unchecking the other box fires its listener with false, which does nothing,
                    // so the two listeners do not bounce. Unchecking a box by hand leaves the
                    // sections as they were.
                    speakCheckBox.setChecked(false);
                    contentTypeLinearLayout.setVisibility(View.VISIBLE);
                    spekTypeLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        this.speakCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    contentCheckBox.setChecked(false);
                    contentTypeLinearLayout.setVisibility(View.GONE);
                    spekTypeLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Returns true only when str parses as yyyy-MM-dd HH:mm:ss and lies before the current time. A
     * parse failure is logged and gives false, so a value that fails to parse is accepted by the
     * start-time check.
     */
    private boolean isDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (sdf.parse(str).getTime() < new Date().getTime()) {
                return true;
            }
        } catch (Exception e) {
            Log.d("###", e.getMessage());
        }
        return false;
    }

    /**
     * Used by the deadline dialog only, because the start-time dialog replaces this listener on
     * its picker.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        hour = newVal + "";
    }


    /**
     * Two-digit display for the hour pickers: 5 becomes 05 and 12 stays 12.
     */
    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }


    /**
     * Checks the form in a fixed order, shows the message for the first failed check and stops; if
     * every check passes it submits the task. Cycle tasks post directly with AbHttpUtil, and every
     * other type runs PostTask_add.
     */
    public class MyOnClickListener extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View v) {

            // The cycle-task checks use the start-time row and the hour2 value from the start
            // dialog.
            if (spinner_tasktype.getSelectedItem().equals("周期任务")) {
                if ((String) spinner_tasktype.getSelectedItem() == "请选择") {
                    Toast toast = Toast.makeText(Task_fabu_Activity.this, "请选择任务指向", 2000);
                    toast.show();

                } else if (TextUtils.isEmpty(btnReceiver.getText().toString().trim())) {
                    Toast toast = Toast.makeText(Task_fabu_Activity.this, "没有接收对象", 2000);
                    toast.show();
                } else if (task_taskname.getText().equals(null) || "".equals(task_taskname.getText().toString())) {
                    Toast toast = Toast.makeText(Task_fabu_Activity.this, "请填写任务名称", 2000);
                    toast.show();
                } else if (Ed_Start_Time.getText().toString().equals("选择时间") && Layout_time_gone2.getVisibility() == View.VISIBLE) {
                    Toast toast = Toast.makeText(Task_fabu_Activity.this, "请选择年月日", 2000);
                    toast.show();
                } else if (hour2 == "" && Layout_time_gone.getVisibility() == View.VISIBLE) {
                    Toast toast = Toast.makeText(Task_fabu_Activity.this, "请选择小时", 2000);
                    toast.show();
                } else if (task_taskcontents.getText().equals(null) || "".equals(task_taskcontents.getText().toString())) {
                    Toast toast = Toast.makeText(Task_fabu_Activity.this, "请填写任务内容", 2000);
                    toast.show();
                } else {
                    // receiveracc carries childAccounts, the account returned from the receiver
                    // chooser, while receiver sends the button text.
                    AbRequestParams params = new AbRequestParams();
                    params.put("creator", mUserBean.name);
                    params.put("creatoracc", mUserBean.account);
                    params.put("user_account", mUserBean.account);
                    params.put("receiver", btnReceiver.getText().toString().trim());
                    params.put("receiveracc", childAccounts);
                    params.put("tasktype", (String) spinner_tasktype.getSelectedItem());
                    params.put("taskname", task_taskname.getText().toString());
                    params.put("taskcontents", task_taskcontents.getText().toString());
                    params.put("starttime", Ed_Start_Time.getText().toString());
                    params.put("run_frequency", (String) spinner_tasktype2.getSelectedItem());
                    mAbHttpUtil = AbHttpUtil.getInstance(Task_fabu_Activity.this);
                    // Ten-second timeout, in milliseconds.
                    mAbHttpUtil.setTimeout(10000);
                    mAbHttpUtil.post(Constants.URL_SERVER + "/LeaderWorkController/insertPtaskplan", params,
                            new AbStringHttpResponseListener() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    Log.d("######", "提交周期任务返回结果：" + content);

                                    // The reply is matched by substring. Only a body containing
                                    // success closes the screen; every other body shows the
                                    // failure toast.
                                    if (content.contains("success")) {
                                        AbToastUtil.showToast(Task_fabu_Activity.this, "上传成功");
                                        Task_fabu_Activity.this.finish();
                                    } else if (content.contains("faild")) {
                                        AbToastUtil.showToast(Task_fabu_Activity.this, "上传失败");
                                    } else {
                                        AbToastUtil.showToast(Task_fabu_Activity.this, "上传失败");
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, String content, Throwable error) {
                                    Log.d("######", "提交周期任务失败信息：" + error.getMessage());
                                    AbToastUtil.showToast(Task_fabu_Activity.this, "上传失败");

                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                }

            } else if ((String) spinner_tasktype.getSelectedItem() == "请选择") {
                Toast toast = Toast.makeText(Task_fabu_Activity.this, "请选择任务指向", 2000);
                toast.show();
            } else if (TextUtils.isEmpty(btnReceiver.getText().toString().trim())) {
                Toast toast = Toast.makeText(Task_fabu_Activity.this, "没有接收对象", 2000);
                toast.show();
            } else if (task_taskname.getText().equals(null) || "".equals(task_taskname.getText().toString())) {
                Toast toast = Toast.makeText(Task_fabu_Activity.this, "请填写任务名称", 2000);
                toast.show();
            } else if (Ed_time.getText().toString().equals("请选择时间") && Layout_time_gone.getVisibility() == View.VISIBLE) {
                Toast toast = Toast.makeText(Task_fabu_Activity.this, "请选择年月日", 2000);
                toast.show();
            } else if (hour == "" && Layout_time_gone.getVisibility() == View.VISIBLE) {
                Toast toast = Toast.makeText(Task_fabu_Activity.this, "请选择小时", 2000);
                toast.show();
            } else if (TextUtils.isEmpty(task_taskcontents.getText().toString())
                    && contentTypeLinearLayout.getVisibility() == View.VISIBLE) {
                Toast toast = Toast.makeText(Task_fabu_Activity.this, "请填写任务内容", 2000);
                toast.show();
            } else if (spekTypeLinearLayout.getVisibility() == View.VISIBLE && mDatas.size() == 0) {
                Toast toast = Toast.makeText(Task_fabu_Activity.this, "请录音", 2000);
                toast.show();
            } else {
                // Http_post runs on the worker thread of PostTask_add.
                new PostTask_add().execute();
            }
        }

    }

    /**
     * Loads the superior list on a background thread and passes it to parseJson, which fills
     * plist.
     */
    class getTask_add extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shares the single dialog with getTask_addtwo, through showProgress.
            showProgress(false, "正在加载数据");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A reply of FAILED skips parsing and leaves plist as it was. The dialog is dismissed
            // either way.
            if (!result.equals("FAILED")) {
                System.out.println("---------" + result);
                parseJson(result);
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... params) {
            new Constants();
            List<BasicNameValuePair> pairs = new ArrayList<>();
            // Both key spellings carry the same account.
            pairs.add(new BasicNameValuePair("useraccount", mUserBean.account));
            pairs.add(new BasicNameValuePair("user_account", mUserBean.account));
            String result = HttpUtils.httpPost(pairs, "https://portal.example//JobManagerController/getAccountandParentName");
            return result;
        }
    }

    /**
     * Builds the form fields for a non-cycle task, posts them synchronously, and maps the outcome
     * to success or error. It blocks, so it is called only from the background step of
     * PostTask_add.
     */
    private String Http_post() {
        Constants constants = new Constants();
        HttpPost httpput = new HttpPost(constants.URL_SERVER + Add_url);
        System.out.println(constants.URL_SERVER + Add_url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("creator", mUserBean.name));
        params.add(new BasicNameValuePair("creatoracc", mUserBean.account));
        params.add(new BasicNameValuePair("receiver", btnReceiver.getText().toString().trim()));

        // receiveracc defaults to empty and takes childAccounts for "下发任务" and "请示任务". It is added
        // once, after the type-specific fields.
        BasicNameValuePair parameter = new BasicNameValuePair("receiveracc", "");

        if (((String) spinner_tasktype.getSelectedItem()).equals("下发任务")) {
            // grade is the urgency position: 0 for the first label, 1 for the second.
            params.add(new BasicNameValuePair("grade", sp_level.getSelectedItemPosition()+""));
            params.add(new BasicNameValuePair("limittime", Ed_time.getText().toString()));
            parameter = new BasicNameValuePair("receiveracc", childAccounts);
        } else if (((String) spinner_tasktype.getSelectedItem()).equals("请示任务")) {
            params.add(new BasicNameValuePair("limittime", ""));
            parameter = new BasicNameValuePair("receiveracc", childAccounts);
        }
        params.add(parameter);
        params.add(new BasicNameValuePair("tasktype", (String) spinner_tasktype.getSelectedItem()));
        params.add(new BasicNameValuePair("taskname", task_taskname.getText().toString()));
        params.add(new BasicNameValuePair("taskcontents", task_taskcontents.getText().toString()));

        // datacontent is always sent. It carries the Base64 recording when the speak box is
        // checked or the voice area is shown with a recording, and is empty otherwise.
        parameter = new BasicNameValuePair("datacontent", "");
        if (speakCheckBox.isChecked() || (llAudio.getVisibility() == View.VISIBLE && mDatas.size() > 0)) {
            params.add(new BasicNameValuePair("datatype", "语音"));
            // This reads the first recording. Submit only reaches here with a recording present,
            // through the "请录音" check or the recording test above.
            parameter = new BasicNameValuePair("datacontent", FileToString(mDatas.get(0).getFilePathString()));
            Log.d("######", "录音序列：" + FileToString(mDatas.get(0).getFilePathString()));
        } else {
            params.add(new BasicNameValuePair("datatype", "文字"));
        }
        params.add(parameter);


        HttpResponse httpResponse;
        try {
            // The UTF-8 charset makes non-ASCII text, such as the Chinese type labels and the
            // typed content, encode as UTF-8 bytes in the form body.
            httpput.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            for (int i = 0; i < params.size(); i++) {
                Log.d("######", "新建上传的参数" + params.get(i).getName() + ":" + params.get(i).getValue());
            }
            httpResponse = new DefaultHttpClient().execute(httpput);
            // Any 200 reply counts as success whatever its body. Other codes and any exception
            // return error.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity());
                System.out.println("result:" + result);
                return "success";
            } else {
                Log.d("###", "连接状态码：" + httpResponse.getStatusLine().getStatusCode() + "--" + EntityUtils.toString(httpResponse.getEntity()));
                return "error";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * Runs Http_post off the main thread and reports the result; success closes the screen.
     */
    class PostTask_add extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(false, "正在执行");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            // Only the exact string error counts as failure, which matches what Http_post returns.
            if (result.equals("error")) {
                Toast toast = Toast.makeText(Task_fabu_Activity.this, "上传失败！", 3000);
                toast.show();
            } else {
                Toast toast = Toast.makeText(Task_fabu_Activity.this.getApplicationContext(),
                        "上传成功！", 3000);
                toast.show();
                finish();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... params) {
            String s = Http_post();
            Log.d("###", "返回结果：" + s);
            return s;
        }

    }


    /**
     * Rebuilds plist from the rows array, using key as the title and value as the account and
     * tagging each entry as parent. Returns success, error on malformed JSON, or an empty string
     * for null or empty input; the shown caller ignores the return value.
     */
    public String parseJson(String result) {
        if (result != null && !"".equals(result)) {
            try {
                Log.d("######", "获取到的上级人员列表" + result);
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("rows");

                jbOne = new String[jsonArray.length()];

                if (plist == null) {
                    plist = new ArrayList<ChildInfo>();
                } else {
                    // Clearing rather than replacing keeps the same list object.
                    plist.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    ChildInfo childInfo = new ChildInfo();
                    childInfo.setTitle(jsonObject1.getString("key"));
                    childInfo.setAccount(jsonObject1.getString("value"));
                    childInfo.setType("parent");
                    plist.add(childInfo);
                }
                return "success";
            } catch (Exception localException) {
                localException.printStackTrace();
                return "error";
            }
        }
        return "";

    }

    private void initData() {
        showProgress(false, "");

        AbRequestParams params = new AbRequestParams();

        params.put("userAccount", mUserBean.account);
        params.put("user_account", mUserBean.account);
        mAbHttpUtils = AbHttpUtil.getInstance(Task_fabu_Activity.this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post("https://portal.example//JobManagerController/selectTsManagers", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        clist.clear();
                        Log.d("######", "获取下属列表返回结果" + content);
                        try {
                            JSONObject object = new JSONObject(content);
                            JSONArray jsonArray = object.getJSONArray("treeNodes");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                ChildInfo info = new ChildInfo();
                                info.setAccount(object1.getString("useraccount"));
                                info.setTitle(object1.getString("staffName"));
                                clist.add(info);
                            }
                        } catch (Exception e) {

                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d("######", "获取下属失败" + error.getMessage());
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The subordinate counterpart of parseJson. It reads treeNodes, takes useraccount as the
     * account and staffName as the title, and refills clist.
     */
    public String parseJson_two(String result) {
        if (result != null && !"".equals(result)) {
            try {
                Log.d("######", "获取下级人员信息返回结果：" + result);
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("treeNodes");
                jbTwo = new String[jsonArray.length()];
                if (clist == null) {
                    clist = new ArrayList<ChildInfo>();
                } else {
                    clist.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    ChildInfo childInfo = new ChildInfo();
                    childInfo.setAccount(jsonObject1.getString("useraccount"));
                    childInfo.setTitle(jsonObject1.getString("staffName"));
                    clist.add(childInfo);
                }
                return "success";
            } catch (Exception localException) {
                localException.printStackTrace();
                return "error";
            }
        }
        return "";
    }

    /**
     * Loads the subordinate list in the background and passes it to parseJson_two.
     */
    class getTask_addtwo extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(false, "正在加载数据");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!result.equals("FAILED")) {
                System.out.println("---------" + result);
                parseJson_two(result);
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... params) {
            new Constants();
            List<BasicNameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("userAccount", mUserBean.account));

            pairs.add(new BasicNameValuePair("user_account", mUserBean.account));
            String result = HttpUtils.httpPost(pairs, "https://portal.example//JobManagerController/selectTsManagers");
            return result;
        }
    }

    private void setNumberPickerTextSize(DatePicker datePicker) {
    }


    /**
     * Creates the shared dialog on demand and returns early if it is already showing, so a second
     * caller neither changes the message nor shows a second dialog. Passing false makes it
     * impossible to cancel with back or an outside tap.
     */
    private void showProgress(boolean isCancelable, String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        if (mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();

    }


    /**
     * Opens SuperiorActivity with the selected type and both people lists under the bund extra.
     * The result comes back to onActivityResult under request code 100.
     */
    public void receiverClick(View v) {
        if (spinner_tasktype.getSelectedItem().toString().equals("请选择")) {
            AbToastUtil.showToast(this, "请选择任务类型");
            return;
        }
        Intent intent = new Intent(this, SuperiorActivity.class);
        Bundle bund = new Bundle();
        bund.putString("tasktype", spinner_tasktype.getSelectedItem().toString());
        // The casts hold because both fields are assigned ArrayList instances, and ArrayList
        // implements Serializable.
        bund.putSerializable("plist", (Serializable) plist);
        bund.putSerializable("clist", (Serializable) clist);
        intent.putExtra("bund", bund);
        startActivityForResult(intent, 100);
    }

    /**
     * Reads the whole file into memory and returns it as Base64 text; a missing file or a read
     * error gives an empty string. Base64.DEFAULT inserts line breaks into the output.
     */
    public static String FileToString(String path) {
        File file = new File(path);
        if (file.exists() == false) {
            return "";
        }
        String result = "";
        if (path != null) {
            InputStream in = null;
            try {
                in = new FileInputStream(path);
                byte[] b = read(in);
                byte[] encode = Base64.encode(b, Base64.DEFAULT);
                result = new String(encode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, closes both streams and returns
     * the bytes. A null stream returns null.
     */
    public static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            in.close();
            return bos.toByteArray();
        }
        return null;
    }

    /**
     * Stops and releases any clip still playing when the screen leaves the foreground.
     */
    @Override
    protected void onStop() {
        MediaManager.pause();
        MediaManager.release();
        super.onStop();
    }

    @Override
    public void onScrollStateChange(NumberPicker numberPicker, int i) {

    }

    /**
     * Accepts only request 100 from receiverClick with result code 200. The module extra becomes
     * the button text and the account extra replaces childAccounts, which submit sends as
     * receiveracc. The icon is hidden but keeps its space in the layout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 200) {
            if (data == null) {
                return;
            }
            String moduleName = data.getStringExtra("module");
            childAccounts = "";
            childAccounts = data.getStringExtra("account");
            btnReceiver.setText(moduleName);
            iconImage.setVisibility(View.INVISIBLE);
        }
    }
}

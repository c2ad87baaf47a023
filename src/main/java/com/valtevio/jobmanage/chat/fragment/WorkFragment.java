/*
 * Builds a work home screen with a banner pager, a scrolling notice strip, a customizable shortcut
 * grid (mMoudleAdapter on mCommonGridView) and a fixed module grid (adapter2 on grid2), and routes
 * taps on either grid to activities by exact title string. onCreateView wires the views and starts
 * the notice request. onStart resets the badge counters and fires several independent HTTP count
 * requests; each success callback adds into badgeCount and countshenpi and pushes numbers into
 * both adapters. onResume rebuilds the shortcut list from per-account preference lists. Some of
 * those callbacks also replay cached sign-in data, cached work records and failed vehicle trip
 * records, and every loader shares the single mProgressDialog.
 */
package com.valtevio.jobmanage.chat.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.sliding.AbSlidingPlayView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nickming.view.MyGridView;
import com.valtevio.jobmanage.AddSortActivity;
import com.valtevio.jobmanage.AdminActivity;
import com.valtevio.jobmanage.AskManageActivity;
import com.valtevio.jobmanage.BBSWebActivity;
import com.valtevio.jobmanage.CarNetService;
import com.valtevio.jobmanage.CreateWorkRecordActivity;
import com.valtevio.jobmanage.DWApplication;
import com.valtevio.jobmanage.DaiWeiActivity;
import com.valtevio.jobmanage.Emailctivity;
import com.valtevio.jobmanage.ErrorActivity;
import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.PaymentActivity;
import com.valtevio.jobmanage.PersonnelActivity;
import com.valtevio.jobmanage.PointDouble;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.RemindService;
import com.valtevio.jobmanage.Sign;
import com.valtevio.jobmanage.TaskManageActivity;
import com.valtevio.jobmanage.adapter.HomeViewPagerAdapter;
import com.valtevio.jobmanage.adapter.MoudleAdapter;
import com.valtevio.jobmanage.adapter.MoudleAdapter2;
import com.valtevio.jobmanage.adapter.ViewPagerAdapter;
import com.valtevio.jobmanage.car_manage.CarActivity;
import com.valtevio.jobmanage.car_manage.CarControlActivity;
import com.valtevio.jobmanage.car_manage.FormActivity;
import com.valtevio.jobmanage.car_manage.RemindActivity;
import com.valtevio.jobmanage.car_manage.TopnActivity;
import com.valtevio.jobmanage.cartop.CarTopActivity;
import com.valtevio.jobmanage.chat.bean.TitleBean;
import com.valtevio.jobmanage.chat.event.RefreshTaskCountEvent;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.chat.view.BannerLayout;
import com.valtevio.jobmanage.dao.CarEndDao;
import com.valtevio.jobmanage.dao.CarStartDao;
import com.valtevio.jobmanage.data.CarEndInfo;
import com.valtevio.jobmanage.data.CarStartInfo2;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.data.WageBean;
import com.valtevio.jobmanage.define_flow.QualificationActivity;
import com.valtevio.jobmanage.define_flow.WorkFlowActivity;
import com.valtevio.jobmanage.dw.HiddenLuListActivity;
import com.valtevio.jobmanage.dw.JiaoWeiActivity;
import com.valtevio.jobmanage.dw.XianLuListActivity;
import com.valtevio.jobmanage.dw.XianLuMapActivity;
import com.valtevio.jobmanage.exam.ExamActivity;
import com.valtevio.jobmanage.finance.BudgetActivity;
import com.valtevio.jobmanage.finance.CcActivity;
import com.valtevio.jobmanage.finance.CopyFinanceActivity;
import com.valtevio.jobmanage.finance.LoanActivity;
import com.valtevio.jobmanage.finance.OilCardActivity;
import com.valtevio.jobmanage.finance.OutActivity;
import com.valtevio.jobmanage.finance.ReimbursementActivity;
import com.valtevio.jobmanage.finance.WageActivity;
import com.valtevio.jobmanage.finance.bean.FinanceBean;
import com.valtevio.jobmanage.finance.new_activity.AdminCardActivity;
import com.valtevio.jobmanage.finance.new_activity.ContractInfoActivity;
import com.valtevio.jobmanage.finance.new_activity.MoneyHBListActivity;
import com.valtevio.jobmanage.finance.new_activity.MoneyListActivity;
import com.valtevio.jobmanage.finance.new_activity.NeedListActivity;
import com.valtevio.jobmanage.finance.new_activity.OrderListActivity;
import com.valtevio.jobmanage.finance.new_activity.SettlementListActivity;
import com.valtevio.jobmanage.finance.new_activity.SocialSecurityListActivity;
import com.valtevio.jobmanage.finance.settlement.Coordination;
import com.valtevio.jobmanage.finance.settlement.SettlementActivity;
import com.valtevio.jobmanage.gcgl.GcActivity;
import com.valtevio.jobmanage.gcgl.WorksCheckActivity;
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
import com.valtevio.jobmanage.hfcadministration.AdministrationActivity;
import com.valtevio.jobmanage.message.DemandManager;
import com.valtevio.jobmanage.newworkloadmanagement.NewWorkload;
import com.valtevio.jobmanage.notice.AnnoManagement;
import com.valtevio.jobmanage.notice.VerticalTextview;
import com.valtevio.jobmanage.personnelmanagement.TemporaryRecruitment;
import com.valtevio.jobmanage.productcenter.ProductCenter;
import com.valtevio.jobmanage.push.EventStopPush;
import com.valtevio.jobmanage.reports.EngineActivity;
import com.valtevio.jobmanage.reports.InstrumentActivity;
import com.valtevio.jobmanage.reports.ReportManagerActivity;
import com.valtevio.jobmanage.reports.StaffActivity;
import com.valtevio.jobmanage.reports.VehicleActivity;
import com.valtevio.jobmanage.safe.SafeManageActivity;
import com.valtevio.jobmanage.train_system.TrainSystemListActivity;
import com.valtevio.jobmanage.util.BadgeIntentService;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MaterialDialog;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.NoScrollViewPager;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.util.ViewPagerIndicator;
import com.valtevio.jobmanage.wage.Payroll_detailsActivity;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.simonvt.numberpicker.Scroller;

import org.jivesoftware.smack.packet.MyHistoryRequestIQ;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onCreateView must run before onStart and onResume, because both
 * use mContext, mUserBean, tv_notice, mCommonGridView and the two adapters that are created there,
 * and the count callbacks write into those adapters without null checks.
 */
public class WorkFragment extends Fragment {

    /**
     * Reassigned from AbHttpUtil.getInstance before almost every request, so no method relies on a
     * value left by an earlier call; several methods use their own local AbHttpUtil instead.
     */
    private AbHttpUtil mAbHttpUtils;
    private View mBaseView;
    private MyGridView mCommonGridView;
    private MoudleAdapter mMoudleAdapter;
    private LinearLayout llParent;
    private AbSlidingPlayView mSlidingPlayView = null;
    /**
     * X and Y are parallel tables of 297000 doubles that init(InputStream) fills with alternating
     * values and c2s reads as a grid 660 entries wide. 297000 is 660 × 450, and within the range
     * checks in c2s the largest index reached is 658 + 448 × 660 + 661 = 296999, the last slot.
     */
    public double[] X = new double[297000];
    public double[] Y = new double[297000];
    private UserBean mUserBean;
    /**
     * 0 means the state is unknown (request failed, unparsable, or the server returned -1), 1
     * means doSign may start a sign-in, and 2 means sign-in is done. It is set by getSignInInfo,
     * signIn and signIn2 and read by doSign and initSignBtn.
     */
    private int signInState = 0;
    /**
     * Same scheme for sign-out: 0 unknown, 1 doSign may start a sign-out, 2 already signed out. It
     * is set by getSignOutInfo and signOut.
     */
    private int signOutState = 0;

    /**
     * These become true only when the matching info request returns "0" or "1". initSignBtn keeps
     * re-posting itself every 3 s until both are true.
     */
    private boolean has_get_sign_in_info = false;
    private boolean has_get_sign_out_info = false;
    private Button btnSign;
    private Button btnOut;
    GeoCoder mSearch = null;
    /**
     * Non-null while a sign-in confirmation dialog is open. signIn checks it so repeated calls
     * never stack dialogs, and both dialog buttons reset it to null so the next call can show one
     * again.
     */
    private AbAlertDialogFragment adf = null;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    /**
     * Launcher badge total. onStart sets it to 0, then loadCount, loadUndoCount, loadSafeData and
     * loadRSData each add their share on success, so its value at any moment depends on which
     * responses have already arrived.
     */
    private int badgeCount;

    private NoScrollViewPager mHomeViewPager;
    /**
     * titles and id are parallel lists built by init(): position i holds a label and the icon
     * resource for the same entry, and every removal touches both at the same index.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Integer> id = new ArrayList<>();
    private String[] images;
    /**
     * Gates the self-rescheduling message 6 that advances the banner. Touching the pager and
     * onStop clear it, so a message already queued does not post another one.
     */
    private boolean toloop = true;
    private LinearLayout mLlVgTab;
    private List<ImageView> mDataList = new ArrayList<>();
    private ViewPagerAdapter adapter;
    private BannerLayout bannerLayout;
    private VerticalTextview tv_notice;
    private ArrayList<AnnoManagement> annoManagements;
    /**
     * Window attributes of the host activity, shared by show, treatedPop and onStart. Alpha is set
     * to 0.5 to dim the screen while the notice popup is up and set back to 1 afterwards.
     */
    private WindowManager.LayoutParams lp;
    private PopupWindow pop;
    private int width;
    private LinearLayout ll_notice;
    private int height;


    /**
     * Title that onResume always inserts just before the trailing 更多 entry; the shortcut click
     * handler matches it to open QualificationActivity.
     */
    private static final String QUALIFICATIONS = "任职资格填写";


    /**
     * saveTitle and saveId are parallel lists: position i is the label and the icon of the same
     * shortcut. initDate and refresh always insert into both at the same position, so they stay
     * the same length.
     */
    private List<String> saveTitle = new ArrayList<>();
    private List<Integer> saveId = new ArrayList<>();
    /**
     * After initDate runs, titleList and titleIdList point at the same list objects as saveTitle
     * and saveId, not copies, so clearing or inserting into one pair changes the other.
     */
    private List<Integer> titleIdList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Scratch position used by init() between indexOf and the two remove calls.
     */
    private int index;
    /**
     * Only read in the shown code: onResume calls initDate when it is empty or its first element
     * is null, and the rs and dw loops skip titles it contains.
     */
    private List<String> saveDataList = new ArrayList<>();
    private List<Integer> saveIdList = new ArrayList<>();
    /**
     * Builds the default shortcut list: four fixed entries, then entries unlocked by substrings of
     * the user's fname, then 更多 last. Later inserts use size() - 1 and rely on 更多 staying last.
     * Labels and icons must be added under the same conditions in the same order, or they drift
     * apart. Example: an fname containing only 智慧产品 gives 邮箱, 公告, 定义审批, 论坛, 智慧产品, 更多 with six
     * matching icons.
     */
    private void initDate() {
        saveTitle.add("邮箱");
        saveTitle.add("公告");
        saveTitle.add("定义审批");
        saveTitle.add("论坛");

        // A local copy re-read from storage on each call; it hides the mUserBean field inside this
        // method.
        UserBean mUserBean = Utils.readOAuth(getActivity());
        if (mUserBean.fname.contains("用车之最")){
            saveTitle.add("用车之最");
        }
        if (mUserBean.fname.contains("智慧产品")){
            saveTitle.add("智慧产品");
        }
        if (mUserBean.fname.contains("交维进展")){
            saveTitle.add("交维进展");
        }

        saveTitle.add("更多");
        // A plain reference assignment: from here on titleList is saveTitle.
        titleList=saveTitle;

        saveId.add(R.drawable.email);
        saveId.add(R.drawable.notice);
        saveId.add(R.drawable.zi);
        saveId.add(R.drawable.icon_bbs);
        if (mUserBean.fname.contains("用车之最")){
            saveId.add(R.mipmap.cartop);
        }
        if (mUserBean.fname.contains("智慧产品")){
            saveId.add(R.mipmap.zhcp);
        }
        if (mUserBean.fname.contains("交维进展")){
            saveId.add(R.mipmap.icon_jiaowei);
        }

        saveId.add(R.drawable.more);
        titleIdList=saveId;
    }

    /**
     * Inserts a shortcut just before the trailing 更多 in both parallel lists, then replaces the
     * grid adapter so the new order is shown. Example: [邮箱, 更多] with title X becomes [邮箱, X, 更多].
     * It needs mContext and mCommonGridView from onCreateView, and it does not check for a title
     * that is already present.
     */
    public void refresh(String title, int id) {

        saveTitle.add(saveTitle.size() - 1, title);
        saveId.add(saveId.size() - 1, id);
        LogDog.i("保存的saveTitle=" + saveTitle + ",共有" + saveTitle.size());
        LogDog.i("保存的saveId=" + saveId);
        mMoudleAdapter = new MoudleAdapter(saveTitle, saveId, mContext);
        mCommonGridView.setAdapter(mMoudleAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first because nearly every helper below uses mContext instead of calling getActivity
        // again.
        mContext = getActivity();
        mBaseView = inflater.inflate(R.layout.fragment_work, null);
        // onCreateView can run again for the same fragment instance while the registration lasts
        // until onDestroy. The isRegistered check avoids registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // mUserBean must be loaded before setimageId and findView, which build preference keys and
        // requests from its account. findView must come before initVPHome, which needs
        // mHomeViewPager and mLlVgTab.
        mUserBean = Utils.readOAuth(mContext);
        setimageId();
        findView(mBaseView);
        initVPHome();
        // adapter2 decides which modules to show from the user's fname. grid2 itself is looked up
        // inside findView, so this line must follow it.
        adapter2 = new MoudleAdapter2(mContext, mUserBean.fname);
        grid2.setAdapter(adapter2);
        // ColorDrawable(0) is fully transparent, which hides the default highlight drawn behind a
        // pressed grid item.
        grid2.setSelector(new ColorDrawable(0));


        grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing is by exact label text, so a label changed in MoudleAdapter2 must be
                // changed here too. A title with no branch does nothing.
                String title = adapter2.getItem(position).toString();
                if (title.equals("任务管理")) {
                    Intent intent1 = new Intent(mContext, TaskManageActivity.class);
                    startActivity(intent1);
                } else if (title.equals("请示汇报")) {
                    Intent intent1 = new Intent(mContext, AskManageActivity.class);
                    startActivity(intent1);
                } else if (title.equals("工作管理")) {
                    Intent intent1 = new Intent(mContext, CreateWorkRecordActivity.class);
                    startActivity(intent1);
                } else if (title.equals("人事管理")) {
                    Intent intent1 = new Intent(mContext, PersonnelActivity.class);
                    startActivity(intent1);
                } else if (title.equals("行政管理")) {
                    Intent intent1 = new Intent(getActivity(), AdminActivity.class);
                    startActivity(intent1);
                } else if (title.equals("财务管理")) {
                    Intent intent = new Intent(getActivity(), CopyFinanceActivity.class);
                    startActivity(intent);
                } else if (title.equals("工程管理")) {
                    Intent intent = new Intent(getActivity(), GcActivity.class);

                    startActivity(intent);
                } else if (title.equals("代维管理")) {
                    Intent intent1 = new Intent(mContext, DaiWeiActivity.class);
                    // Passes the two counts stored by the latest successful initCount. Before that
                    // response arrives they are still the int default 0.
                    intent1.putExtra("ask_conunt", ask_conunt);
                    intent1.putExtra("taskManage_conunt", taskManage_conunt);
                    startActivity(intent1);
                } else if (title.equals("车辆管理")) {
                    Intent i = new Intent(mContext, CarActivity.class);
                    startActivity(i);
                }
else if (title.equals("任务流程")) {
                    Intent i = new Intent(mContext, TemporaryRecruitment.class);
                    startActivity(i);
                }else if (title.equals("触发报错")){
                    Intent intent = new Intent(mContext, ErrorActivity.class);
                    startActivity(intent);
                }
            }
        });
        return mBaseView;
    }

    /**
     * Generic notice dialog. The shortcut grid shows it for 数据填报 and for any title with no branch.
     */
    private void showDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext)
                .setTitle("温馨提示")
                .setMessage("Sorry,您访问的功能正在施工中...");
        mMaterialDialog.setPositiveButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.show();
    }

    /**
     * Shows the server-supplied text from obdNotOnline with a single dismiss button.
     */
    private void showDialog2(String res) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext)
                .setTitle("车辆OBD异常提醒")
                .setMessage(res);
        mMaterialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.show();
    }


    /**
     * Fills the sliding view with two fixed images, slows its scroll through setDefaultDuration,
     * and starts auto-play. The touch listener pauses play while a finger is down or moving and
     * resumes it on release.
     */
    private void initSildView(View view) {
        mSlidingPlayView = (AbSlidingPlayView) view.findViewById(R.id.mAbSlidingPlayView);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.play_view_item, null);
        ImageView mPlayImage = (ImageView) view1.findViewById(R.id.mPlayImage);
        mPlayImage.setBackgroundResource(R.drawable.vg_one);
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.play_view_item, null);
        ImageView mPlayImage2 = (ImageView) view2.findViewById(R.id.mPlayImage);
        mPlayImage2.setBackgroundResource(R.drawable.vg_tow);
        mSlidingPlayView.addView(view1);
        mSlidingPlayView.addView(view2);
        setDefaultDuration();
        mSlidingPlayView.startPlay();
        mSlidingPlayView.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mSlidingPlayView.stopPlay();
                        break;
                    case MotionEvent.ACTION_UP:
                        mSlidingPlayView.startPlay();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Replaces the private field "mScroller" of AbSlidingPlayView by reflection with a Scroller
     * whose two startScroll overloads always use 1000 ms. If the library has no field of that
     * name, NoSuchFieldException is only logged and the default speed stays.
     */
    private void setDefaultDuration() {
        try {
            Field mField = AbSlidingPlayView.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            Scroller mScroller = new Scroller(getActivity(),
                    new LinearInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy,
                                        int duration) {

                    // The duration argument is ignored on purpose; every page change animates over
                    // 1000 ms.
                    super.startScroll(startX, startY, dx, dy, 1000);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, 1000);
                }
            };
            mField.set(mSlidingPlayView, mScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private MoudleAdapter2 adapter2;
    /**
     * ask_conunt and taskManage_conunt hold the qings and xiafa counts from initCount and are
     * passed on when 代维管理 is tapped.
     */
    private int ask_conunt;
    private int taskManage_conunt;

    /**
     * Looks up the views and wires their listeners. getWinodSize runs before the banner height is
     * computed from width, addFragment refreshes titles and id through init(), and initNotice
     * starts the notice request. The shortcut grid then gets an adapter over titleList, which
     * onResume later replaces.
     */
    private void findView(View view) {
        LogDog.i("findViewfindViewfindView = " + view);
        ((RelativeLayout) view.findViewById(R.id.rv_test)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIq();
            }
        });
        llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
        mSlidingPlayView = (AbSlidingPlayView) view.findViewById(R.id.mAbSlidingPlayView);
        btnOut = (Button) view.findViewById(R.id.btn_out);
        grid2 = (MyGridView) view.findViewById(R.id.gd_moudle2);
        MyClickListener mListener = new MyClickListener();

        btnOut.setOnClickListener(mListener);
        tv_notice = (VerticalTextview) view.findViewById(R.id.tv_notice);
        // setTextStillTime and setAnimTime below keep each notice on screen for 3000 ms and
        // animate the change over 300 ms.
        tv_notice.setText(14, 5, getResources().getColor(R.color.color_notice));
        tv_notice.setTextStillTime(3000);
        tv_notice.setAnimTime(300);
        ll_notice = (LinearLayout) view.findViewById(R.id.ll_notice);

        getWinodSize();

        mHomeViewPager = (NoScrollViewPager) view.findViewById(R.id.vg_home);
        // Height is 0.68 of the screen width, truncated to int. Example: width 1080 gives a height
        // of 734.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                (int) (width * 0.68));
        mHomeViewPager.setLayoutParams(params);
        mLlVgTab = (LinearLayout) view.findViewById(R.id.ll_points);

        addFragment();

        tv_notice.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // annoManagements is assigned only when initNotice succeeds; the strip is hidden
                // until then, so taps arrive only after the list exists.
                if (annoManagements.size() == 0) {
                    AbToastUtil.showToast(mContext, "公告数据丢失!");
                } else {
                    show(annoManagements.get(position));
                }
            }
        });

        initNotice();

        LogDog.i("saveDataList=" + saveDataList + ",用户=" + mUserBean.account);

        LogDog.i("去获取数据");
        mCommonGridView = (MyGridView) view.findViewById(R.id.gv_common);
        // Built here with whatever titleList holds at this moment; onResume rebuilds titleList and
        // installs a new adapter each time the fragment resumes.
        mMoudleAdapter = new MoudleAdapter(titleList, titleIdList, mContext);
        mCommonGridView.setAdapter(mMoudleAdapter);
        mCommonGridView.setSelector(new ColorDrawable(0));
        mCommonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty title is ignored. Any other title is compared by exact text, and those
                // with no branch fall through to showDialog.
                String title = mMoudleAdapter.getItem(position).toString();
                if (title.length() > 0) {
                    if (title.equals("打卡信息")) {
                        Intent intent1 = new Intent(mContext, Sign.class);
                        startActivity(intent1);
                    } else if (title.equals("信息推进")) {
                        Intent intent1 = new Intent(mContext, DemandManager.class);
                        startActivity(intent1);
                    } else if (title.equals("车辆管控")) {
                        Intent i = new Intent(mContext, CarActivity.class);
                        startActivity(i);
                    } else if (title.equals("车辆报表")) {
                        Intent i = new Intent(mContext, FormActivity.class);
                        startActivity(i);
                    } else if (title.equals("回款跟进")) {
                        Intent i = new Intent(mContext, PaymentActivity.class);
                        startActivity(i);
                    } else if (title.equals("邮箱")) {
                        Intent intent1 = new Intent(mContext, Emailctivity.class);
                        startActivity(intent1);
                    } else if (title.equals("定义审批")) {
                        Intent intent1 = new Intent(mContext, WorkFlowActivity.class);
                        startActivity(intent1);
                    } else if (title.equals("更多")) {
                        Intent intent1 = new Intent(mContext, AddSortActivity.class);
                        // The casts succeed because titleList and titleIdList hold ArrayList
                        // instances from initDate or from the field initializers.
                        intent1.putStringArrayListExtra("titleList", (ArrayList<String>) titleList);
                        intent1.putIntegerArrayListExtra("titleIdList", (ArrayList<Integer>) titleIdList);
                        startActivity(intent1);
                    } else if (title.equals("数据填报")) {
                        showDialog();
                    } else if (title.equals("车辆监控")) {
                        Intent i = new Intent(mContext, CarControlActivity.class);
                        startActivity(i);
                    } else if (title.equals("TOPN分析")) {
                        Intent i = new Intent(mContext, TopnActivity.class);
                        startActivity(i);
                    }
else if (title.equals("代维报表")) {
                        Intent i = new Intent(mContext, ReportManagerActivity.class);
                        startActivity(i);
                    } else if (title.equals("提醒功能")) {
                        Intent i = new Intent(mContext, RemindActivity.class);
                        startActivity(i);
                    } else if (title.equals("任务管理")) {
                        Intent intent1 = new Intent(mContext, TaskManageActivity.class);
                        startActivity(intent1);
                    } else if (title.equals("请示汇报")) {
                        Intent intent1 = new Intent(mContext, AskManageActivity.class);
                        startActivity(intent1);
                    } else if (title.equals("工作管理")) {
                        Intent intent1 = new Intent(mContext, CreateWorkRecordActivity.class);
                        startActivity(intent1);
                    } else if (title.equals("公告")) {
                        // Opens the first notice from the list initNotice fetched, or shows a
                        // toast while the list is still null or empty.
                        if (annoManagements == null || annoManagements.size() == 0) {
                            AbToastUtil.showToast(mContext, "暂无公告数据");
                        } else {
                            show(annoManagements.get(0));
                        }
                    } else if (title.equals("借款审批")) {
                        Intent i = new Intent(mContext, LoanActivity.class);
                        startActivity(i);
                    } else if (title.equals("报销审批")) {
                        Intent i = new Intent(mContext, ReimbursementActivity.class);
                        startActivity(i);
                    } else if (title.equals("充值审批[生产用车]")) {
                        Intent i = new Intent(mContext, OilCardActivity.class);
                        startActivity(i);
                    } else if (title.equals("抄送信息")) {
                        Intent i = new Intent(mContext, CcActivity.class);
                        startActivity(i);
                    } else if (title.equals("人员报表")) {
                        Intent i = new Intent(mContext, StaffActivity.class);
                        startActivity(i);
                    } else if (title.equals("仪器报表")) {
                        Intent i = new Intent(mContext, InstrumentActivity.class);
                        startActivity(i);
                    } else if (title.equals("油机报表")) {
                        Intent i = new Intent(mContext, EngineActivity.class);
                        startActivity(i);
                    } else if (title.equals("车辆统计")) {
                        Intent i = new Intent(mContext, VehicleActivity.class);
                        startActivity(i);
                    } else if (title.equals("工资支付审批")) {
                        Intent i = new Intent(mContext, WageActivity.class);
                        startActivity(i);
                    } else if (title.equals("结算申请审批")) {
                        Intent i = new Intent(mContext, OutActivity.class);
                        startActivity(i);
                    } else if (title.equals("付款预算申请审批")) {
                        Intent i = new Intent(mContext, BudgetActivity.class);
                        startActivity(i);
                    } else if (title.equals("用车之最")) {
                        Intent i = new Intent(mContext, CarTopActivity.class);
                        startActivity(i);
                    } else if (title.equals("考试系统")) {
                        Intent i = new Intent(mContext, ExamActivity.class);
                        startActivity(i);
                    } else if (title.equals("工作量管理")) {
                        Intent i = new Intent(mContext, NewWorkload.class);
                        startActivity(i);
                    } else if (title.equals("工作量审核")) {
                        Intent i = new Intent(mContext, WorksCheckActivity.class);
                        startActivity(i);
                    } else if (title.equals("培训系统")) {
                        Intent i = new Intent(mContext, TrainSystemListActivity.class);
                        startActivity(i);
                    } else if (title.equals("充值审批[行政用车]")) {
                        Intent i = new Intent(mContext, AdminCardActivity.class);
                        startActivity(i);
                    } else if (title.equals("充值审批[备用金]")) {
                        Intent i = new Intent(mContext, MoneyListActivity.class);
                        startActivity(i);
                    } else if (title.equals("备用金划拨审批")) {
                        Intent i = new Intent(mContext, MoneyHBListActivity.class);
                        startActivity(i);
                    } else if (title.equals("社保支付审批")) {
                        Intent i = new Intent(mContext, SocialSecurityListActivity.class);
                        startActivity(i);
                    } else if (title.equals("结算资料审批")) {
                        Intent i = new Intent(mContext, SettlementListActivity.class);
                        startActivity(i);
                    } else if (title.equals("暂估外协成本审批")) {
                        Intent i = new Intent(mContext, SettlementActivity.class);
                        startActivity(i);
                    } else if (title.equals("结算申请审批（新）")) {
                        Intent i = new Intent(mContext, Coordination.class);
                        startActivity(i);
                    }
                    else if (title.equals("合同审批")) {
                        Intent i = new Intent(mContext, ContractInfoActivity.class);
                        startActivity(i);
                    } else if (title.equals("任务审批")) {
                        Intent i = new Intent(mContext, TaskListActivity.class);
                        startActivity(i);
                    } else if (title.equals("子合同审批")) {
                        Intent i = new Intent(mContext, CompactListActivity.class);
                        startActivity(i);
                    } else if (title.equals("物资出库审批")) {
                        Intent i = new Intent(mContext, OutPutListActivity.class);
                        startActivity(i);
                    } else if (title.equals("工作量审批")) {
                        Intent i = new Intent(mContext, WorkloadListActivity.class);
                        startActivity(i);
                    } else if (title.equals("外管证审批")) {
                        Intent i = new Intent(mContext, OuterPassListActivity.class);
                        startActivity(i);
                    } else if (title.equals("开票审批")) {
                        Intent i = new Intent(mContext, InvoiceListActivity.class);
                        startActivity(i);
                    } else if (title.equals("付款审批")) {
                        Intent i = new Intent(mContext, PaymentListActivity.class);
                        startActivity(i);
                    } else if (title.equals("收入确认审批")) {
                        Intent i = new Intent(mContext, RevenueListActivity.class);
                        startActivity(i);
                    } else if (title.equals("成本确认审批")) {
                        Intent i = new Intent(mContext, CostListActivity.class);
                        startActivity(i);
                    } else if (title.equals("关键节点审批")) {
                        Intent i = new Intent(mContext, NodeListActivity.class);
                        startActivity(i);
                    } else if (title.equals("立项审批")) {
                        Intent i = new Intent(mContext, AdministrationActivity.class);
                        startActivity(i);
                    } else if (title.equals("安全管理")) {
                        Intent i = new Intent(mContext, SafeManageActivity.class);
                        startActivity(i);
                    } else if (title.equals("站址采集")) {
                        Intent i = new Intent(mContext, XianLuMapActivity.class);
                        startActivity(i);
                    } else if (title.equals("交维进展")) {
                        Intent i = new Intent(mContext, JiaoWeiActivity.class);
                        startActivity(i);
                    } else if (title.equals("隐患上报")) {
                        Intent i = new Intent(mContext, HiddenLuListActivity.class);
                        startActivity(i);
                    } else if (title.equals("线路采集")) {
                        Intent i = new Intent(mContext, XianLuListActivity.class);
                        startActivity(i);
                    } else if (title.equals("需求审批")) {
                        Intent i = new Intent(mContext, NeedListActivity.class);
                        startActivity(i);
                    } else if (title.equals("工作排序")) {
                        Intent i = new Intent(mContext, OrderListActivity.class);
                        startActivity(i);
                    } else if (title.equals("智慧产品")) {
                        Intent i = new Intent(mContext, ProductCenter.class);
                        startActivity(i);
                    } else if (title.equals("任务流程")) {
                        Intent i = new Intent(mContext, TemporaryRecruitment.class);
                        startActivity(i);
                    } else if (title.equals("论坛")) {
                        Intent intent = new Intent(mContext, BBSWebActivity.class);
                        startActivity(intent);

                    } else if (title.equals("ISDP+")) {
                        // Builds an explicit-component intent for a separate app, using a package
                        // and activity name from that app. If it is not installed, startActivity
                        // throws ActivityNotFoundException, which is caught and logged, so the tap
                        // does nothing visible.
                        Intent intent = new Intent();
                        intent.setClassName("com.huawei.it.isdp.main.beta",
                                "com.huawei.it.ed.main.ui.activity.StartActivity");
                        intent.putExtra("f", "com.valtevio.jobmanage");
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (title.equals(QUALIFICATIONS)) {
                        // Starts QualificationActivity through its own start helper, using the
                        // title that onResume always inserts.
                        QualificationActivity.start(mContext);
                    } else {
                        // Every title without its own branch ends here.
                        showDialog();
                    }
                }
            }
        });
    }
    /**
     * Stores the default display size in pixels in the width and height fields. findView needs
     * width before it sizes the banner pager.
     */
    public  void getWinodSize(){
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
      this.width = outMetrics.widthPixels;
        this.height = outMetrics.heightPixels;
        LogDog.i("屏幕宽="+width);
        LogDog.i("屏幕高"+height);
    }
    /**
     * Only refreshes titles and id through init(); the bundle and manager created after it are
     * local and go nowhere.
     */
    private void addFragment() {

        init();


        List<Fragment> fragments = new ArrayList<>();
        Bundle bundle2 = new Bundle();
        bundle2.putStringArrayList("titles", titles);
        bundle2.putIntegerArrayList("ids", id);
        FragmentManager fragmentManager = getChildFragmentManager();
    }


    /**
     * Rebuilds titles and id from the resource arrays title1 and image1, which must have the same
     * length and order. It then drops 回款跟进, 报表管理 and 打卡信息 unless fname contains the matching
     * permission word, and removes all three when fname is empty. It returns true when more than 8
     * entries remain. Example: 10 resource entries with none of the words gives 7 and false.
     */
    private boolean init() {
        titles.clear();
        id.clear();
        images = mContext.getResources().getStringArray(R.array.title1);
        TypedArray array = mContext.getResources().obtainTypedArray(R.array.image1);

        for (int i = 0; i < images.length; i++) {

            // getResourceId falls back to 0 when entry i is not a resource reference.
            Integer resId = array.getResourceId(i, 0);
            id.add(resId);
            titles.add(images[i]);
        }
        String fname = mUserBean.fname;
        if (TextUtils.isEmpty(fname)) {
            // Each of the three titles must exist in title1. indexOf returns -1 for a missing one,
            // and remove(-1) throws IndexOutOfBoundsException. Because index is a primitive int,
            // id.remove(index) removes by position, not by Integer value.
            index = titles.indexOf("回款跟进");
            titles.remove(index);
            id.remove(index);
            index = titles.indexOf("报表管理");
            titles.remove(index);
            id.remove(index);
            index = titles.indexOf("打卡信息");
            titles.remove(index);
            id.remove(index);
        } else {
            if (!fname.contains("回款功能")) {
                index = titles.indexOf("回款跟进");
                titles.remove(index);
                id.remove(index);
            }
            if (!fname.contains("终端报表")) {
                index = titles.indexOf("报表管理");
                titles.remove(index);
                id.remove(index);
            }
            if (!fname.contains("打卡管理")) {
                index = titles.indexOf("打卡信息");
                titles.remove(index);
                id.remove(index);
            }
        }

        // Example: 10 entries minus two removed gives 8, which is not more than 8, so the result
        // is false.
        if (titles.size() > 8) {
            return true;
        }
        return false;
    }


    /**
     * Posts the account to the notice query with a 10 s timeout. On success it first sends message
     * 8, which replays cached work records, and only then parses, so the replay runs even when
     * parsing fails. Each row needs announcementName, content and createTime; a missing one throws
     * and hides the strip.
     */
    private void initNotice() {
        mAbHttpUtils = AbHttpUtil.getInstance(mContext);
        AbRequestParams params = new AbRequestParams();
        UserBean readOAuth = Utils.readOAuth(getContext());
        String account = readOAuth.account;
        params.put("user_account", account);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + Constants.URL_NOTICE_QUERY,
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbToastUtil.showToast(getActivity(), "网络连接异常!");
                        Log.d("######", "获取公告失败" + error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        JSONObject object = null;
                        try {
                            LogDog.i("res=" + content);
                            // Message 8 is sent on every successful notice response, so cached
                            // work submission is retried each time this fragment's view is created
                            // and the request succeeds.
                            mHandler.sendEmptyMessage(8);
                            object = new JSONObject(content);
                            JSONArray mArray = object.getJSONArray("rows");
                            int length = mArray.length();
                            // A new list replaces the old one, so tap handlers always see the
                            // latest complete result and never a half-filled list.
                            annoManagements = new ArrayList<AnnoManagement>();
                            for (int i = 0; i < length; i++) {
                                AnnoManagement annoManagement = new AnnoManagement();
                                JSONObject mObject = mArray.getJSONObject(i);
                                annoManagement.setAnnouncementName(mObject.getString("announcementName"));
                                annoManagement.setContent(mObject.getString("content"));
                                annoManagement.setCreateTime(mObject.getString("createTime"));
                                annoManagements.add(annoManagement);
                            }
                            // Only the names go to the scrolling strip; positions in notices match
                            // positions in annoManagements, which the strip's click handler relies
                            // on.
                            if (annoManagements.size() > 0) {
                                int size = annoManagements.size();
                                ArrayList<String> notices = new ArrayList<String>();
                                for (int i = 0; i < size; i++) {
                                    notices.add(annoManagements.get(i).getAnnouncementName());
                                }
                                tv_notice.setTextList(notices);
                                ll_notice.setVisibility(View.VISIBLE);
                            } else {
                                ll_notice.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Log.d("###", "解析数据出错");
                            LogDog.e("公告解析数据出错=" + e.getLocalizedMessage());
                            ll_notice.setVisibility(View.GONE);
                            AbToastUtil.showToast(getActivity(), "数据解析异常!");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Shows one notice in a focusable popup centered on screen and dims the activity window to
     * alpha 0.5 until the popup is dismissed. The popup is sized from the current display metrics.
     */
    protected void show(AnnoManagement annoManagement) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        pop = new PopupWindow(mContext);
        View views = LayoutInflater.from(mContext).inflate(R.layout.notice_item, null, false);
        pop.setContentView(views);
        // A background drawable is set so that outside touches dismiss the popup; on older Android
        // versions a PopupWindow without a background ignores outside touches.
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Width is 4/5 and height 3/4 of the screen. Example: 1080 × 1920 gives 864 × 1440.
        int width2 = width - width / 5;
        int height2 = height - height / 4;
        pop.setWidth(width2);
        pop.setHeight(height2);
        // Restores full opacity however the popup closes, whether by an outside touch, the back
        // key or the close button.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
        pop.showAtLocation(views, Gravity.CENTER, 0, 0);
        treatedPop(views, annoManagement);
    }


    /**
     * Fills the popup's title, time and body from the notice. The close button restores alpha and
     * dismisses; the dismiss listener set in show restores alpha again, which does no harm.
     */
    protected void treatedPop(View views, AnnoManagement annoManagement) {
        TextView tvTitle = (TextView) views.findViewById(R.id.tv_notice_title);
        TextView tvTime = (TextView) views.findViewById(R.id.tv_notice_time);
        Button btnClost = (Button) views.findViewById(R.id.btn_clost);
        TextView tvCont = (TextView) views.findViewById(R.id.tv_notice_content);
        tvTitle.setText(annoManagement.getAnnouncementName());
        tvTime.setText("通知时间:" + annoManagement.getCreateTime());
        tvCont.setText(annoManagement.getContent());
        btnClost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
                pop.dismiss();

            }
        });


    }

    /**
     * Checks the payroll password for the current month. It disables llParent while the request
     * runs. A result of 0 shows a wrong-password toast; any other value opens
     * Payroll_detailsActivity for result code 102. A response without "result" changes nothing. It
     * requires pop to already exist, since success dismisses it.
     */
    protected void findAll(final String pwd, final String account) {

        llParent.setEnabled(false);
        AbRequestParams params = new AbRequestParams();
        mAbHttpUtils = AbHttpUtil.getInstance(mContext);
        params.put("UserAccount", account);
        // The month comes from the device clock, formatted by sdfDate2 as year and two-digit
        // month.
        params.put("YearMonth", sdfDate2(new Date().getTime()));
        params.put("Password", pwd);
        mAbHttpUtils.post("https://hr.corp.example//ImportSalaryController/getSalaryInfo",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbToastUtil.showToast(mContext, content);
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(content);
                            if (!object.isNull("result")) {
                                if (object.getInt("result") == 0) {
                                    AbToastUtil.showToast(mContext, "密码错误!");
                                    llParent.setEnabled(true);
                                } else {
                                    llParent.setEnabled(true);
                                    Intent pd = new Intent(mContext, Payroll_detailsActivity.class);
                                    pd.putExtra("pwd", pwd);
                                    pd.putExtra("account", account);
                                    pop.dismiss();
                                    startActivityForResult(pd, 102);
                                }
                            }
                        } catch (JSONException e) {
                            Log.d("###", e.getMessage());
                            AbToastUtil.showToast(mContext, "有一个未知错误!");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * Formats a millisecond time with the default locale and time zone as "yyyy-MM", for example
     * year plus "-03" for the third month.
     */
    private String sdfDate2(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(time);
    }

    /**
     * Acts on the cached sign states. State 1 signs in, resolving the address first when the
     * cached location has none. State 2 with sign-out state 1 signs out, unless sign-in was under
     * an hour ago. The other states only show toasts. Both actions read Utils.mBdLocation, so a
     * location must already be available.
     */
    private void doSign() {
        if (0 == signInState) {
            AbToastUtil.showToast(mContext, "未获取到打卡信息");
        } else if (1 == signInState) {
            if (TextUtils.isEmpty(Utils.mBdLocation.getAddrStr())) {
                getAddrByLocation(0);
            } else {
                signIn("");
            }
        }
        else if (2 == signInState) {
            if (1 == signOutState) {
                SharedPreferences sp = mContext.getSharedPreferences("jobManage", Context.MODE_PRIVATE);
                String user = sp.getString("user", "");
                // The sign-in time is stored under the user name plus "_sign" by signIn. If
                // nothing is stored, 100000 ms is returned, which makes the gap below very large,
                // so the one-hour check passes.
                long time = sp.getLong(user + "_sign", 100000L);
                Log.d("#######", "获取" + user + "签到保存的签到时间：" + time);
                long newTime = changeTime(Utils.mBdLocation.getTime());
                Log.d("#######", "获取现在时间：" + newTime);
                // Minutes between now and the stored sign-in. Example: signed in at 08:00, now
                // 08:45 gives 45, which is blocked; at 09:01 it gives 61 and sign-out proceeds. A
                // negative gap, when the clock is earlier than the stored time, also proceeds.
                long day = (newTime - time) / (60 * 1000);
                if (day >= 0 && day < 60) {
                    AbToastUtil.showToast(mContext, "打卡一个小时以内不能签退");
                    return;
                }
                if (TextUtils.isEmpty(Utils.mBdLocation.getAddrStr())) {
                    getAddrByLocation(1);
                } else {
                    signOut("");
                }
            } else if (2 == signOutState) {
                AbToastUtil.showToast(mContext, "您今天已经签退过了");
            } else if (0 == signOutState) {
                AbToastUtil.showToast(mContext, "未获取到签退信息");
            }
        }
    }

    /**
     * Loads the offset table only when X[6] or X[90] is still 0, which serves as the not-loaded
     * marker. Loading runs on a new thread, so initComplete is then called on that worker thread,
     * not the main thread, and it is called even when loading failed.
     */
    private void initXY(final MyCallBack callBack) {
        if (X[6] == 0 || X[90] == 0) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Log.d("######", "正在初始化文件");
                        InputStream inputStream = getResources().getAssets().open("axisoffset.dat");
                        init(inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callBack.initComplete();
                }
            }).start();
        } else {
            callBack.initComplete();
        }
    }


    // Reads the offset table: entries alternate between X and Y, stored as int * 100000.
    public void init(InputStream resource) throws Exception {
        // An even read index goes to X[index / 2] and an odd one to Y[(index - 1) / 2]; in index -
        // 1 >> 1 the subtraction binds tighter than the shift. Example: reads 0, 1, 2, 3 fill
        // X[0], Y[0], X[1], Y[1], and a stored int 12345 becomes 0.12345.
        int index = 0;
        ObjectInputStream ins = new ObjectInputStream(resource);
        try {
            // There is no fixed count: the loop reads while available() reports bytes that can be
            // read without blocking, and a stream with more pairs than X and Y can hold would
            // throw ArrayIndexOutOfBoundsException.
            while (ins.available() > 0) {
                if ((index & 1) == 1) {
                    Y[index - 1 >> 1] = ins.readInt() / 100000.0D;
                } else {
                    X[index >> 1] = ins.readInt() / 100000.0D;
                }
                index++;
            }
        } finally {
            // Closed in finally so the asset stream is released even when a read throws.
            ins.close();
        }
    }

    // Iteratively corrects a coordinate with the bilinearly interpolated offset table (0.1 degree grid, 660 columns).
    public PointDouble c2s(PointDouble point_wgs) {
        // Starts from a copy of the input, so the caller's point is never changed. Each of up to
        // 10 passes reads the four table corners around the current estimate and moves the
        // estimate. If the estimate leaves the range, the original input is returned and earlier
        // passes are discarded.
        PointDouble point_cylc = new PointDouble(point_wgs.x, point_wgs.y);
        for (int i = 10; i > 0; i--) {

            // These bounds keep every table index used below inside X and Y. The lower edges sit
            // slightly below 72 and 10, where the int cast truncates toward zero to cell 0.
            if (point_cylc.x >= 71.9989D && point_cylc.x <= 137.8998D && point_cylc.y >= 9.9997D
                    && point_cylc.y <= 54.8996D) {

                double x = point_cylc.x - 72.0D;

                double y = point_cylc.y - 10.0D;

                // Cell index and fractional position inside the cell. Example: x = 100.05, y =
                // 30.03 gives x offset 28.05, xi = 280, ax ≈ 0.5, and y offset 20.03, yi = 200, ay
                // ≈ 0.3. The base index is 280 + 200 × 660 = 132280, its right neighbour is +1,
                // and the row above is +660 and +661.
                int xi = (int) (x * 10.0D);

                int yi = (int) (y * 10.0D);

                double ax = (x - xi * 0.1D) * 10.0D;

                double ay = (y - yi * 0.1D) * 10.0D;

                // Bilinear weights: (1-ax)(1-ay) for the base cell, ax(1-ay) for the right one,
                // ax·ay for the upper right and (1-ax)ay for the upper one. With ax = 0.5 and ay =
                // 0.3 these are 0.35, 0.35, 0.15 and 0.15, which sum to 1.
                double wx = point_wgs.x + point_cylc.x;

                double wy = point_wgs.y + point_cylc.y;

                wx -= (1.0D - ax) * (1.0D - ay) * X[(xi + yi * 660)];

                wx -= ax * (1.0D - ay) * X[(xi + yi * 660 + 1)];

                wx -= ax * ay * X[(xi + yi * 660 + 660 + 1)];

                wx -= (1.0D - ax) * ay * X[(xi + yi * 660 + 660)];

                // The new x is the average of wx and the previous estimate. ax and ay were
                // computed before this line, so the y update below still uses the same cell as the
                // x update.
                point_cylc.x = ((wx + point_cylc.x) / 2.0);

                wy -= (1.0D - ax) * (1.0D - ay) * Y[(xi + yi * 660)];

                wy -= ax * (1.0D - ay) * Y[(xi + yi * 660 + 1)];

                wy -= ax * ay * Y[(xi + yi * 660 + 660 + 1)];

                wy -= (1.0D - ax) * ay * Y[(xi + yi * 660 + 660)];

                point_cylc.y = ((wy + point_cylc.y) / 2.0);

            } else {
                return point_wgs;
            }
        }
        return point_cylc;
    }

    /**
     * Rounds with BigDecimal rounding mode 4, which is ROUND_HALF_UP. new BigDecimal(double) keeps
     * the exact binary value of the argument. Example: 1.25 at scale 1 gives 1.3.
     */
    public double doubleFormat(double val, int scale) {
        BigDecimal bigDecimal = new BigDecimal(val);
        BigDecimal setScale = bigDecimal.setScale(scale, 4);
        return setScale.doubleValue();
    }


    /**
     * Fetches unread request and issued-task counts for the user. Each count is capped at 99 for
     * display and pushed into both adapters. grade, when present, goes to quake. Parse errors are
     * swallowed silently, but the progress dialog is still dismissed after the try.
     */
    private void initCount() {
        if (true) {
            AbRequestParams param = new AbRequestParams();
            param.put("status", "未阅");
            param.put("receiver", mUserBean.name);
            param.put("receiveracc", mUserBean.account);
            param.put("user_account", mUserBean.account);
            mAbHttpUtils = AbHttpUtil.getInstance(mContext);
            mAbHttpUtils.setTimeout(10000);
            mAbHttpUtils.post(Constants.URL_SERVER + "/LeaderWorkController/getWorkCount", param, new AbStringHttpResponseListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }


                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    LogDog.i("获取未阅数量失败" + error.getMessage());
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    JSONObject json;
                    try {
                        json = new JSONObject(content);
                        // Both fields are read as strings and parsed, so a non-numeric value
                        // throws NumberFormatException, and the empty catch then skips all updates
                        // below.
                        int conunt1 = Integer.valueOf(json.getString("qings"));
                        int conunt2 = Integer.valueOf(json.getString("xiafa"));
                        ask_conunt = conunt1;
                        taskManage_conunt = conunt2;
                        int flag = -1;
                        // The check searches the raw response text, and flag stays -1 when the
                        // word "grade" does not occur.
                        if (content.contains("grade")) {
                            flag = Integer.valueOf(json.getString("grade"));
                        }
                        if (conunt1 != 0) {
                            // Display cap. Example: 150 pending becomes 99 in both adapters, and
                            // 37 stays 37.
                            if ((conunt1 >= 0 && conunt1 <= 99)) {
                                adapter2.setResult1(conunt1);
                                adapter2.notifyDataSetChanged();

                                mMoudleAdapter.setResult1(conunt1);
                                mMoudleAdapter.notifyDataSetChanged();
                            } else {
                                adapter2.setResult1(99);
                                adapter2.notifyDataSetChanged();

                                mMoudleAdapter.setResult1(99);
                                mMoudleAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A zero count only resets adapter2; mMoudleAdapter keeps its previous
                            // value.
                            adapter2.setResult1(0);
                            adapter2.notifyDataSetChanged();

                        }
                        if (conunt2 != 0) {
                            if ((conunt2 >= 0 && conunt2 <= 99)) {
                                adapter2.setResult2(conunt2);
                                adapter2.notifyDataSetChanged();

                                mMoudleAdapter.setResult2(conunt2);
                                mMoudleAdapter.notifyDataSetChanged();
                            } else {
                                adapter2.setResult2(99);
                                adapter2.notifyDataSetChanged();

                                mMoudleAdapter.setResult2(99);
                                mMoudleAdapter.notifyDataSetChanged();
                            }

                        } else {
                            adapter2.setResult2(conunt2);
                            adapter2.notifyDataSetChanged();
                        }
                        quake(flag);
                    } catch (Exception e) {
                    }
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }

                }
            });
        }

    }

    /**
     * Starts RemindService with the grade flag only after a RefreshTaskCountEvent has set isEvent
     * in the "key" preferences; before that it does nothing.
     */
    private void quake(int flag) {
        boolean isEvent = mContext.getSharedPreferences("key", Context.MODE_PRIVATE).getBoolean("isEvent", false);
        if (isEvent) {
            Intent intent = new Intent(getActivity(), RemindService.class);
            intent.putExtra("flag", flag);
            getActivity().getApplicationContext().startService(intent);
        }
    }

    /**
     * Sum of loadUndoCount's total and loadSafeData's safety and workload counts, shown by
     * adapter2.setcouts2. onStart resets it so that counts are not added twice across visits.
     */
    private int countshenpi;

    /**
     * Asks whether the user has signed in (type 1). Without a network, or on failure, an unknown
     * result or a parse error, it retries itself every 3 s through getSignInfoRunnable. Result "0"
     * sets state 2 and "1" sets state 1, and both stop the retries.
     */
    private void getSignInInfo() {
        if (!checkNetOk()) {
            // Removing before posting keeps at most one pending retry, however many paths schedule
            // one.
            mHandler.removeCallbacks(getSignInfoRunnable);
            mHandler.postDelayed(getSignInfoRunnable, 3000);
            return;
        }
        AbRequestParams params = new AbRequestParams();
        String useraccount = mUserBean.account;
        String staffname = mUserBean.name;
        params.put("useraccount", useraccount);
        params.put("staffname", staffname);
        params.put("type", "1");
        Log.d("#####", params.getParamString());
        mAbHttpUtils = AbHttpUtil.getInstance(mContext);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER
                + Constants.URL_IF_SIGN, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        signInState = 0;

                        mHandler.removeCallbacks(getSignInfoRunnable);
                        mHandler.postDelayed(getSignInfoRunnable, 3000);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d("######", "获取签到信息返回结果：" + content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String result = jsonObject.getString("result");
                            // Any result other than -1, 0 or 1 leaves the state unchanged and
                            // schedules no retry.
                            if (result.equals("-1")) {
                                signInState = 0;


                                mHandler.removeCallbacks(getSignInfoRunnable);
                                mHandler.postDelayed(getSignInfoRunnable, 3000);
                            } else if (result.equals("0")) {
                                signInState = 2;
                                has_get_sign_in_info = true;


                                mHandler.removeCallbacks(getSignInfoRunnable);
                            } else if (result.equals("1")) {
                                signInState = 1;
                                has_get_sign_in_info = true;


                                mHandler.removeCallbacks(getSignInfoRunnable);
                            }
                        } catch (JSONException e) {
                            signInState = 0;


                            mHandler.removeCallbacks(getSignInfoRunnable);
                            mHandler.postDelayed(getSignInfoRunnable, 3000);
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Reports true whenever an active network exists; it does not check that the network is
     * actually connected or can reach the server.
     */
    private boolean checkNetOk() {
        ConnectivityManager connMgr;
        connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo exi = connMgr.getActiveNetworkInfo();
        if (exi != null)
            return true;
        else
            return false;
    }

    /**
     * imagePath is the default list that loadArray is given for the stored "mainPath" key.
     */
    List<String> imagePath = new ArrayList<>();
    List<String> mImagePathList = new ArrayList<>();

    /**
     * Builds the banner from the stored image ids. Each id becomes an ImageView loaded by Glide,
     * with vg_one shown on failure. With any count other than one, it starts the 3 s auto-advance
     * loop and wires indicator dots; with exactly one, paging is disabled.
     */
    private void initVPHome() {
        mDataList = new ArrayList<>();
        List<String> path = SharedPreferencesUtil.loadArray("mainPath", imagePath);
        int size = path.size();
        for (int i = 0; i < size; i++) {
            mImagePathList.add(path.get(i));
        }
        // Each path is added a second time, so 3 stored ids give 6 pages. mImagePathList is a
        // field and is not cleared here, so a second call on the same instance appends again.
        for (int i = 0; i < size; i++) {
            mImagePathList.add(path.get(i));
        }

        for (int i = 0; i < mImagePathList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            String url = Constants.URL_SERVER + "Attachment0Controller/previewFile?catalogId=" + mImagePathList.get(i);
            LogDog.i("url=" + url);
            Glide.with(this).load(url).error(R.drawable.vg_one).into(imageView);
            mDataList.add(imageView);
        }

        mHomeViewPager.setAdapter(new HomeViewPagerAdapter(mDataList));
        if (path.size() != 1) {
            mHomeViewPager.setCurrentItem(0);
            toloop = true;
            // The first advance comes 3000 ms after setup, and the message-6 handler then
            // reschedules itself.
            mHandler.sendEmptyMessageDelayed(6, 3000);
            mHomeViewPager.setOnPageChangeListener(new ViewPagerIndicator(mContext, mHomeViewPager, mLlVgTab,
                    2));
            mHomeViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            // While a finger is down, pending advances are cancelled and toloop
                            // blocks any queued one. On release a fresh 3 s countdown starts.
                            mHandler.removeMessages(6);
                            toloop = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            toloop = true;
                            mHandler.sendEmptyMessageDelayed(6, 3000);
                            break;
                    }
                    // Returning false lets the pager still process the touch as a normal swipe.
                    return false;
                }
            });
        } else {
            LogDog.i("一张轮播图时,不可滑动");
            mHomeViewPager.setNoScroll(true);
        }

    }


    /**
     * Sign-out counterpart of getSignInInfo: it sends type 2 to the same endpoint, maps -1, 0 and
     * 1 to signOutState 0, 2 and 1, and retries every 3 s through getSignInfoRunnable2 on failure
     * or an unknown result.
     */
    private void getSignOutInfo() {
        if (!checkNetOk()) {

            mHandler.removeCallbacks(getSignInfoRunnable2);
            mHandler.postDelayed(getSignInfoRunnable2, 3000);
            return;
        }
        AbRequestParams params = new AbRequestParams();
        String useraccount = mUserBean.account;
        String staffname = mUserBean.name;
        params.put("useraccount", useraccount);
        params.put("staffname", staffname);
        params.put("type", "2");
        mAbHttpUtils = AbHttpUtil.getInstance(mContext);
        mAbHttpUtils.setTimeout(10000);

        mAbHttpUtils.post(Constants.URL_SERVER
                + Constants.URL_IF_SIGN, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }


                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                        signOutState = 0;


                        mHandler.removeCallbacks(getSignInfoRunnable2);
                        mHandler.postDelayed(getSignInfoRunnable2, 3000);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        Log.d("######", "获取签退信息返回结果：" + content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String result = jsonObject.getString("result");
                            if (result.equals("-1")) {
                                signOutState = 0;


                                mHandler.removeCallbacks(getSignInfoRunnable2);
                                mHandler.postDelayed(getSignInfoRunnable2, 3000);
                            } else if (result.equals("0")) {
                                signOutState = 2;
                                has_get_sign_out_info = true;


                                mHandler.removeCallbacks(getSignInfoRunnable2);
                            } else if (result.equals("1")) {
                                signOutState = 1;
                                has_get_sign_out_info = true;


                                mHandler.removeCallbacks(getSignInfoRunnable2);
                            }
                        } catch (JSONException e) {
                            signOutState = 0;


                            mHandler.removeCallbacks(getSignInfoRunnable2);
                            mHandler.postDelayed(getSignInfoRunnable2, 3000);
                            e.printStackTrace();
                        }
                    }

                });
    }

    private Runnable getSignInfoRunnable2 = new Runnable() {
        @Override
        public void run() {
            getSignOutInfo();
        }
    };

    /**
     * Sets the badge and module counters to 0 before firing all count requests, because each
     * success callback adds to them instead of overwriting. It then closes any notice popup left
     * open and resets the window alpha, since the popup's dim would otherwise survive returning
     * from another activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        badgeCount = 0;
        countshenpi = 0;
        countxz = 0;
        getUnDoData();
        loadSafeData();
        loadRSData();
        loadGcCount();
        loadUndoCount();
        loadCount();
        obdNotOnline();
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        tv_notice.requestFocus();

        ((Activity) mContext).getWindow().setAttributes(lp);

    }


    /**
     * Sets the button label from both sign states once both have been fetched; until then it
     * re-posts itself every 3 s. States 0 and 1 show the sign-in label, and state 2 shows the
     * sign-out label whatever the sign-out state is.
     */
    private void initSignBtn() {
        if (has_get_sign_in_info && has_get_sign_out_info) {
            if (signInState == 0) {
                btnSign.setText("签\u00a0\u00a0\u00a0到");
            } else if (signInState == 1) {
                btnSign.setText("签\u00a0\u00a0\u00a0到");
            } else if (signInState == 2) {
                if (signOutState == 0) {
                    btnSign.setText("签\u00a0\u00a0\u00a0退");
                } else if (signOutState == 1) {
                    btnSign.setText("签\u00a0\u00a0\u00a0退");
                } else if (signOutState == 2) {
                    btnSign.setText("签\u00a0\u00a0\u00a0退");
                }
            }
        } else {
            mHandler.removeCallbacks(initSignBtnRunnable);
            mHandler.postDelayed(initSignBtnRunnable, 3000);
        }
    }

    /**
     * Reuses mProgressDialog. If the dialog is already showing it returns at once, so its message
     * and cancel settings stay as they were.
     */
    private void showProgress(boolean outside, String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        if (mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog.setCancelable(outside);
        mProgressDialog.setCanceledOnTouchOutside(outside);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Reverse-geocodes the cached location, then continues with signIn for type 0 or signOut for
     * type 1. The progress dialog is dismissed as soon as any result arrives. A failed lookup
     * shows a toast and does not sign.
     */
    public void getAddrByLocation(final int type) {
        showProgress(false, "正在逆地址解析");
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult res) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
                    Log.d("######", "逆地址结果：" + res.getAddress());
                    if (0 == type) {
                        signIn(res.getAddress());
                    } else if (1 == type) {
                        signOut(res.getAddress());
                    }

                } else {
                    Toast.makeText(mContext, "无法获取地址信息", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Utils.mBdLocation is treated as GPS-type coordinates and converted to the map library's
        // coordinate type before the reverse lookup.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(Utils.mBdLocation.getLatitude(), Utils.mBdLocation.getLongitude()));
        LatLng desLatLng = converter.convert();
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(desLatLng));
    }

    /**
     * Shows a confirmation dialog once (guarded by adf). On confirm it posts the date, coordinates
     * and address, and an empty address falls back to the location's own address string. On
     * success it sets state 2, switches the button label, and stores the sign-in time that doSign
     * uses for the one-hour check.
     */
    private void signIn(final String address) {

        if (adf == null) {
            adf = AbDialogUtil.showAlertDialog(mContext, "打卡确认", "确定打卡吗？",
                    new AbAlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            adf = null;
                            AbRequestParams params = new AbRequestParams();
                            params.put("useraccount", mUserBean.account);
                            params.put("staffname", mUserBean.name);
                            params.put("signin", "是");
                            // Only the date goes into signintime, in "yyyy-MM-dd" form; the exact
                            // time of day is kept locally under the user name plus "_sign".
                            params.put("signintime", getDateStr(new Date()));
                            params.put("longitudei", String.valueOf(Utils.mBdLocation.getLongitude()));
                            params.put("latitudei", String.valueOf(Utils.mBdLocation.getLatitude()));
                            if (TextUtils.isEmpty(address)) {
                                params.put("districti", Utils.mBdLocation.getAddrStr() + "");
                                Log.d("######", "签到地址：" + Utils.mBdLocation.getAddrStr());
                            } else {
                                params.put("districti", address);
                                Log.d("######", "签到地址：" + address);
                            }
                            params.put("user_account", mUserBean.account);
                            params.put("type", "1");
                            mAbHttpUtils = AbHttpUtil
                                    .getInstance(mContext);
                            mAbHttpUtils.setTimeout(10000);
                            mAbHttpUtils.post(
                                    "https://hr.corp.example//LeaderSigCordController/insertData", params, new AbStringHttpResponseListener() {

                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onFinish() {
                                        }

                                        @Override
                                        public void onFailure(int statusCode,
                                                              String content,
                                                              Throwable error) {
                                            AbToastUtil.showToast(mContext, "签到失败");
                                        }

                                        @Override
                                        public void onSuccess(int statusCode,
                                                              String content) {

                                            Log.d("#####", "签到返回结果：" + content);
                                            try {
                                                JSONObject jsonObject = new JSONObject(
                                                        content);

                                                String genre = jsonObject
                                                        .getString("genre");

                                                if (genre.equals("add")) {
                                                    String result = jsonObject
                                                            .getString("flag");

                                                    if (result.equals("success")) {
                                                        signInState = 2;
                                                        btnSign.setText("签\u00a0\u00a0\u00a0退");
                                                        AbToastUtil.showToast(mContext, "打卡成功");

                                                        // The stored time comes from the location fix's own
                                                        // timestamp through changeTime, falling back to now.
                                                        // commit writes synchronously, so doSign sees the
                                                        // value at once.
                                                        long time = changeTime(Utils.mBdLocation.getTime());
                                                        SharedPreferences sp = mContext.getSharedPreferences("jobManage", Context.MODE_PRIVATE);
                                                        String user = sp.getString("user", "");
                                                        sp.edit().putLong(user + "_sign", time).commit();
                                                    } else {
                                                        AbToastUtil.showToast(mContext, "打卡失败");
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                AbToastUtil.showToast(mContext, "打卡失败");
                                            }

                                        }
                                    });
                        }

                        @Override
                        public void onNegativeClick() {
                            adf = null;
                        }
                    });
        }
    }

    /**
     * Formats with the default locale and time zone as "yyyy-MM-dd".
     */
    public String getDateStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public String getDateStr2(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time);
    }

    /**
     * Parses "yy-MM-dd HH:mm:ss" into epoch milliseconds. An empty input, or one that does not
     * match the pattern, yields the current time instead of 0, so callers always get a usable
     * value.
     */
    private long changeTime(String time) {
        long t = 0;
        if (!TextUtils.isEmpty(time)) {

            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            Date date;
            try {
                date = format.parse(time);
                t = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                t = new Date().getTime();
            }
        } else {
            t = new Date().getTime();
        }
        return t;
    }

    /**
     * Same flow as signIn but for sign-out. It has no adf guard, so each call opens its own
     * dialog. Success is only counted when genre is "edit" and flag is "success", which sets
     * signOutState to 2.
     */
    private void signOut(final String address) {
        AbDialogUtil.showAlertDialog(mContext, "签退确认", "确定签退吗？",
                new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {

                        AbRequestParams params = new AbRequestParams();

                        params.put("useraccount", mUserBean.account);
                        params.put("staffname", mUserBean.name);
                        params.put("signout", "是");
                        params.put("signouttime", getDateStr(new Date()));
                        params.put("longitudeo", String.valueOf(Utils.mBdLocation.getLongitude()));
                        params.put("latitudeo", String.valueOf(Utils.mBdLocation.getLatitude()));
                        if (TextUtils.isEmpty(address)) {
                            params.put("districto", Utils.mBdLocation.getAddrStr());
                        } else {
                            params.put("districto", address);
                        }

                        mAbHttpUtils = AbHttpUtil
                                .getInstance(mContext);
                        mAbHttpUtils.setTimeout(10000);
                        mAbHttpUtils.post(Constants.URL_SERVER
                                + Constants.URL_SIGN_OUT, params,
                                new AbStringHttpResponseListener() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFinish() {
                                    }

                                    @Override
                                    public void onFailure(int statusCode,
                                                          String content,
                                                          Throwable error) {

                                        AbToastUtil.showToast(mContext, "签退失败");
                                    }

                                    @Override
                                    public void onSuccess(int statusCode,
                                                          String content) {

                                        try {
                                            JSONObject jsonObject = new JSONObject(
                                                    content);

                                            String genre = jsonObject
                                                    .getString("genre");

                                            if (genre.equals("edit")) {
                                                String result = jsonObject
                                                        .getString("flag");

                                                if (result
                                                        .equals("success")) {
                                                    signOutState = 2;
                                                    AbToastUtil.showToast(mContext, "签退成功");
                                                } else {
                                                    AbToastUtil.showToast(mContext, "签退失败");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            AbToastUtil.showToast(mContext, "签退失败");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

    }


    /**
     * Created with the no-argument constructor while the fragment is constructed, so it is bound
     * to that thread's looper, normally the main thread. what 0 shows a horizontal progress dialog
     * with max arg2, 3 sets progress to arg1, 2 and 4 dismiss it, 1 runs doSign, 6 advances the
     * banner, 7 stops the sliding view, and 8 replays cached work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mProgressDialog = new ProgressDialog(mContext);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setTitle("正在上传错误日志");
                    mProgressDialog.setProgressNumberFormat("%1d /%2d");
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setMax(msg.arg2);
                    mProgressDialog.show();

                    break;
                case 1:
                    doSign();
                    break;
                case 2:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    break;
                case 3:
                    if (mProgressDialog != null) {
                        mProgressDialog.setProgress(msg.arg1);

                    }
                    break;
                case 4:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    break;
                case 6:
                    // Moves one page forward and queues the next advance in 3 s. The chain ends
                    // once toloop is false or message 6 is removed.
                    if (toloop) {
                        int currentItem = mHomeViewPager.getCurrentItem();
                        mHomeViewPager.setCurrentItem(currentItem + 1);
                        mHandler.sendEmptyMessageDelayed(6, 3000);
                    }
                    break;
                case 7:
                    mSlidingPlayView.stopPlay();
                    break;
                case 8:
                    LogDog.i("重新提交缓存的数据");
                    getCacheData();
                    // Clears any further message 8 already queued, so several notice responses in
                    // a row trigger only one replay.
                    mHandler.removeMessages(8);
                    break;
            }
        }
    };
    private Runnable getSignInfoRunnable = new Runnable() {
        @Override
        public void run() {
            getSignInInfo();
        }
    };

    /**
     * Stops the banner loop while the fragment is not visible. initVPHome is not re-run on
     * onStart, so automatic advancing resumes only after the next touch release on the pager.
     */
    @Override
    public void onStop() {
        super.onStop();
        toloop = false;
        mHandler.removeMessages(6);
    }

    /**
     * Pairs with the guarded register in onCreateView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private Runnable initSignBtnRunnable = new Runnable() {
        @Override
        public void run() {
            initSignBtn();
        }
    };

    /**
     * Sends a fixed history request IQ over the messaging connection. It requires
     * MsfService.getInstance() and its mXMPPConnection to already exist.
     */
    private void sendIq() {
        MyHistoryRequestIQ iq = new MyHistoryRequestIQ("conference.im.example","user1@im.example","user2@im.example");

        MsfService.getInstance().mXMPPConnection.sendPacket(iq);
    }

    /**
     * Reuses an existing dialog even if it was created with another context, and only updates its
     * message and cancel settings. Several loaders call this at the same time, so the first one to
     * call cancelProgressDialog hides the dialog for all of them.
     */
    public void showProgressDialog(Context context, String msg, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Dismisses and forgets the shared dialog, so the next showProgressDialog creates a fresh one.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * Extends NoDoubleClickListener so rapid repeated taps on the logout button are filtered
     * before onNoDoubleClick runs.
     */
    private class MyClickListener extends NoDoubleClickListener {

        @Override
        public void onNoDoubleClick(View v) {

            if (v.getId() == R.id.btn_out) {
                AbDialogUtil.showAlertDialog(mContext, "选择操作", "确定要退出吗？", new AbAlertDialogFragment.AbDialogOnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // Order on confirm: open the login screen with the "out" flag,
                                // stop the messaging service, post EventStopPush, finish the host
                                // activity, then send the logout request. Any flag other than
                                // "success", compared case-insensitively, shows a toast.
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("out", true);
                                startActivity(intent);
                                MsfService.getInstance().stopSelf();
                                EventBus.getDefault().post(new EventStopPush());
                                ((Activity) mContext).finish();

                                showProgressDialog(getActivity(), "正在退出", false);
                                UserBean mUserBean = Utils.readOAuth(getActivity());
                                AbRequestParams params = new AbRequestParams();
                                params.put("useraccount", mUserBean.account);
                                mAbHttpUtils = AbHttpUtil.getInstance(getActivity());
                                mAbHttpUtils.post(LoginActivity.testBaseUrl + "/JobManagerController2/portalLogout",
                                        params, new AbStringHttpResponseListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onFinish() {
                                                cancelProgressDialog();
                                            }

                                            @Override
                                            public void onFailure(int statusCode, String content, Throwable error) {
                                                AbToastUtil.showToast(getActivity(), "退出异常");

                                            }

                                            @Override
                                            public void onSuccess(int statusCode, String content) {
                                                try {
                                                    JSONObject json = new JSONObject(content);
                                                    String flg = json.getString("flag");
                                                    if (!flg.toLowerCase().equals("success")) {
                                                        AbToastUtil.showToast(getActivity(), "退出异常");
                                                    }

                                                } catch (Exception e) {

                                                }


                                            }

                                        });

                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        }

                );

            }
        }

    }

    private List<FinanceBean> financeBeans;

    /**
     * Starts the notice scroll, checks for a payslip prompt and refreshes the request counts. It
     * then rebuilds the shortcut list: it resets it to the defaults and inserts every checked
     * entry from the six per-account groups before 更多, then adds the qualification entry, and
     * installs a new adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        tv_notice.startAutoScroll();
        initWage();
        initCount();
        ArrayList<TitleBean> listData_rs
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_rs", TitleBean.class);
        LogDog.i("人事 =" + listData_rs + ",账号=" + mUserBean.account);
        LogDog.i("saveDataList=" + saveDataList + "新用户=" +
                SharedPreferencesUtil.getString(mUserBean.account));
        LogDog.i("titleList=" + titleList);
        LogDog.i("saveDataList=" + saveDataList);

        ArrayList<TitleBean> listData_dw
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_dw", TitleBean.class);
        ArrayList<TitleBean> listData_cw
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_cw", TitleBean.class);
        ArrayList<TitleBean> listData_cl
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_cl", TitleBean.class);
        ArrayList<TitleBean> listData_xz
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_xz", TitleBean.class);
        ArrayList<TitleBean> listData_gc
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_gc", TitleBean.class);
        // Clearing also empties saveTitle and saveId when they are the same objects, which is why
        // initDate must refill them before the loops below insert anything.
        titleList.clear();
        titleIdList.clear();

        if (saveDataList == null || saveDataList.size() == 0 || saveDataList.get(0) == null) {
            initDate();
        }
        // Every insert goes at size() - 1, so 更多 stays last and labels and icons keep matching
        // positions. The rs and dw loops skip titles found in saveDataList, while the others skip
        // titles already in titleList, which prevents duplicates across groups.
        for (TitleBean titleBean : listData_rs) {
            if (titleBean.isCheck()) {
                if (!saveDataList.contains(titleBean.getTitle())) {
                    titleList.add(titleList.size() - 1, titleBean.getTitle());
                    titleIdList.add(titleIdList.size() - 1, titleBean.getImg());
                }
            }
        }
        for (TitleBean titleBean : listData_dw) {
            if (titleBean.isCheck()) {
                if (!saveDataList.contains(titleBean.getTitle())) {
                    titleList.add(titleList.size() - 1, titleBean.getTitle());
                    titleIdList.add(titleIdList.size() - 1, titleBean.getImg());
                }

            }
        }


        for (TitleBean titleBean : listData_cw) {
            if (titleBean.isCheck()) {
                if (!titleList.contains(titleBean.getTitle())) {
                    titleList.add(titleList.size() - 1, titleBean.getTitle());
                    titleIdList.add(titleIdList.size() - 1, titleBean.getImg());
                }
            }
        }

        for (TitleBean titleBean : listData_cl) {
            if (titleBean.isCheck()) {
                if (!titleList.contains(titleBean.getTitle())) {
                    titleList.add(titleList.size() - 1, titleBean.getTitle());
                    titleIdList.add(titleIdList.size() - 1, titleBean.getImg());
                }
            }
        }
        for (TitleBean titleBean : listData_xz) {
            if (titleBean.isCheck()) {
                if (!titleList.contains(titleBean.getTitle())) {
                    titleList.add(titleList.size() - 1, titleBean.getTitle());
                    titleIdList.add(titleIdList.size() - 1, titleBean.getImg());
                }
            }
        }

        // The gc group is walked from its last element to its first.
        for (int i = listData_gc.size() - 1; i >= 0; i--) {
            TitleBean titleBean = listData_gc.get(i);
            if (titleBean.isCheck()) {
                if (!titleList.contains(titleBean.getTitle())) {
                    titleList.add(titleList.size() - 1, titleBean.getTitle());
                    titleIdList.add(titleIdList.size() - 1, titleBean.getImg());
                }
            }
        }

        // Added on every resume after the groups, so it always sits directly before 更多.
        titleList.add(titleList.size() - 1, QUALIFICATIONS);
        titleIdList.add(titleIdList.size() - 1, R.mipmap.icon_qualification);
        LogDog.i("titleList=" + titleList);
        LogDog.i("titleIdList=" + titleIdList);
        if (titleList.contains("数据填报")) {
            titleList.remove("数据填报");
        }
        // A new adapter is installed instead of updating the old one, so counts pushed into the
        // previous adapter by earlier callbacks are not carried over.
        mMoudleAdapter = new MoudleAdapter(titleList, titleIdList, mContext);
        mCommonGridView.setAdapter(mMoudleAdapter);
        mMoudleAdapter.notifyDataSetChanged();

    }

    /**
     * Fetches the pending counts of the finance approvals. The 15-slot array order must match what
     * mMoudleAdapter.set expects, and slot 6 is always 0. The same total is added to badgeCount
     * and given to adapter2.setcouts, and the launcher badge is then updated.
     */
    private void loadCount() {
        showProgressDialog(getContext(), "正在加载", false);
        UserBean user = Utils.readOAuth(getContext());
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(getContext());
        AbRequestParams params = new AbRequestParams();
        params.put("account", user.account);
        params.put("auditstate", "0");
        abHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getCount?", params,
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
                        LogDog.e("财务审批:" + error.getMessage() + ",code=" + statusCode);
                        LogDog.e("财务审批:" + error.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            JSONObject object = new JSONObject(content);
                            LogDog.i("content=" + content);
                            int loanTotal = object.getInt("loanTotal");
                            int apprTotal = object.getInt("apprTotal");
                            int oilTotal = object.getInt("oilTotal");
                            int salaryTotal = object.getInt("salaryTotal");
                            int settTotal = object.getInt("settTotal");
                            int budTotal = object.getInt("budTotal");
                            int imprestUpApplyTotal = object.getInt("imprestUpApplyTotal");
                            int imprestAllocateTotal = object.getInt("imprestAllocateTotal");
                            int socialSecurityTotal = object.getInt("socialSecurityTotal");

                            int dataSupplementTotal = object.getInt("dataSupplementTotal");
                            int contractInfoTotal = object.getInt("contractInfoTotal");
                            int adminAppflyTotal = object.getInt("adminAppflyTotal");

                            // These two fields may be absent, so has() is checked and 0 used
                            // instead; every other field is required, and a missing one throws,
                            // skipping all updates below.
                            int outLayCostTotal = object.has("outLayCostTotal") ? object.getInt("outLayCostTotal") : 0;
                            int outLayBalanceTotal = object.has("outLayBalanceTotal") ? object.getInt("outLayBalanceTotal") : 0;

                            int[] ints = new int[]{loanTotal, apprTotal, oilTotal, salaryTotal, settTotal, budTotal, 0,
                                    imprestUpApplyTotal, imprestAllocateTotal, socialSecurityTotal, dataSupplementTotal,
                                    contractInfoTotal, adminAppflyTotal, outLayCostTotal, outLayBalanceTotal};
                            mMoudleAdapter.set(ints);
                            // Example: loan 2, appr 1, and every other count 0 adds 3 to
                            // badgeCount and also gives sum2 = 3.
                            badgeCount += loanTotal + apprTotal + oilTotal + salaryTotal + settTotal +
                                    budTotal + 0 + imprestUpApplyTotal + imprestAllocateTotal
                                    + socialSecurityTotal + dataSupplementTotal + contractInfoTotal + adminAppflyTotal +
                                    outLayCostTotal + outLayBalanceTotal;
                            mMoudleAdapter.notifyDataSetChanged();
                            int sum2 = loanTotal + apprTotal + oilTotal + salaryTotal + settTotal +
                                    budTotal + 0 + imprestUpApplyTotal + imprestAllocateTotal
                                    + socialSecurityTotal + dataSupplementTotal + contractInfoTotal + adminAppflyTotal +
                                    +outLayCostTotal + outLayBalanceTotal;
                            adapter2.setcouts(sum2);
                            setbrige(badgeCount);
                            adapter2.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches ten pending counts of the project approvals from the "rtn" object. Negative values
     * are clamped to 0, the array is passed to mMoudleAdapter.setGcContent in that fixed order,
     * and the sum goes to adapter2. These counts are not added to badgeCount.
     */
    private void loadGcCount() {
        showProgressDialog(getContext(), "正在加载", false);
        UserBean user = Utils.readOAuth(getContext());
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(getContext());
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("auditState", "待审核");
        abHttpUtil.post("https://es.corp.example//TodoTerminalInterface/getTodoCount?", params,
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
                        LogDog.e("工程审批:" + error.getMessage() + ",code=" + statusCode);
                        LogDog.e("工程审批:" + error.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            LogDog.i("content=" + content);
                            JSONObject object = new JSONObject(content);
                            JSONObject rtn = object.getJSONObject("rtn");
                            int taskCount = rtn.getInt("taskCount");
                            int subcontractCount = rtn.getInt("subcontractCount");
                            int materialOutCount = rtn.getInt("materialOutCount");
                            int revenueCount = rtn.getInt("revenueCount");
                            int confirMationCount = rtn.getInt("confirMationCount");

                            int externalCertCount = rtn.getInt("externalCertCount");
                            int invoiceCount = rtn.getInt("invoiceCount");
                            int paymentCount = rtn.getInt("paymentCount");
                            int workloadCount = rtn.getInt("workloadCount");
                            int keypointCount = rtn.getInt("keypointCount");
                            int[] ints = new int[10];
                            // Example: a taskCount of -1 is stored as 0, so it cannot lower the
                            // sum.
                            ints[0] = taskCount < 0 ? 0 : taskCount;
                            ints[1] = subcontractCount < 0 ? 0 : subcontractCount;
                            ints[2] = materialOutCount < 0 ? 0 : materialOutCount;
                            ints[3] = revenueCount < 0 ? 0 : revenueCount;
                            ints[4] = confirMationCount < 0 ? 0 : confirMationCount;
                            ints[5] = externalCertCount < 0 ? 0 : externalCertCount;
                            ints[6] = invoiceCount < 0 ? 0 : invoiceCount;
                            ints[7] = paymentCount < 0 ? 0 : paymentCount;
                            ints[8] = workloadCount < 0 ? 0 : workloadCount;
                            ints[9] = keypointCount < 0 ? 0 : keypointCount;
                            mMoudleAdapter.setGcContent(ints);
                            mMoudleAdapter.notifyDataSetChanged();

                            int sum = 0;
                            for (int i1 = 0; i1 < 10; i1++) {
                                sum += ints[i1];
                            }
                            adapter2.setGcSum(sum);
                            adapter2.notifyDataSetChanged();
                        } catch (Exception e) {
                            LogDog.e("工程审批获取数量接口=" + e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * GETs the user's flow list only to read its total. The total sets the shortcut count, is
     * added to countshenpi for adapter2, and is added to the launcher badge.
     */
    private void loadUndoCount() {
        showProgressDialog(getContext(), "正在查询...", false);
        UserBean userBean = Utils.readOAuth(getContext());
        mAbHttpUtils = AbHttpUtil.getInstance(getContext());
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("ACCOUNT", userBean.account);
        abRequestParams.put("USERACCOUNT", "");
        abRequestParams.put("loadType", 1);
        abRequestParams.put("StaffId", userBean.staffId);
        mAbHttpUtils.get(Constants.URL_SERVER + Constants.URL_LOADALLMYFLOWLIST, abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int i, String s) {
                cancelProgressDialog();
                try {
                    JSONObject object = new JSONObject(s);
                    int total = object.getInt("total");
                    mMoudleAdapter.setShenpicount(total);
                    mMoudleAdapter.notifyDataSetChanged();
                    countshenpi = countshenpi + total;
                    adapter2.setcouts2(countshenpi);
                    adapter2.notifyDataSetChanged();
                    badgeCount = badgeCount + total;
                    setbrige(badgeCount);
                } catch (Exception e) {
                    AbToastUtil.showToast(getContext(), "解析服务器数据异常!");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Pushes the current badgeCount field to the launcher icon. ShortcutBadger.applyCount returns
     * false when the launcher is not supported, and BadgeIntentService is then started with the
     * same count.
     */
    private void setbrige(int size) {

        if (!ShortcutBadger.applyCount(DWApplication.context, badgeCount)) {

            getActivity().startService(new Intent(DWApplication.context, BadgeIntentService.class)
                    .putExtra("badgeCount", badgeCount));
        }

    }

    private MyGridView grid2;
    private TextView tvCount1, tvCount2;

    /**
     * Asks for the user's vehicle OBD status. A successful response marks
     * CarNetService.HasCarNetWork, starts both retries of stored failed trip records, and shows
     * the returned message in a dialog when it is non-empty. A response without "message" throws
     * before the retries, so they are skipped.
     */
    private void obdNotOnline() {
        showProgressDialog(getContext(), "正在加载", false);
        UserBean user = Utils.readOAuth(getContext());
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(getContext());
        AbRequestParams params = new AbRequestParams();
        params.put("account", user.account);
        params.put("user_account", user.account);
        abHttpUtil.post("https://auto.corp.example//ObdUploadController/obdNotOnline", params,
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
                    public void onSuccess(int statusCode, String content) {
                        CarNetService.HasCarNetWork = true;
                        cancelProgressDialog();
                        try {
                            JSONObject object = new JSONObject(content);

                            String message = object.getString("message");
                            getOBDLatLngByTime();
                            getOBDLatLngByTime2();
                            if (!message.isEmpty() && message != null) {
                                showDialog2(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Stops the notice scroll. After 200 ms it applies badgeCount to the launcher; if the launcher
     * is not supported, it starts the fallback service with 0 instead. The getContext check skips
     * the work when the fragment has been detached in the meantime.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tv_notice != null) {
            tv_notice.stopAutoScroll();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    if (!ShortcutBadger.applyCount(getContext(), badgeCount)) {
                        getActivity().startService(new Intent(getContext(), BadgeIntentService.class)
                                .putExtra("badgeCount", 0));
                    }
                }

            }
        }, 200);

    }

    /**
     * countxz is reset in onStart together with the other counters.
     */
    private int countxz;

    /**
     * Fetches three administrative pending counts. Their sum goes to adapter2, and each count goes
     * to its own shortcut in mMoudleAdapter. These counts are not added to badgeCount.
     */
    private void getUnDoData() {
        UserBean mUserBean = Utils.readOAuth(getContext());
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());
        AbRequestParams params = new AbRequestParams();
        params.put("account", mUserBean.account);
        mAbHttpUtil.post("https://as.corp.example//AndroidClientInterface/getApproveCount", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    LogDog.i("content=" + content);
                    JSONObject object = new JSONObject(content);
                    int approCount = object.getInt("approCount");
                    int requireCount = object.getInt("requireCount");
                    int contractCount = object.getInt("contractCount");

                    adapter2.setCountxz(approCount + requireCount + contractCount);
                    mMoudleAdapter.setCountlx(approCount);
                    mMoudleAdapter.setNeedCount(requireCount);
                    adapter2.notifyDataSetChanged();
                    mMoudleAdapter.setCountht(contractCount);
                    mMoudleAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // The toast runs in its own try, so a failure while showing it (for example
                    // with no context left) cannot escape the callback.
                    try {
                        LogDog.i("行政用车:" + e.getLocalizedMessage());
                        AbToastUtil.showToast(getContext(), "服务器返回数据异常");
                    } catch (Exception e1) {
                    }
                }


            }
        });
    }

    /**
     * Fetches the pending safety and workload counts. Both are added to countshenpi for adapter2
     * and set on their shortcuts, but only safety is added to badgeCount. onStart re-shows the
     * shared dialog with a new message through showProgressDialog.
     */
    private void loadSafeData() {
        showProgressDialog(getContext(), "正在加载", false);
        UserBean userBean = Utils.readOAuth(getContext());
        mAbHttpUtils = AbHttpUtil.getInstance(getContext());
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("userAccount", userBean.account);
        abRequestParams.put("source", "android");
        mAbHttpUtils.post(Constants.URL_SERVER + "/ClientInterfaceController/getAllPendingCount", abRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();

                LogDog.i("contnet:" + content);
                try {
                    JSONObject object = new JSONObject(content);
                    int safety = object.getInt("safety");
                    int workload = object.getInt("workload");

                    countshenpi = countshenpi + safety;
                    countshenpi = countshenpi + workload;
                    mMoudleAdapter.setCountsafe(safety);
                    mMoudleAdapter.setCountworkload(workload);
                    mMoudleAdapter.notifyDataSetChanged();
                    adapter2.setcouts2(countshenpi);
                    adapter2.notifyDataSetChanged();
                    badgeCount = badgeCount + safety;
                    setbrige(badgeCount);

                } catch (Exception e) {
                    System.out.println("catch--------" + e);
                    LogDog.e("代惟数量:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getContext(), "无法解析服务器返回数据");
                }

            }

            @Override
            public void onStart() {
                showProgressDialog(getContext(), "正在查询数据...", false);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);

            }
        });
    }

    /**
     * Fetches HR pending items. total goes to adapter2 and to badgeCount, and the number for one
     * fixed item type goes to the shortcut count. Every successful response first triggers
     * signIn2, which replays a cached sign-in.
     */
    private void loadRSData() {
        showProgressDialog(getContext(), "正在加载", false);
        UserBean userBean = Utils.readOAuth(getContext());
        mAbHttpUtils = AbHttpUtil.getInstance(getContext());
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("account", userBean.account);
        mAbHttpUtils.post("https://hr.corp.example//AndroidOrgrecuritApplyController/getWaitToDealTotal", abRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                signIn2();
                try {
                    JSONObject object = new JSONObject(content);
                    int total = object.getInt("total");
                    JSONArray rtn = object.getJSONArray("rtn");
                    int number = 0;
                    for (int i = 0; i < rtn.length(); i++) {
                        JSONObject object1 = rtn.getJSONObject(i);
                        String type = object1.getString("type");
                        // If the type appears more than once, the last match wins; if it is
                        // missing, the count stays 0.
                        if (type.equals("临时招聘申请")) {
                            number = rtn.getJSONObject(i).getInt("number");
                        }

                    }

                    mMoudleAdapter.setLcspcount(number);
                    mMoudleAdapter.notifyDataSetChanged();
                    adapter2.setRsacount(total);
                    adapter2.notifyDataSetChanged();
                    badgeCount = badgeCount + total;
                    setbrige(badgeCount);
                } catch (Exception e) {
                    System.out.println("catch--------" + e);
                    if (getContext() != null) {
                        AbToastUtil.showToast(getContext(), "无法解析服务器返回数据");
                    }
                }

            }

            @Override
            public void onStart() {
                showProgressDialog(getContext(), "正在查询数据...", false);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
            }
        });
    }


    /**
     * Loads the six per-account groups of stored shortcut entries, resets each known title's icon
     * to the current resource id, and writes all six groups back. Resource ids are generated at
     * build time, so stored ints can go stale. This runs in onCreateView before onResume reads the
     * same keys.
     */
    private void setimageId() {
        ArrayList<TitleBean> listData_dw
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_dw", TitleBean.class);
        ArrayList<TitleBean> listData_rs
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_rs", TitleBean.class);
        LogDog.i("获取保存的_rs temp temp集合：" + listData_dw);
        ArrayList<TitleBean> listData_cw
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_cw", TitleBean.class);
        ArrayList<TitleBean> listData_cl
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_cl", TitleBean.class);
        ArrayList<TitleBean> listData_xz
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_xz", TitleBean.class);
        ArrayList<TitleBean> listData_gc
                = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account + "temp_gc", TitleBean.class);
        for (TitleBean titleBean : listData_dw) {
            String title = titleBean.getTitle();
            if (title.equals("代维报表")) {
                titleBean.setImg(R.drawable.report);
            }
            if (title.equals("回款跟进")) {
                titleBean.setImg(R.drawable.money);
            }
            if (title.equals("任务管理")) {
                titleBean.setImg(R.drawable.task);
            }
            if (title.equals("请示汇报")) {
                titleBean.setImg(R.drawable.askfor);
            }
            if (title.equals("工作管理")) {
                titleBean.setImg(R.drawable.work);
            }
            if (title.equals("信息推进")) {
                titleBean.setImg(R.drawable.message_boost);
            }
            if (title.equals("工作量管理")) {
                titleBean.setImg(R.mipmap.newworkload);
            }
            if (title.equals("安全管理")) {
                titleBean.setImg(R.mipmap.aqgl);
            }
            if (title.equals("站址采集")) {
                titleBean.setImg(R.mipmap.base);
            }
            if (title.equals("线路采集")) {
                titleBean.setImg(R.mipmap.line);
            }
        }
        for (TitleBean titleBean : listData_cw) {
            String title = titleBean.getTitle();
            if (title.equals("借款审批")) {
                titleBean.setImg(R.drawable.loan);
            }
            if (title.equals("报销审批")) {
                titleBean.setImg(R.drawable.reimburse);
            }
            if (title.equals("充值审批[生产用车]")) {
                titleBean.setImg(R.drawable.card);
            }
            if (title.equals("充值审批[行政用车]")) {
                titleBean.setImg(R.mipmap.xzyc);
            }
            if (title.equals("充值审批[备用金]")) {
                titleBean.setImg(R.mipmap.byj);
            }
            if (title.equals("备用金划拨审批")) {
                titleBean.setImg(R.mipmap.byj_hb);
            }
            if (title.equals("社保支付审批")) {
                titleBean.setImg(R.mipmap.shebao);
            }
            if (title.equals("结算申请审批")) {
                titleBean.setImg(R.mipmap.closing);
            }
            if (title.equals("结算资料审批")) {
                titleBean.setImg(R.mipmap.jszl);
            }
            if (title.equals("付款预算申请审批")) {
                titleBean.setImg(R.mipmap.payment);
            }
            if (title.equals("暂估外协成本审批")) {
                titleBean.setImg(R.mipmap.jszl);
            }
            if (title.equals("结算申请审批（新）")) {
                titleBean.setImg(R.mipmap.closing);
            }
        }
        for (TitleBean titleBean : listData_cl) {
            String title = titleBean.getTitle();
            if (title.equals("数据填报")) {
                titleBean.setImg(R.drawable.data);
            }
            if (title.equals("车辆监控")) {
                titleBean.setImg(R.drawable.car);
            }
            if (title.equals("TOPN分析")) {
                titleBean.setImg(R.drawable.topn);
            }
            if (title.equals("车辆报表")) {
                titleBean.setImg(R.drawable.vehicle_report);
            }
            if (title.equals("提醒功能")) {
                titleBean.setImg(R.drawable.warning);
            }

        }
        for (TitleBean titleBean : listData_xz) {
            String title = titleBean.getTitle();
            if (title.equals("仪器报表")) {
                titleBean.setImg(R.drawable.apparatus_report);
            }
            if (title.equals("油机报表")) {
                titleBean.setImg(R.drawable.oil_report);
            }
            if (title.equals("车辆统计")) {
                titleBean.setImg(R.drawable.car_report);
            }
            if (title.equals("合同审批")) {
                titleBean.setImg(R.mipmap.ht);
            }
            if (title.equals("立项审批")) {
                titleBean.setImg(R.mipmap.admin);
            }
            if (title.equals("需求审批")) {
                titleBean.setImg(R.mipmap.need_approva);
            }
            if (title.equals("工作排序")) {
                titleBean.setImg(R.mipmap.work_order);
            }
        }
        for (TitleBean titleBean : listData_gc) {
            String title = titleBean.getTitle();
            if (title.equals("收款跟进")) {
                titleBean.setImg(R.mipmap.proceeds_icon);
            }
            if (title.equals("工作量审批")) {
                titleBean.setImg(R.mipmap.work_audit);
            }
            if (title.equals("任务审批")) {
                titleBean.setImg(R.mipmap.gc_rewu);
            }
            if (title.equals("物资出库审批")) {
                titleBean.setImg(R.mipmap.gc_wuzhichuku);
            }
            if (title.equals("外管证审批")) {
                titleBean.setImg(R.mipmap.gc_waigangzheng);
            }
            if (title.equals("付款审批")) {
                titleBean.setImg(R.mipmap.gc_fukuan);
            }
            if (title.equals("收入确认审批")) {
                titleBean.setImg(R.mipmap.gc_shouru);
            }
            if (title.equals("成本确认审批")) {
                titleBean.setImg(R.mipmap.gc_chenben);
            }
            if (title.equals("关键节点审批")) {
                titleBean.setImg(R.mipmap.gc_guangjiangjedian);
            }
            if (title.equals("子合同审批")) {
                titleBean.setImg(R.mipmap.gc_zhihetong);
            }
            if (title.equals("开票审批")) {
                titleBean.setImg(R.mipmap.gc_kiapiao);
            }

        }
        for (TitleBean titleBean : listData_rs) {
            String title = titleBean.getTitle();
            if (title.equals("打卡信息")) {
                titleBean.setImg(R.drawable.daka);
            }
            if (title.equals("人员报表")) {
                titleBean.setImg(R.drawable.staff_report);
            }
            if (title.equals("考试系统")) {
                titleBean.setImg(R.mipmap.exam);
            }
            if (title.equals("培训系统")) {
                titleBean.setImg(R.mipmap.train_icon);
            }
            if (title.equals("任务流程")) {
                titleBean.setImg(R.drawable.rwlc);
            }
        }
        // All six groups are saved even if no title matched, which rewrites each key with its
        // current content.
        SharedPreferencesUtil.setDataList(mUserBean.account + "temp_dw", listData_dw);
        SharedPreferencesUtil.setDataList(mUserBean.account + "temp_cw", listData_cw);
        SharedPreferencesUtil.setDataList(mUserBean.account + "temp_cl", listData_cl);
        SharedPreferencesUtil.setDataList(mUserBean.account + "temp_xz", listData_xz);
        SharedPreferencesUtil.setDataList(mUserBean.account + "temp_gc", listData_gc);
        SharedPreferencesUtil.setDataList(mUserBean.account + "temp_rs", listData_rs);

    }

    /**
     * Opens a connection to urlStr and formats the response's Date header as "yyyy-MM-dd
     * HH:mm:ss". It blocks on the network, so it belongs on a worker thread. A missing header
     * gives 0, which formats to the epoch year; that case and any exception fall back to the
     * device clock.
     */
    public String getTime(String urlStr) {
        URLConnection uc = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String content = "";
        try {
            URL url = new URL(urlStr);
            uc = url.openConnection();
            uc.connect();
            long ld = uc.getDate();
            Date date = new Date(ld);
            content = df.format(date);
            LogDog.i(content);

            if (content == null || content.isEmpty() || content.contains("1970")) {
                Date localTime = new Date(System.currentTimeMillis());
                content = df.format(localTime);
            }

            LogDog.i(content);
        } catch (Exception e) {
            LogDog.e("获取时间:" + e.getLocalizedMessage());
            Date localTime = new Date(System.currentTimeMillis());
            content = df.format(localTime);
        }
        return content;
    }

    private CarStartDao carstartdao;
    private CarStartInfo2 carStartInfo2;
    private String carstartpath;

    /**
     * Reads the work records cached under the account plus "WORKS" and resubmits them when there
     * are any.
     */
    private void getCacheData() {


        UserBean userBean = Utils.readOAuth(getContext());
        String account = userBean.account;
        List<JSONObject> objectList = SharedPreferencesUtil.getListData(account + "WORKS", JSONObject.class);
        if (objectList.size() != 0) {
            anginSumbit(objectList);
        }
    }

    /**
     * Posts each cached record separately. Keys containing ".photo" are sent as files when their
     * value is non-empty, and all other keys as strings. A response containing the success word or
     * the duplicate-submission word removes that record and saves the rest, so a record rejected
     * as a duplicate is not sent again.
     */
    private void anginSumbit(final List<JSONObject> objectList) {
        LogDog.i("hashMapData=" + objectList);
        for (final JSONObject object : objectList) {
            Iterator<String> it = object.keys();
            AbRequestParams params = new AbRequestParams();
            while (it.hasNext()) {
                String key = it.next().toString();
                String value = null;
                try {
                    value = object.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (key.contains(".photo")) {
                    if (!value.isEmpty()) {
                        params.put(key, new File(value));
                    }
                } else {
                    params.put(key, value);
                }
            }

            mAbHttpUtils = AbHttpUtil.getInstance(getContext());
            final String tag = Constants.URL_SERVER + "/WorkControllerForAndroid/insertWork?1=1";


            mAbHttpUtils.setTimeout(20000);
            mAbHttpUtils.post(tag, params,
                    new AbStringHttpResponseListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {

                        }


                        @Override
                        public void onSuccess(int statusCode, String content) {
                            LogDog.i("content=" + content);
                            LogDog.i("statusCode=" + statusCode);
                            if (!content.contains("成功") && !content.contains("重复提交")) {
                                try {
                                    JSONObject object1 = new JSONObject(content);
                                    String msg = object1.getString("message");
                                    ToastUtil.showShortToast(getContext(), msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                objectList.remove(object);
                                // Each callback removes only its own record from the shared list
                                // and rewrites the whole list, so records still in flight stay
                                // saved until their own response arrives.
                                SharedPreferencesUtil.setDataList(Utils.readOAuth(getContext()).account + "WORKS", objectList);
                            }


                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            LogDog.i("content=" + content);
                            LogDog.i("statusCode=" + statusCode);
                            LogDog.i("Throwable=" + error);
                        }
                    });
        }

    }

    /**
     * Parses time as "yy-MM-dd", goes back the given number of days and formats the result as
     * "yyyy-MM-dd". Calendar is lenient, so a day-of-month below 1 rolls back into the previous
     * month; for example, day 3 minus 5 gives the third-to-last day of the previous month.
     */
    public String getDay(String time, int day) {
        Calendar cd = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            LogDog.e("转换时间:" + e.getLocalizedMessage());
        }
        cd.setTime(date);
        cd.set(Calendar.DAY_OF_MONTH, cd.get(Calendar.DAY_OF_MONTH) - day);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String afterDate = sdf.format(cd.getTime());
        System.out.println("TAG:" + afterDate);
        return afterDate;

    }

    private CarEndDao dao;
    private CarEndInfo carEndInfo;
    private String carendpath;

    /**
     * Resends a stored failed end-of-trip record with the given mileage and address. It requires
     * carEndInfo, which getOBDLatLngByTime2 sets before calling here. Note the argument order is
     * (distance, addr), the reverse of upLoadInfo. On success it deletes all failed end records
     * for the account and the trip photo.
     */
    private void upLoadData(String distance, String addr) {
        final UserBean userBean = Utils.readOAuth(mContext);
        dao = new CarEndDao(mContext);
        dao.startWritableDatabase(false);
        ArrayList listDataGet = (ArrayList) dao.queryList(null, "account=?",
                new String[]{userBean.account + "fail"}, null, null, null, null);

        int size = listDataGet.size();
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(mContext);
        AbRequestParams params = new AbRequestParams();

        if (size > 0) {
            carendpath = carEndInfo.geteImgPath();
            String name = new File(carendpath).getName();
            abHttpUtil.setTimeout(20000);
            params.put("userAccount", userBean.account);
            params.put("efilename", name);
            params.put("id", String.valueOf(carEndInfo.getId()));
            params.put("ephotopath", MediaUtil.FileToString(carendpath));

            params.put("note", carEndInfo.getRemark().toString());
            params.put("roadPay", carEndInfo.getRoadBridgeFee().toString().trim());
            params.put("type", "2");
            String timeStamp = carEndInfo.getTimeStamp();
            LogDog.e(timeStamp);
            params.put("isDraft", "1");
            params.put("createDateTamp", timeStamp);
            params.put("carcode", carEndInfo.getCarcode());
            params.put("eLongitude", carEndInfo.geteLongitude().toString());
            params.put("eLatitude", carEndInfo.geteLatitude().toString());
            // The stored address is used unless it is null or the text "null", in which case the
            // resolved address is sent.
            if (carEndInfo.geteAddr() == null || carEndInfo.geteAddr().toString().equals("null")) {
                params.put("eAddr", addr);
            } else {
                params.put("eAddr", carEndInfo.geteAddr().toString());
            }
            params.put("user_account", userBean.account);
            params.put("emileage", distance);
            params.put("eoAddr", addr);
            abHttpUtil.post("https://auto.corp.example//AndroidFaceController/insertVehicleTripRecordFace", params,
                    new AbStringHttpResponseListener() {


                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                            Utils.appendMethodB("收车-请求失败返回的时间：" + Utils.getTime() + "\n接口名称：/AndroidFaceController/insertVehicleTripRecordFace\n" + "请求失败返回的状态码：" + statusCode + "\n");
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            CarNetService.HasCarNetWork = true;
                            Log.e("onSuccesscontent: ", content);
                            cancelProgressDialog();
                            // Message 3 sets the shared progress dialog, if one is showing, to
                            // progress 0.
                            mHandler.obtainMessage(3, 0, 0, content).sendToTarget();
                            SharedPreferencesUtil.putString("endtime", "");
                            dao = new CarEndDao(mContext);
                            dao.startWritableDatabase(false);
                            dao.delete("account=?", new String[]{userBean.account + "fail"});
                            dao.closeDatabase();
                            try {
                                File file = new File(carendpath);
                                Utils.deleteFileD(file);
                            } catch (Exception e) {
                            }
                            Utils.appendMethodB("收车-请求成功返回的时间：" + Utils.getTime() + "\n接口名称：/AndroidFaceController/insertVehicleTripRecordFace\n" + "请求成功返回的Content：" + content + "\n");
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {

                        }


                    });

        }

    }


    /**
     * Resends a stored failed start-of-trip record with the resolved address and mileage. It
     * requires carStartInfo2, which getOBDLatLngByTime sets before calling here. Note the argument
     * order is (addr2, distance). Only a response code of 100000 clears the failed start records
     * and the photo; other codes leave them for the next attempt.
     */
    private void upLoadInfo(String addr2, String distance) {

        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(mContext);

        final UserBean userBean1 = Utils.readOAuth(mContext);

        carstartdao = new CarStartDao(mContext);
        carstartdao.startWritableDatabase(false);

        ArrayList listDataGet = (ArrayList) carstartdao.queryList(null, "account=?", new String[]{userBean1.account + "fail"}, null, null, null, null);
        Log.e("upLoadInfo: ", "" + listDataGet.size());

        AbRequestParams params = new AbRequestParams();

        if (listDataGet.size() > 0) {
            carstartpath = carStartInfo2.getsImgPath();
            carstartdao.closeDatabase();

            abHttpUtil.setTimeout(20000);
            UserBean userBean = Utils.readOAuth(mContext);
            params.put("useraccount", userBean.account);
            params.put("deptid", String.valueOf(userBean.deptId));
            params.put("carcode", carStartInfo2.getCarCode().trim());
            params.put("outCarstatus", carStartInfo2.getSpCarType().toString());
            params.put("sphotopath", MediaUtil.FileToString(carstartpath));
            params.put("fileName", new File(carstartpath).getName());
            params.put("type", "1");
            String timeStamp = carStartInfo2.getTimeStamp();
            params.put("createDateTamp", timeStamp);
            params.put("checkFlag", "1");
            params.put("sLatitude", carStartInfo2.getsLatitude().toString());
            params.put("sLongitude", carStartInfo2.getsLongitude().toString());
            params.put("sAddr", carStartInfo2.getsAddr().toString());
            params.put("user_account", userBean.account);
            params.put("soAddr", addr2);
            params.put("smileage", distance);
            params.put("isDraft", "1");
            params.put("actsmileage", carStartInfo2.getEtLicheng());

            // The second photo and its file name are sent only when that path is present.
            String orcPath = carStartInfo2.getOrcPath();
            if (orcPath != null && !orcPath.isEmpty()) {
                params.put("actsphotopath", MediaUtil.FileToString(orcPath));
                params.put("actsFileName", new File(orcPath).getName());
            }

            abHttpUtil.post("https://auto.corp.example//AndroidFaceController/insertVehicleTripRecordFace", params,
                    new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {

                        }


                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            CarNetService.HasCarNetWork = true;
                            cancelProgressDialog();

                            try {
                                JSONObject object = new JSONObject(content);
                                int code = object.getInt("code");
                                if (code == 100000) {
                                    AbToastUtil.showToast(mContext, "数据提交成功!");
                                    carstartdao = new CarStartDao(mContext);
                                    carstartdao.startWritableDatabase(false);
                                    carstartdao.delete("account=?", new String[]{userBean1.account + "fail"});
                                    carstartdao.closeDatabase();

                                    File file = new File(carstartpath);
                                    try {
                                        Utils.deleteFileD(file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Utils.appendMethodB("出车-请求成功返回的时间：" + Utils.getTime() + "\n接口名称：/AndroidFaceController/insertVehicleTripRecordFace\n" + "请求成功返回的Content：" + content + "\n");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                    });

        }

    }

    private static int LOG_NO_FILE_EXIST = 2;
    private static final int LOG_UPLOAD_SUCCESS = 0;
    private static final String ISDP = "ISDP+";

    /**
     * Replays a sign-in saved as JSON under "sign". It returns at once when nothing is saved. On
     * success it sets signInState to 2 and clears the saved JSON so it is not sent again. A
     * "failed2" flag shows the bound-device toast, and any other flag shows the server's msg.
     */
    private void signIn2() {
        mAbHttpUtils = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtils.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();

        String json = SharedPreferencesUtil.getString("sign");
        if (json == null || "".equals(json)) {
            return;
        }

        // If a field is missing, the parse stops there and the request still goes out with the
        // fields added before it.
        try {
            JSONObject jsonObject = new JSONObject(json);
            params.put("useraccount", jsonObject.getString("user_account"));
            params.put("user_account", jsonObject.getString("user_account"));
            params.put("staffname", jsonObject.getString("staffname"));
            params.put("signin", jsonObject.getString("signin"));
            params.put("IMEI", jsonObject.getString("IMEI"));
            params.put("longitudei", jsonObject.getString("longitudei") + "");
            params.put("latitudei", jsonObject.getString("latitudei") + "");
            params.put("districti", jsonObject.getString("districti"));
            params.put("longtime", jsonObject.getString("longtime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        mAbHttpUtils.post("https://hr.corp.example//LeaderSigCordController/insertData2", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        showProgressDialog(getActivity(), "正在签到", false);
                    }

                    @Override
                    public void onFinish() {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbToastUtil.showToast(getActivity(), "签到失败:" + content);
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            Log.e("onSuccess: ", content);
                            JSONObject jsonObject = new JSONObject(content);
                            String genre = jsonObject.getString("genre");
                            if (genre.equals("add")) {
                                String result = jsonObject.getString("flag");
                                if (result.equals("success")) {
                                    AbToastUtil.showToast(getActivity(), "签到成功");
                                    signInState = 2;
                                    SharedPreferencesUtil.putString("sign", "");
                                } else if (jsonObject.getString("flag").equals("failed2")) {
                                    AbToastUtil.showToast(getActivity(), "请使用绑定IMEI设备签到!");
                                } else {
                                    AbToastUtil.showToast(getActivity(), jsonObject.get("msg") + "");
                                }

                            }

                        } catch (JSONException e) {
                            AbToastUtil.showToast(getActivity(), "签到出错");
                        }
                        cancelProgressDialog();

                    }
                });
    }


    /**
     * Takes the first stored failed start record for the account and asks for the OBD position at
     * its timestamp. A non-zero position is converted and reverse-geocoded, then upLoadInfo runs
     * with that address and totalNum as mileage. Otherwise upLoadInfo runs with the stored address
     * and "0".
     */
    private void getOBDLatLngByTime() {
        final UserBean userBean1 = Utils.readOAuth(mContext);
        carstartdao = new CarStartDao(mContext);
        carstartdao.startWritableDatabase(false);
        ArrayList listDataGet = (ArrayList) carstartdao.queryList(null, "account=?", new String[]{userBean1.account + "fail"},
                null, null, null, null);
        Log.e("upLoadInfo: ", "" + listDataGet.size());
        AbRequestParams params = new AbRequestParams();

        if (listDataGet.size() > 0) {
            carStartInfo2 = (CarStartInfo2) listDataGet.get(0);
            AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(mContext);
            params.put("user_account", Utils.readOAuth(mContext).account);

            String timeStamp = carStartInfo2.getTimeStamp();
            params.put("subTime", timeStamp);
            params.put("vehicleCard", carStartInfo2.getCarnum().toString());
            abHttpUtil.setTimeout(5000);
            abHttpUtil.post("https://auto.corp.example//AndroidFaceController/getOBDLatLngByTime",
                    params,
                    new AbStringHttpResponseListener() {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            Log.e("onSuccess6: ", content);
                            String marm = "";
                            double latitude = 0.0;
                            double longitude = 0.0;
                            try {
                                // totalNum is optional and defaults to "0". A missing rtn,
                                // hisGPSdataInfo or coordinate throws, and both coordinates are
                                // then reset to 0, which sends the record down the fallback path.
                                if (new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").has("totalNum")) {
                                    marm = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getString("totalNum");
                                } else {
                                    marm = "0";
                                }
                                latitude = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getDouble("latitude");
                                longitude = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getDouble("longitude");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                latitude = 0.0;
                                longitude = 0.0;
                            }
                            if (latitude != 0 && longitude != 0) {
                                getLocation(getgpsfrombaidu(latitude, longitude) , marm);
                            } else {
                                upLoadInfo( carStartInfo2.getsAddr(),"0");
                            }


                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {

                        }


                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }


                    });

        }
    }

    /**
     * End-of-trip counterpart of getOBDLatLngByTime: it sets carEndInfo from the first failed end
     * record, and an empty timestamp is replaced by the current time. A non-zero position goes
     * through getLocation2 to upLoadData; otherwise upLoadData runs with "0" and the stored
     * address.
     */
    private void getOBDLatLngByTime2() {
        final UserBean userBean1 = Utils.readOAuth(mContext);
        dao = new CarEndDao(mContext);
        dao.startWritableDatabase(false);
        ArrayList<CarEndInfo> listDataGet = (ArrayList) dao.queryList(null, "account=?", new String[]{userBean1.account + "fail"},
                null, null, null, null);
        if (listDataGet.size() > 0) {
            carEndInfo = listDataGet.get(0);
            AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(mContext);
            AbRequestParams params = new AbRequestParams();
            params.put("user_account", Utils.readOAuth(mContext).account);

            String timeStamp = carEndInfo.getTimeStamp();
            LogDog.e(timeStamp);
            if (!TextUtils.isEmpty(timeStamp)) {
                params.put("subTime", timeStamp);
            } else {
                params.put("subTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));

            }
            params.put("vehicleCard", carEndInfo.getCarnum().toString());
            abHttpUtil.setTimeout(5000);
            abHttpUtil.post("https://auto.corp.example//AndroidFaceController/getOBDLatLngByTime", params,
                    new AbStringHttpResponseListener() {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            Log.e("onSuccess6: ", content);
                            String marm = "0";
                            double latitude = 0.0;
                            double longitude = 0.0;
                            try {
                                if (new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").has("totalNum")) {
                                    marm = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getString("totalNum");
                                } else {
                                    marm = "0";
                                }
                                latitude = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getDouble("latitude");
                                longitude = new JSONObject(content).getJSONObject("rtn").getJSONObject("hisGPSdataInfo").getDouble("longitude");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                latitude = 0.0;
                                longitude = 0.0;
                            }
                            if (latitude != 0 && longitude != 0) {
                                getLocation2(getgpsfrombaidu(latitude, longitude), marm);
                            } else {
                                upLoadData(("0"), carEndInfo.geteAddr());
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {

                        }


                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }


                    });

        }
    }

    /**
     * Converts a GPS-type coordinate into the map library's coordinate type, so that reverse
     * geocoding receives the coordinate type it expects.
     */
    private LatLng getgpsfrombaidu(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(point);
        return converter.convert();
    }


    /**
     * Reverse-geocodes the point and, on success, continues with upLoadInfo(address, marm). On
     * failure it only dismisses the progress dialog, so the failed record stays stored. The
     * forward-geocode callback is required by the interface and does nothing.
     */
    private void getLocation(LatLng latlng, final String marm) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null) {
                    if (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    upLoadInfo(reverseGeoCodeResult.getAddress(), marm);
                } else {
                    cancelProgressDialog();
                }
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
    }


    /**
     * Same as getLocation but continues with upLoadData(marm, address), matching that method's
     * reversed argument order.
     */
    private void getLocation2(LatLng latlng, final String marm) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null) {
                    if (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    upLoadData(marm, reverseGeoCodeResult.getAddress());
                } else {
                    cancelProgressDialog();
                }
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
    }

    /**
     * Checks whether a payslip notice is pending. When the returned ts is 否, it shows the notice
     * dialog and calls showWage so the server marks it shown. Objects.equals treats a null ts as
     * not matching.
     */
    private void initWage() {
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", mUserBean.account);
        mAbHttpUtils = AbHttpUtil.getInstance(mContext);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.get("https://hr.corp.example/VerifyController/getDataByParam",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogDog.i("判断是否弹出了工资条的提示" + content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            LogDog.e("判断是否弹出了工资条的提示:" + content);
                            JSONObject jsonObject = new JSONObject(content);
                            JSONObject rows = jsonObject.getJSONObject("rows");
                            Gson gson = new Gson();
                            WageBean wageBean = gson.fromJson(rows.toString(), new TypeToken<WageBean>() {
                            }.getType());
                            LogDog.e(wageBean);
                            if (Objects.equals(wageBean.getTs(), "否")) {
                                showWageDialog();
                                showWage(wageBean.getId());
                            }
                        } catch (Exception e) {
                            LogDog.e(e.getLocalizedMessage());
                        }
                    }
                });
    }


    /**
     * Marks the payslip record as shown by sending ts 是 for its id, so later checks in initWage no
     * longer see 否. The response is only logged.
     */
    private void showWage(int id) {
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", mUserBean.account);
        params.put("id", id);
        params.put("ts", "是");
        mAbHttpUtils = AbHttpUtil.getInstance(mContext);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.get("https://hr.corp.example/VerifyController/updateVerify",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogDog.i("判断是否弹出了工资条的提示" + content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            LogDog.e("判断是否弹出了工资条的提示:" + content);
                        } catch (Exception e) {
                            LogDog.e(e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Tells the user the payslip was sent and where to confirm it; it has a single dismiss button.
     */
    private void showWageDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext)
                .setTitle("温馨提示")
                .setMessage("工资条已发送，请在【我-工资查看】中进行确认");
        mMaterialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * Callback for initXY. It may be invoked on a worker thread, so implementations must post any
     * UI work to the main thread.
     */
    public interface MyCallBack {
        public void initComplete();
    }

    /**
     * EventBus delivers this on the main thread by the onEventMainThread naming rule. It persists
     * isEvent = true so that later quake calls start RemindService, then refreshes the counts at
     * once.
     */
    public void onEventMainThread(RefreshTaskCountEvent event){
        SharedPreferences key = mContext.getSharedPreferences("key", Context.MODE_PRIVATE);
        key.edit().putBoolean("isEvent",true).commit();
        initCount();
    }
}

/*
 * Shows one budget approval request in detail and lets the current user change its amount or
 * submit an approve or reject decision. onCreate reads the "isProcess" flag and the serialized
 * Budgetapply from the intent. getDetailsInfo then posts that id with the stored user account, and
 * its success callback builds mBudgetapply from the "rtn" JSON and calls ShowData to render the
 * node chain, amounts, organisation and subject paths and one expandable card per history step.
 * updateClick and processClick return early while mBudgetapply is null, so both depend on the
 * detail request having reached its parsing step. One ProgressDialog field is shared by the load,
 * update and submit requests, and every onSuccess and onFailure callback dismisses it.
 */
package com.valtevio.jobmanage.finance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.MoneyTextWatcher;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预算审批流程  详情
 */
public class BudgetProcessActivity extends BaseActivity {
    /**
     * Tapping calls updateClick. getOriginalData hides it for already-approved items, so only
     * pending items offer an amount change.
     */
    @AbIocView(id = R.id.tv_update, click = "updateClick")
    TextView updateTextView;
    @AbIocView(id = R.id.et)
    EditText et;
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    @AbIocView(id = R.id.tv_money_et)
    TextView moneyTextView;
    @AbIocView(id = R.id.tv1, click = "tv1Click")
    TextView tv1;
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(id = R.id.tv1_1)
    TextView tv1_1;
    @AbIocView(id = R.id.tv1_2)
    TextView tv1_2;
    @AbIocView(id = R.id.tv1_3)
    TextView tv1_3;
    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;
    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;
    //预算科目
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv_year_et)
    TextView yearTextView;
    @AbIocView(id = R.id.tv_month_et)
    TextView monthTextView;
    @AbIocView(id = R.id.tv_node)
    TextView nodeTextView;
    @AbIocView(id = R.id.tv_state)
    TextView stateTextView;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(id = R.id.tv4, click = "tv4Click")
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.tv5, click = "tv5Click")
    TextView tv5;
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    //审批流程
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    @AbIocView(id = R.id.btn_process, click = "processClick")
    Button btnProcess;
    //审批记录
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;

    /**
     * Container for the general information rows. The shown methods fill its child text views
     * directly rather than this layout.
     */
    @AbIocView(id = R.id.ll_info)
    LinearLayout infoLinearLayout;
    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    /**
     * Set from the "isProcess" intent extra, defaulting to false. True gives the pending title,
     * keeps the update link, and makes ShowData show the approval controls.
     */
    private boolean isProcess = false;

    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
    private ReimbursePayBean mPayBean;

    private Upflowinfo mUpflowinfo;

    /**
     * Built from the server response in getDetailsInfo. It is null until parsing starts, and
     * updateClick and processClick use that as their ready check.
     */
    private Budgetapply mBudgetapply;
    //传过来的实体类
    private Budgetapply mBean;

    /**
     * Result code passed to setResult after a successful submission, so the calling screen can
     * tell a decision was made.
     */
    public static final int RESUCODE = 2;
    //修改之后的金额
    private double mMoney;

    //返回按钮
    @AbIocView(id = R.id.btn_back,click = "backClick")
    Button btnBack;

    /**
     * Created lazily by showProgressDialog and set back to null on dismiss, so the next show
     * builds a fresh dialog with the context it is given.
     */
    private ProgressDialog mProgressDialog;

    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_budget_process);
        // Must run before getDetailsInfo, because the request reads mBean, which getOriginalData
        // fills from the intent.
        getOriginalData();
        getDetailsInfo(mBean);
    }

    /**
     * 接收Serializable传过来的数据 就是当前点击的Budgetapply
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
            // In the approved view the amount's layout rules are changed to align it to the
            // parent's right edge, and the update link is hidden so the amount cannot be edited.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) moneyTextView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_money_et);
            moneyTextView.setLayoutParams(layoutParams);
            updateTextView.setVisibility(View.GONE);
        }

        // The Budgetapply passed under "info". Its id keys the detail request, and its nodeid is
        // what the update request sends.
        mBean = (Budgetapply) intent.getExtras().getSerializable("info");
    }

    /**
     * Reuses the existing dialog if one exists, otherwise creates one. The cancelable flag applies
     * both to the back key and to touches outside the dialog.
     */
    private void showProgressDialog(Context context, String msg, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog exists. Nulling the field makes the next showProgressDialog
     * create a new instance.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 返回按钮被点击
     */
    public void backClick(View view)
    {
        finish();
    }

    private void getDetailsInfo(Budgetapply bean) {
        // The non-cancelable dialog blocks the screen until onSuccess or onFailure dismisses it.
        showProgressDialog(this, "正在加载", false);
        UserBean mUserBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        AbRequestParams params = new AbRequestParams();
        // Reads the mBean field rather than the bean parameter. onCreate passes mBean, so both
        // name the same object.
        params.put("id", mBean.getId());
        params.put("user_account", mUserBean.account);
        LogDog.i("预算审批页面传递过来的数据=" + mBean);
        LogDog.i("id=" + mBean.getId());

        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }

        // On success the body is read as an object whose "rtn" holds "budgetapply", "nodeStr", an
        // optional "nodeidStr" and an optional "steplist" array.
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getBudgetDealDataInfo?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("详情数据content=" + content);
                cancelProgressDialog();
                try {
                    // getString, getInt and getDouble throw JSONException on a missing key. The
                    // catch below handles that, so ShowData is skipped. If the throw happens after
                    // the assignment below, mBudgetapply is left partly filled.
                    JSONObject js = new JSONObject(content);
                    JSONObject jsonObject = js.getJSONObject("rtn");
                    JSONObject j = jsonObject.getJSONObject("budgetapply");

                    mBudgetapply = new Budgetapply();
                    mBudgetapply.setId(j.getInt("id"));
                    mBudgetapply.setOrgName(j.getString("orgName"));
                    mBudgetapply.setRemark(j.getString("remark"));
                    mBudgetapply.setCreaty(j.getString("creaty"));

                    mBudgetapply.setCreatm(j.getInt("creatm"));
                    mBudgetapply.setBudget(j.getDouble("budget"));
                    mBudgetapply.setBudgetPrev(j.getDouble("budgetPrev"));
                    LogDog.i("修改前預算="+mBudgetapply.getBudgetPrev());
                    mBudgetapply.setAppflyCode(j.getString("appflyCode"));
                    mBudgetapply.setBudgetid(j.getInt("budgetid"));
                    mBudgetapply.setNodeid(j.getInt("nodeid"));

                    LogDog.i("nodeid="+mBudgetapply.getNodeid());
                    mBudgetapply.setOneOrgname(j.getString("oneOrgname"));
                    mBudgetapply.setTwoOrgname(j.getString("twoOrgname"));
                    mBudgetapply.setThreeOrgname(j.getString("threeOrgname"));
                    mBudgetapply.setFourOrgname(j.getString("fourOrgname"));
                    mBudgetapply.setFiveOrgname(j.getString("fiveOrgname"));
                    mBudgetapply.setOneSubjectName(j.getString("oneSubjectName"));
                    mBudgetapply.setTwoSubjectName(j.getString("twoSubjectName"));
                    mBudgetapply.setThreeSubjectName(j.getString("threeSubjectName"));
                    mBudgetapply.setFourSubjectName(j.getString("fourSubjectName"));
                    // nodeStr is read from the "rtn" level, not from the inner budgetapply object.
                    mBudgetapply.setNodeStr(jsonObject.getString("nodeStr"));

                    // nodeidStr is optional in the response. When absent it stays unset, and
                    // ShowData highlights no segment.
                    if (jsonObject.has("nodeidStr")) {
                        mBudgetapply.setNodeidStr(jsonObject.getString("nodeidStr"));
                    }


                    // When "steplist" is absent the list stays empty, and ShowData then adds no
                    // history cards.
                    ArrayList<BudapplyInfoStep> mInfoSteps = new ArrayList<>();

                    if (jsonObject.has("steplist")) {
                        JSONArray steps = jsonObject.getJSONArray("steplist");
                        int length = steps.length();
                        for (int i = 0; i < length; i++) {
                            BudapplyInfoStep mInfoStep = new BudapplyInfoStep();
                            JSONObject object = steps.getJSONObject(i);
                            mInfoStep.setBudaudState(object.getString("budaudState"));
                            mInfoStep.setBudaudOrgname(object.getString("budaudOrgname"));
                            mInfoStep.setBudaudName(object.getString("budaudName"));
                            mInfoStep.setBudaudView(object.getString("budaudView"));
                            mInfoStep.setFlowNodeid(object.getInt("flowNodeid"));
                            mInfoStep.setFlownodeName(object.getString("flownodeName"));
                            mInfoStep.setBudaudDate(object.getString("budaudDate"));
                            mInfoStep.setInfo(object.getString("info"));

                            mInfoSteps.add(mInfoStep);
                        }
                    }
                    mBudgetapply.setStepList(mInfoSteps);
                    // ShowData runs inside this try, so a NumberFormatException from StringToInt
                    // or any other exception while rendering also lands in the catch and shows the
                    // data-error toast.
                    ShowData();

                } catch (Exception e) {

                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    // The progress dialog was already dismissed before parsing, so a parse failure
                    // only adds the toast.
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();

                // A transport failure leaves mBudgetapply null, so the update and submit handlers
                // do nothing for this screen.
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //把String数组转成int数组
    public int[] StringToInt(String[] numbers) {
        // Converts each element with Integer.parseInt, keeping the order. For example {"3","5"}
        // gives [3,5], and an empty array gives an empty array. Any element that is empty or not a
        // plain integer, such as " 5" with a space, throws NumberFormatException.
        int[] result = new int[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            result[i] = Integer.parseInt(numbers[i]);
        }
        return result;
    }


    private void ShowData() {

        // Renders the approval chain first, then wires the checkboxes, fills the summary fields,
        // and builds one history card per step.
        String nodeStr = mBudgetapply.getNodeStr();
        String nodeidStr = mBudgetapply.getNodeidStr();
        int nodeid = mBudgetapply.getNodeid();
        //字符串拼接
        if (nodeid != 10000) {
            // The non-10000 path needs nodeStr. nodeidStr is only set when the response carries
            // "nodeidStr"; without it no segment is highlighted.
            String[] nodeSplit = nodeStr.split("-->");
            // Splits the ids on commas. An empty or absent nodeidStr yields no ids, so the loop
            // below highlights nothing.
            String[] nodeidSplit = TextUtils.isEmpty(nodeidStr) ? new String[0] : nodeidStr.split(",");
            int[] nodeids = StringToInt(nodeidSplit);
            String nd = "";
            for (int i = 0; i < nodeSplit.length; i++) {

                // Segment i is shown in red when id i-1 equals nodeid, so the ids line up one
                // position behind the segments and segment 0 is never red. With nodeStr
                // "A-->B-->C", nodeidStr "7,8" and nodeid 8, the result is "A-->B-->" followed by
                // a red "C" and "-->".
                if ((i - 1) >= 0 && nodeids.length > i - 1 && nodeid == nodeids[i - 1]) {
                    nd += "<font color='#ec0909'>" + nodeSplit[i] + "</font>-->";
                } else {
                    //最后一个不加箭头
                    if (i == nodeSplit.length - 1) {
                        nd += nodeSplit[i];
                    } else {
                        nd += nodeSplit[i] + "-->";
                    }
                }
                // The text is set on every pass of the loop. Only the string built by the last
                // iteration remains visible.
                nodeTextView.setText(Html.fromHtml(nd));

            }
        } else {
            // With nodeid 10000, a chain without arrows is shown entirely in red. Otherwise only
            // the last segment is red: "A-->B-->C" splits into "A-->B" and "-->C", the arrow is
            // stripped, and "C" is wrapped in the red font tag.
            if (!nodeStr.contains("-->")) {
                nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
            } else {
                String str_1 = nodeStr.substring(0, nodeStr.lastIndexOf("-->"));
                String str_2 = nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length());
                str_2 = str_2.replace("-->", "");
                str_2 = "<font color='#ec0909'>" + str_2 + "</font>";
                //改变颜色
                String str = str_1 + "-->" + str_2;
                nodeTextView.setText(Html.fromHtml(str));
            }
        }
        //checkBox 点击事件
        initCheckBox();

        // The pattern always prints two decimals and at least one integer digit, so 1234.5 shows
        // as "1234.50".
        DecimalFormat mDecimalFormat=new DecimalFormat("######0.00");
        yearTextView.setText(mBudgetapply.getCreaty());
        // creatm is an int, so the month is shown as a plain number.
        monthTextView.setText(mBudgetapply.getCreatm() + "");
        //对金额格式化

        moneyTextView.setText(mDecimalFormat.format(mBudgetapply.getBudget()));
        stateTextView.setText(mBudgetapply.getRemark());

        //申请组织
        if (TextUtils.isEmpty(mBudgetapply.getOneOrgname())) {
            tv1_4.setText("");
        } else {
            tv1_4.setText(setOrgNamne(mBudgetapply));
        }

        //科目
        if (TextUtils.isEmpty(mBudgetapply.getOneSubjectName())) {
            tv1_9.setText("");
        } else {
            tv1_9.setText(setSubNamne(mBudgetapply));
        }

        //审批历史
        ArrayList<BudapplyInfoStep> stepList = mBudgetapply.getStepList();

        // Each step inflates its own card view and is appended to ll2 in list order, titled "审批历史"
        // plus its one-based position.
        int size = stepList.size();
        for (int i = 0; i < size; i++) {
            final BudapplyInfoStep step = stepList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_budget_history, null);

            final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_history_title);
            TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);
            TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);
            TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) view.findViewById(R.id.tv1_4);
            TextView tv1_5 = (TextView) view.findViewById(R.id.tv1_5);

            LinearLayout mLayout=(LinearLayout)view.findViewById(R.id.ll_update_history);
            TextView mUpdateHistoryTextView = (TextView) view.findViewById(R.id.tv_update_history);
            tv_title.setText("审批历史" + (i + 1));
            // The change-history block is shown only for steps whose info is non-empty. Otherwise
            // it keeps the layout's default visibility.
            if (!TextUtils.isEmpty(step.getInfo())) {
               mLayout.setVisibility(View.VISIBLE);
                mUpdateHistoryTextView.setText(step.getInfo());
                tv1_1.setText(step.getBudaudState());
            }

            // Reformats the step date to yyyy-MM-dd. parse reads from the start and ignores
            // trailing text, so a value with a time part keeps only its date. A null or
            // unparseable value leaves the field blank.
            try {
                SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
                Date parse = sp.parse(step.getBudaudDate());
                tv1_2.setText("" + sp.format(parse));
            }catch (Exception e){
                tv1_2.setText("");
            }

            tv1_1.setText(step.getBudaudState());
            tv1_3.setText("" + step.getBudaudOrgname());
            tv1_4.setText("" + step.getBudaudName());
            tv1_5.setText("" + step.getBudaudView());
            //展开或收起审批历史详情
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            ll2.addView(view);
        }
        // The approval section and its submit button are shown only for pending items.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

    }

    //申请组织
    private String setOrgNamne(Budgetapply billApply) {
        // Collects the five organisation levels from top to bottom. deleteStrBuffer joins them up
        // to the first empty level.
        List<String> mList = new ArrayList<>();
        mList.add(billApply.getOneOrgname());
        mList.add(billApply.getTwoOrgname());
        mList.add(billApply.getThreeOrgname());
        mList.add(billApply.getFourOrgname());
        mList.add(billApply.getFiveOrgname());
        return deleteStrBuffer(mList);
    }

    //预算科目
    private String setSubNamne(Budgetapply billApply) {
        // Collects the four subject levels in order, joined the same way as the organisation path.
        List<String> mList = new ArrayList<>();
        mList.add(billApply.getOneSubjectName());
        mList.add(billApply.getTwoSubjectName());
        mList.add(billApply.getThreeSubjectName());
        mList.add(billApply.getFourSubjectName());
        return deleteStrBuffer(mList);
    }

    //拼接字符串
    private String deleteStrBuffer(List<String> list) {
        // Appends each entry followed by "->" and stops at the first empty entry, then strips the
        // trailing arrow. For example ["A","B","","D"] gives "A->B". If the first entry is empty
        // the buffer is empty and the deletion throws StringIndexOutOfBoundsException, which is
        // why ShowData checks the first level before calling.
        StringBuffer sb = new StringBuffer();
        if (list.size() == 0) {
            return " ";
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(list.get(i))) {
                    // Removing length-2 first deletes the '-'. The '>' then sits at the new
                    // length-1, so these two calls remove exactly the "->" suffix.
                    sb.deleteCharAt(sb.length() - 2);
                    sb.deleteCharAt(sb.length() - 1);
                    return sb.toString();
                } else {
                    sb.append(list.get(i));
                    sb.append("->");
                }
            }
            sb.deleteCharAt(sb.length() - 2);
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    //拼接预算科目字符串
    private String deleteSubBuffer(List<String> list) {
        // Same join as deleteStrBuffer, except that an entry containing only whitespace also ends
        // the join, and the result is logged.
        StringBuffer sb = new StringBuffer();
        if (list.size() == 0) {
            return " ";
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(list.get(i).trim())) {
                    sb.deleteCharAt(sb.length() - 2);
                    sb.deleteCharAt(sb.length() - 1);
                    return sb.toString();
                } else {
                    sb.append(list.get(i));
                    sb.append("->");
                }
            }
            sb.deleteCharAt(sb.length() - 2);
            sb.deleteCharAt(sb.length() - 1);
        }
        LogDog.i("科目:" + sb.toString());
        return sb.toString();
    }


    /**
     * Toggles ll1 by comparing the label text. It expands only when the label is exactly "展开", so
     * the layout's initial text and visibility must agree.
     */
    public void tv1Click(View v) {
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }


    /**
     * Same label-driven toggle as tv1Click, applied to ll4.
     */
    public void tv4Click(View v) {
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }

    }


    public void updateClick(View v) {
        if (mBudgetapply == null) {
            return;
        }
        LogDog.i("点击修改预算金额了");
        // Builds the edit dialog by hand with zero padding. Tapping outside does not close it, so
        // only the two buttons do.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.budget_update_money_layout, null);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);


        TextView ago = (TextView) view.findViewById(R.id.tv_update_ago);

        DecimalFormat mDecimalFormat=new DecimalFormat("######0.00");
        // mMoney stays 0 until an update succeeds. The dialog first shows the loaded budget, then
        // the last amount saved from this screen, for example 800.00 after a successful change to
        // 800.
        if (mMoney == 0) {
            ago.setText(mDecimalFormat.format(mBudgetapply.getBudget()));
        } else if(mMoney != 0) {
            ago.setText(mDecimalFormat.format(mMoney));
        }
        final EditText updateblackEditText = (EditText) view.findViewById(R.id.et_update_black);
        updateblackEditText.addTextChangedListener(new MoneyTextWatcher(updateblackEditText));
        updateblackEditText.requestFocus();

        final EditText ideaEditText = (EditText) view.findViewById(R.id.et_idea_et);
        Button ok = (Button) view.findViewById(R.id.btn_ok);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = updateblackEditText.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    AbToastUtil.showToast(getApplicationContext(), "请输入预算");
                    return;
                } else if (Double.valueOf(str) <= 0) {
                    AbToastUtil.showToast(getApplicationContext(), "预算金额必须大于0");
                    return;
                } else {
                    final double money = Double.valueOf(str);
                    String idea = ideaEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(idea)) {
                        AbToastUtil.showToast(getApplicationContext(), "请输入预算修改原因");
                        return;
                    } else {
                        UserBean mUserBean = Utils.readOAuth(BudgetProcessActivity.this);
                        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(BudgetProcessActivity.this);
                        AbRequestParams mParams = new AbRequestParams();
                        mParams.put("currentAccount", mUserBean.account);
                        mParams.put("appflyCode", mBudgetapply.getAppflyCode());
                        mParams.put("budgetid", mBudgetapply.getBudgetid());
                        // The node id comes from the intent's bean, while the code, budget id and
                        // previous amount come from the server-loaded mBudgetapply.
                        mParams.put("nodeid", mBean.getNodeid());
                        mParams.put("remark", idea);
                        mParams.put("budgetPrev", mBudgetapply.getBudget());
                        mParams.put("budget", money);
                        mParams.put("user_account", mUserBean.account);
                        for (int i = 0; i < mParams.getParamsList().size(); i++) {
                            LogDog.i(mParams.getParamsList().get(i).getName() + "=" + mParams.getParamsList().get(i).getValue());
                        }

                        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/updateBudget?", mParams, new AbStringHttpResponseListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                LogDog.i("content=" + content);
                                cancelProgressDialog();
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    int code = jsonObject.getInt("code");
                                    // Only the code 100000 counts as success. It records the new
                                    // amount in mMoney, so the next dialog shows it, and updates
                                    // the displayed amount.
                                    if (code == 100000) {
                                        AbToastUtil.showToast(getApplicationContext(),"修改成功");
                                        mMoney = money;
                                        DecimalFormat mDecimalFormat=new DecimalFormat("######0.00");
                                        moneyTextView.setText(mDecimalFormat.format(money));
                                    } else {
                                        LogDog.i("金额修改异常=" + code);
                                        AbToastUtil.showToast(getApplicationContext(), "修改异常");
                                    }
                                } catch (Exception e) {
                                    LogDog.i("修改预算数据=" + e.getLocalizedMessage());
                                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                LogDog.i("content=" + content);
                                LogDog.i("statusCode=" + statusCode);
                                LogDog.i("error=" + error.getLocalizedMessage());
                                cancelProgressDialog();
                                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                            }
                        });
                    }
                }
                // Reached only after the request is queued, so the dialog closes before the
                // response arrives and the result is reported by toast.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        LogDog.i("点击修改预算金额了");
    }


    /**
     * Makes ck1 and ck2 mutually exclusive. Checking one unchecks the other, while unchecking
     * leaves the other alone, so both may end up unchecked.
     */
    public void initCheckBox() {
        /*CheckBox选中状态改变监听器*/
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton chk, boolean checked) {
                if (checked) {
                    ck2.setChecked(false);
                }
            }
        });

        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton chk, boolean checked) {
                if (checked) {
                    ck1.setChecked(false);
                }
            }
        });
    }

    /**
     * 提交审批按钮被点击
     */
    public void processClick(View view) {
        if (mBudgetapply == null) {
            return;
        }
        // Submission needs one result selected and then an explicit confirmation. Only the
        // positive button proceeds to uploadInfo.
        if (ck1.isChecked() || ck2.isChecked()) {
            AbDialogUtil.showAlertDialog(BudgetProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick() {
                    uploadInfo();
                }

                @Override
                public void onNegativeClick() {

                }
            });
        } else {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
        }
    }

    /**
     * 上传审批信息
     */
    private void uploadInfo() {
        // Sends the review text, the request id and the chosen result. processClick guarantees one
        // box is checked, so "2" here means ck2 was chosen.
        showProgressDialog(this, "正在加载", false);
        final UserBean mUserBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mRequestParams = new AbRequestParams();
        mRequestParams.put("currentAccount", mUserBean.account);
        mRequestParams.put("remark", et.getText().toString());
        mRequestParams.put("idstr", String.valueOf(mBudgetapply.getId()));
        if (ck1.isChecked()) {
            LogDog.i("通过");
            mRequestParams.put("result", "1");
        } else {
            LogDog.i("不通过");
            mRequestParams.put("result", "2");
        }
        for (int i = 0; i < mRequestParams.getParamsList().size(); i++) {
            LogDog.i(mRequestParams.getParamsList().get(i).getName() + "=" + mRequestParams.getParamsList().get(i).getValue());
        }

        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealOrderBudapply?", mRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    LogDog.i("预算申请审批:" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    LogDog.i("code=" + code);
                    //上传成功返回
                    if (code == 100000) {
                        // On success the result code lets the caller detect a completed approval.
                        // Any other code finishes without a result, and a parse failure keeps the
                        // screen open.
                        Intent intent = new Intent(BudgetProcessActivity.this, BudgetActivity.class);
                        setResult(RESUCODE, intent);
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                        finish();
                    }

                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("预算审批处理:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Message 0 shows the progress dialog. Message 1 dismisses it and hands the file path in
     * msg.obj to CallOtherOpeanFile, ignoring any exception while opening it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //下载开始
                    showProgressDialog(getApplicationContext(), "正在下载文件", false);
                    break;
                case 1:
                    //下载完成
                    cancelProgressDialog();
                    CallOtherOpeanFile mFile = new CallOtherOpeanFile();
                    try {
                        mFile.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {

                    }

                    break;
            }
        }
    };
}

/*
 * Shows two paged lists of payment approvals, pending ("待审批") and approved ("已审批"), and lets the
 * user switch between them with two tabs. getdata fetches a page for one state, and parsejson adds
 * the parsed items to pendingList or approvedList, after which both adapters are notified. Tapping
 * an item opens one of two detail screens, chosen by flowkey prefix. The batch button checks for
 * selected pending items, shows an approval dialog, and subResult submits them. One page counter,
 * mPageIndex1, and one progress dialog are shared by both lists and by submission, and onStart
 * reloads page 1 of whichever list is visible.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.hfcadministration.AdminListBean;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayAndConfirm extends BaseActivity {
    /**
     * Each list is changed in place and backs one adapter (approvedList for adapter2, pendingList
     * for adapter), so the adapters only show changes after notifyDataSetChanged.
     */
    private List<PayConfirmBean> approvedList = new ArrayList<>();
    private List<PayConfirmBean> pendingList = new ArrayList<>();
    private CustomListView recyclerView;
    private CustomListView recyclerView2;
    private PayAdapter adapter;
    private PayAdapter adapter2;
    private AdminListBean bean11;
    private AbHttpUtil mAbHttpUtil;
    private ProgressDialog mProgressDialog;
    /**
     * Type codes that getdata branches on; subResult passes the literal 1, which equals REFRESH.
     */
    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;
    /**
     * One page index serves both tabs: refresh and tab switches set it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int mPageSize1 = 10;
    private int mPageIndex1 = 1;
    /**
     * Turns the server's create_tim milliseconds into a date string in the device's default time
     * zone.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    private TextView allconfirm;
    private View lvUnDo;
    private View lvHasDo;
    private View vLine1;
    private View vLine2;
    private TextView tv_undo;
    private TextView tv_copy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.administrationlayout);
        recyclerView = (CustomListView) findViewById(R.id.listview);
        allconfirm = (TextView) findViewById(R.id.allconfirm);
        // The batch button starts out visible because the pending list is the one shown first;
        // hasDoClick hides it and unDoClick shows it again.
        allconfirm.setVisibility(View.VISIBLE);
        allconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans the whole pending list, so one or more checked items open the dialog; with
                // none, only a toast is shown.
                boolean ischeck = false;
                for (int i = 0; i < pendingList.size(); i++) {
                    if (pendingList.get(i).isIscheck()){
                        Log.e("onClick2: ","item" +i);
                        ischeck = true;
                    }

                }
                if (ischeck){
                    showApprovalDialog();
                }else {
                    ToastUtil.shortToast(PayAndConfirm.this,"无选中的项目");
                }
            }
        });
        // findView is called only after both list views are looked up, because it attaches
        // listeners to recyclerView and recyclerView2.
        recyclerView2 = (CustomListView) findViewById(R.id.listview2);
        findView();
        adapter = new PayAdapter(R.layout.payconfirm_item, this, pendingList,0);
        adapter2 = new PayAdapter(R.layout.administrationitem, this, approvedList,2);
        recyclerView.setAdapter(adapter);
        recyclerView2.setAdapter(adapter2);
        // Pull-to-refresh and load-more are enabled on both lists; their listeners, set in
        // findView, all go through getdata.
        recyclerView.setCanLoadMore(true);
        recyclerView.setCanRefresh(true);
        recyclerView2.setCanLoadMore(true);
        recyclerView2.setCanRefresh(true);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // A flowkey starting with "f" opens PayAndConfirmDetailActiVity; any other flowkey
                // opens PayAndConfirmDetail_CLActiVity. Both receive id, flowkey and the tab's
                // state string.
                if (pendingList.get(position).getFlowkey().startsWith("f")){
                    intent = new Intent(PayAndConfirm.this, PayAndConfirmDetailActiVity.class);
                }else {
                    intent = new Intent(PayAndConfirm.this, PayAndConfirmDetail_CLActiVity.class);
                }
                intent.putExtra("id",pendingList.get(position).getId());
                intent.putExtra("flowkey",pendingList.get(position).getFlowkey());
                Log.e("onItemClick: ",pendingList.get(position).getId()+","+pendingList.get(position).getFlowkey());
                intent.putExtra("type","待审批");
                startActivity(intent);
            }
        });
        adapter2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemClick: ",approvedList.get(position).getId()+","+approvedList.get(position).getFlowkey());
                Intent intent;
                // Same routing rule as the pending list, but the "type" extra tells the detail
                // screen the item is already approved.
                if (approvedList.get(position).getFlowkey().startsWith("f")){
                    intent = new Intent(PayAndConfirm.this,PayAndConfirmDetailActiVity.class);
                }else {
                    intent = new Intent(PayAndConfirm.this, PayAndConfirmDetail_CLActiVity.class);
                }
                intent.putExtra("id",approvedList.get(position).getId());
                intent.putExtra("flowkey",approvedList.get(position).getFlowkey());
                intent.putExtra("type","已审批");
                startActivity(intent);
            }
        });
    }
    /**
     * Sends the decision (state) and comment (content) for every checked pending item in one GET
     * request, with a timeout of 10000 ms. A reply containing "成功" resets paging and reloads page
     * 1 of the pending list. Any other reply, or a failure, only dismisses the progress dialog.
     */
    private void subResult(String result,String content) {
        showProgressDialog(PayAndConfirm.this,"正在提交",false);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        JSONArray idArray = new JSONArray();
        // Each checked item becomes one object; for example, checked items with ids 5 and 7 give
        // [{"id":"5","flowkey":…},{"id":"7","flowkey":…}]. A JSONException drops only that item.
        for (int i = 0; i < pendingList.size(); i++) {
            if (pendingList.get(i).isIscheck()){
                try {
                    JSONObject object = new JSONObject();
                    object.put("id",pendingList.get(i).getId());
                    object.put("flowkey",pendingList.get(i).getFlowkey());
                    idArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The stored account is sent under both useraccount and user_account, next to the staff
        // name and department name.
        params.put("useraccount", Utils.readOAuth(PayAndConfirm.this).account);
        params.put("staffname", Utils.readOAuth(PayAndConfirm.this).name);
        params.put("orgname", Utils.readOAuth(PayAndConfirm.this).deptName);
        params.put("user_account",Utils.readOAuth(PayAndConfirm.this).account);
        params.put("state", result);
        params.put("content",content );
        params.put("idsArrJson", idArray.toString());
        mAbHttpUtil.get("https://oa.example//AndroidClientInterface/approvePayments", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int i, String content) {
                Log.e("pay2: ",content);
                // Success is judged only by this substring in the reply body, not by the status
                // code.
                if (content.contains("成功")) {
                    mPageIndex1 = 1;
                    getdata(1,"待审批");
                    ToastUtil.shortToast(PayAndConfirm.this,"审批完成");
                }
                cancelProgressDialog();
            }
        });
    }

    /**
     * Wires the back and title views to close the screen, the two tab headers to unDoClick and
     * hasDoClick, and the refresh and load-more listeners of both lists.
     */
    private void findView() {
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvUnDo = findViewById(R.id.rl_undo);
        tv_undo = (TextView) findViewById(R.id.tv_undo);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        lvUnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unDoClick(v);
            }
        });
        lvHasDo = findViewById(R.id.rl_has_do);
        lvHasDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasDoClick(v);
            }
        });
        vLine1 = findViewById(R.id.v_line1);
        vLine2 = findViewById(R.id.v_line2);
        // Refresh resets the shared index to 1. Load-more increments it first, so the request asks
        // for the next page; for example, index 2 becomes 3.
        recyclerView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex1 = 1;
                getdata(REFRESH,"待审批");
            }
        });
        recyclerView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndex1++;
                getdata(LOAD_MORE,"待审批");
            }
        });
        recyclerView2.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex1 = 1;
                getdata(REFRESH,"已审批");
            }
        });
        recyclerView2.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndex1++;
                getdata(LOAD_MORE,"已审批");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from a detail screen, so page 1 of the visible list is
        // fetched again. Visibility of recyclerView decides which state is requested.
        mPageIndex1 = 1;
        if (recyclerView.getVisibility() == View.VISIBLE) {
            getdata(REFRESH, "待审批");
        } else {
            getdata(REFRESH, "已审批");
        }
    }

    /**
     * Switches to the pending tab: reloads page 1, shows the batch button, moves the underline and
     * highlight colour, and swaps which list is visible.
     */
    public void unDoClick(View v) {
        mPageIndex1 = 1;
        getdata(REFRESH,"待审批");
        allconfirm.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
        tv_undo.setTextColor(getResources().getColor(R.color.blue2));
        tv_copy.setTextColor(getResources().getColor(R.color.black));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.GONE);
    }

    /**
     * Mirror of unDoClick for the approved tab; it also hides the batch button, since only pending
     * items can be batch-approved.
     */
    public void hasDoClick(View v) {
        mPageIndex1 = 1;
        getdata(REFRESH,"已审批");
        allconfirm.setVisibility(View.GONE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.VISIBLE);
        tv_undo.setTextColor(getResources().getColor(R.color.black));
        tv_copy.setTextColor(getResources().getColor(R.color.blue2));
    }

    /**
     * Requests page mPageIndex1 of mPageSize1 rows for the given state. Both list views are told
     * their refresh or load-more has completed, because the callback does not track which list
     * started the request. A successful REFRESH clears both lists before parsing, while LOAD_MORE
     * appends to the matching list.
     */
    private void getdata(final int type, final String bustate) {
        showProgressDialog(PayAndConfirm.this, "正在加载",false);
        mAbHttpUtil = AbHttpUtil.getInstance(PayAndConfirm.this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("auditaccount", Utils.readOAuth(PayAndConfirm.this).account);
        params.put("user_account",Utils.readOAuth(PayAndConfirm.this).account);
        params.put("page",mPageIndex1);
        params.put("rows",mPageSize1);
        params.put("bustate",bustate);
        mAbHttpUtil.get("https://oa.example//AndroidClientInterface/getPaymentList", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                // A failed refresh empties both lists, so stale rows are not left on screen.
                if (type == REFRESH) {
                    recyclerView.onRefreshComplete();
                    recyclerView2.onRefreshComplete();
                    pendingList.clear();
                    approvedList.clear();
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                } else {
                    recyclerView.onLoadMoreComplete();
                    recyclerView2.onLoadMoreComplete();
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failed request for page 3 leaves the index
                    // at 2, and the retry asks for 3 again.
                    mPageIndex1--;
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String content) {
                Log.e("pay: ",content);
                if (type == REFRESH) {
                    recyclerView.onRefreshComplete();
                    recyclerView2.onRefreshComplete();
                    pendingList.clear();
                    approvedList.clear();
                    // Lists are cleared first, so parsejson's appended items make up the whole
                    // first page.
                    parsejson(content,bustate);
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                } else {
                    recyclerView.onLoadMoreComplete();
                    recyclerView2.onLoadMoreComplete();
                    parsejson(content,bustate);
                }
                cancelProgressDialog();
            }
        });
    }

    /**
     * Expects {"rtn":{"list":[…]}}, where each item has id, flowkey, concode, auditstate and
     * create_tim, and create_tim is an object with a millisecond "time". A JSONException stops the
     * loop, but items added before it are kept, and the adapters are notified either way.
     */
    private void parsejson(String content,String bustate) {
        try {
            JSONObject object = new JSONObject(content);
            JSONObject object1 = object.getJSONObject("rtn");
            JSONArray jsonArray = object1.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                PayConfirmBean bean = new PayConfirmBean();

                String id = jsonArray.getJSONObject(i).getString("id");
                String flowkey = jsonArray.getJSONObject(i).getString("flowkey");
                String pjNo = jsonArray.getJSONObject(i).getString("concode");

                // create_tim is read as a nested object, and only its "time" field is used.
                JSONObject object2 = jsonArray.getJSONObject(i).getJSONObject("create_tim");

                long tim = object2.getLong("time");
                Log.e("parsejson: ",tim + "");
                String bustateString = jsonArray.getJSONObject(i).getString("auditstate");
                bean.setId(id);
                bean.setBustate(bustateString);
                bean.setTime(formatter.format(new Date(tim)));
                bean.setPjNo(pjNo);
                bean.setFlowkey(flowkey);
                // The target list follows the requested state, not the item's own auditstate,
                // which is only stored on the bean.
                if (bustate.equals("待审批")) {
                    pendingList.add(bean);
                }else {
                    approvedList.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }
    /**
     * An existing dialog is reused, otherwise a new one is built for the given context. The flag
     * sets both cancel-on-back and cancel-on-outside-touch. Every call passes false, so the user
     * cannot dismiss the dialog while a request runs.
     */
    private void showProgressDialog(Context context, String message,boolean isCanceledOnTouchOutside) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCanceledOnTouchOutside);
        mProgressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * The field is set to null after dismiss, so the next showProgressDialog builds a fresh
     * dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    /**
     * 显示审批意见页面
     */
    private void showApprovalDialog() {
        // Builds the approval view from item_approval_view and shows it through AbDialogUtil.
        // Agree submits "审批通过" with any comment, even an empty one. Disagree submits "审批不通过" only
        // when the comment is non-empty.
        View view = LayoutInflater.from(PayAndConfirm.this).inflate(R.layout.item_approval_view,null);
        final TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);

        ImageView   image = (ImageView) view.findViewById(R.id.image);

        final TextView tvDisAgree = (TextView) view.findViewById(R.id.tv_disagree);
        final EditText etSubmit = (EditText) view.findViewById(R.id.et_submit);
        Utils.readOAuth(PayAndConfirm.this);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a comment of only spaces count as empty.
                String submitText = etSubmit.getText().toString().trim();  //审批意见
                subResult("审批通过", submitText);
                // The dialog closes right after the asynchronous request starts; the result
                // arrives later in subResult's listener.
                AbDialogUtil.removeDialog(PayAndConfirm.this);
            }
        });
        tvDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String submitText = etSubmit.getText().toString().trim();  //审批意见
                // Rejecting requires a comment; if it is empty, a toast is shown and the dialog
                // stays open.
                if (submitText == null || "".equals(submitText)) {
                    ToastUtil.shortToast(PayAndConfirm.this,"非必填需要填写审批意见");
                } else {
                    subResult("审批不通过", submitText);
                    AbDialogUtil.removeDialog(PayAndConfirm.this);
                }
            }
        });

        AbDialogUtil.showDialog(view);
    }
}

/*
 * Shows a three-tab approval screen for the item named by the pjNo, type and ptype intent extras,
 * then makes sure a chat group exists for that item's approvers. Each onStart starts a chain of
 * callbacks. getMeber posts for the approver list and fills listUser. Its success calls
 * getGroupForAndroid, which either takes the group id the server has stored or calls createGroup.
 * A successful createGroup saves the new id through addgroupid and adds listUser as members.
 * listUser, the static GROUPID and the single progress dialog are shared by every step, so each
 * step relies on the one before it having filled them.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.api.BasicCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminDetailActivity extends BaseActivity {
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, index-aligned with fragments: title i labels fragment i, so both lists must be
     * added to in the same order.
     */
    private List<String> list = new ArrayList<>();
    private String pjnum;
    private String type;
    private ApprovalDetailFragment f1;
    private String ptype;
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtil;

    /**
     * Accounts that go into the chat group. getMeber clears and refills it, getGroupForAndroid and
     * createGroup prune it, and it is then handed to addGroupMembers.
     */
    private List<String> listUser = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this screen and outlives it. It is
     * overwritten with the server's stored id, or with a newly created group's id, once the chain
     * gets that far.
     */
    public static long GROUPID = 27461743;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admindetaillayout);
        // The extras are read before findview because findview copies them into the fragments'
        // arguments; an extra that is absent stays null and is passed on as null.
        pjnum = getIntent().getStringExtra("pjNo");
        type = getIntent().getStringExtra("type");
        ptype = getIntent().getStringExtra("ptype");

        findview();
    }

    /**
     * Loading sits in onStart rather than onCreate, so the whole request chain repeats every time
     * the screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getdata();
        // This only starts the group chain; the later requests are issued from its callbacks, not
        // from here.
        getMeber();
    }

    private void findview() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        View iv = findViewById(R.id.left_back);
        // Both the back icon and the back button close the screen the same way.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View backBtn = findViewById(R.id.left_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager mViewpager = (ViewPager) findViewById(R.id.pager);

        // All three tab fragments share the one Bundle instance b1 (type and ptype), and each gets
        // pjNo through setpjNo rather than through the arguments.
        f1 = new ApprovalDetailFragment();
        Bundle b1 = new Bundle();

        b1.putString("type", type);
        b1.putString("ptype", ptype);

        f1.setArguments(b1);
        f1.setpjNo(pjnum);

        ApprovalHistoryFragment f2 = new ApprovalHistoryFragment();
        f2.setArguments(b1);
        f2.setpjNo(pjnum);
        ApprovalIdeaFragment f3 = new ApprovalIdeaFragment();
        // Titles are added between fragment setup calls, but they still end up in the same order
        // as f1, f2, f3 below.
        list.add("审批");
        f3.setpjNo(pjnum);
        f3.setArguments(b1);
        list.add("审批记录");
        list.add("审批意见");
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        // setupWithViewPager builds the tabs from the adapter's pages and takes their labels from
        // its page titles.
        PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, list);
        mViewpager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(mViewpager);
    }

    private void getdata() {
    }

    /**
     * Creates a new chat group and registers it: the id goes into GROUPID, addgroupid saves it to
     * the server, and the accounts in listUser are added as members. It is only reached from
     * getGroupForAndroid when the server had no group id.
     */
    private void createGroup() {
        JMessageClient.createGroup("", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int status, String des, final long groupId) {
                // Any non-zero status is logged and stops here, leaving GROUPID and the server
                // record unchanged.
                if (status != 0) {
                    LogDog.e("createGroup: " + status + " " + des);
                    return;
                }
                GROUPID = groupId;
                addgroupid(groupId);
                Log.e("gotResult: ", groupId + "");
                // The logged-in account is taken out before members are added; remove drops only
                // its first occurrence. Example: listUser [a, b, c] with user a becomes [b, c].
                listUser.remove(Utils.readOAuth(AdminDetailActivity.this).account);
                for (int i = 0; i < listUser.size(); i++) {
                    Log.e("gotResult: ", listUser.get(i));
                }

                JMessageClient.addGroupMembers(groupId, listUser, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        LogDog.e("gotResult: " + desc);
                        // Status 810007 is the only add result the user sees, as a short toast
                        // saying the account cannot add itself; every other outcome is only
                        // logged.
                        if (status == 810007) {
                            ToastUtil.shortToast(AdminDetailActivity.this, "不能添加自己");
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the accounts that belong in the group by sending user_account, pjNo and ptype. If the
     * reply's message contains 成功, each entry's userAccount is added, then createAccount unless it
     * equals the logged-in account, and the chain moves on to getGroupForAndroid. Example: list
     * [a, b], createAccount c and user d give [a, b, c]; if the user is c, the result is [a, b].
     */
    private void getMeber() {
        // The dialog is not cancelable, so the user cannot dismiss it while the request runs; the
        // failure and success callbacks dismiss it.
        showProgressDialog(AdminDetailActivity.this, "正在加载", false);
        mAbHttpUtil = AbHttpUtil.getInstance(AdminDetailActivity.this);
        mAbHttpUtil.setTimeout(10000);

        AbRequestParams params = new AbRequestParams();
        final UserBean userBean = Utils.readOAuth(AdminDetailActivity.this);

        // 工号
        params.put("user_account", userBean.account);
        params.put("pjNo", pjnum);
        params.put("ptype", ptype);
        // Cleared because onStart runs again on every return to the screen; without this, accounts
        // would pile up as duplicates.
        listUser.clear();

        mAbHttpUtil.post("https://approval.example//ApproveClientController/loadApprovePeopleListForAndroid",
                params, new AbStringHttpResponseListener() {
                    // 请求失败
                    @Override
            public void onFailure(int statusCode, String content, java.lang.Throwable error) {
                cancelProgressDialog();
                Toast.makeText(AdminDetailActivity.this, "请求失败3", Toast.LENGTH_SHORT).show();
            }

            // 请求成功 返回String
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String s = jsonObject.getString("message");
                    // Any other message, or a JSON error, ends the chain here: no group lookup
                    // happens, and listUser keeps whatever was added before that point.
                    if (s.contains("成功")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject t = (JSONObject) jsonArray.get(i);
                            String name = t.getString("userAccount");
                            listUser.add(name);
                        }
                        String a = jsonObject.getString("createAccount");
                        if (userBean.account.equals(a)) {
                            LogDog.i("是自己创建的,不添加了");
                        } else {
                            listUser.add(a);
                        }

                        getGroupForAndroid();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // 开始执行前
            @Override
            public void onStart() {

            }

            // 完成后调用，失败，成功，都要调用
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the server for the group id stored for this pjNo and ptype. A reply of "null" means no
     * group exists yet, so listUser is pruned and createGroup runs; any other value is parsed into
     * GROUPID and the chain ends.
     */
    private void getGroupForAndroid() {
        showProgressDialog(AdminDetailActivity.this, "正在加载", false);
        mAbHttpUtil = AbHttpUtil.getInstance(AdminDetailActivity.this);
        mAbHttpUtil.setTimeout(10000);

        AbRequestParams params = new AbRequestParams();

        params.put("pjNo", pjnum);
        params.put("ptype", ptype);
        params.put("user_account", Utils.readOAuth(AdminDetailActivity.this).account);

        mAbHttpUtil.post("https://approval.example//ApproveClientController/getGroupForAndroid",
                params, new AbStringHttpResponseListener() {
                    // 请求失败
                    @Override
            public void onFailure(int statusCode, String content, java.lang.Throwable error) {
                cancelProgressDialog();
                Toast.makeText(AdminDetailActivity.this, "请求失败1", Toast.LENGTH_SHORT).show();
            }

            // 请求成功 返回String
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.e("onSuccess: " + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String groupId1 = jsonObject.getString("groupId");
                    LogDog.i("groupId=" + groupId1);
                    for (int i = 0; i < listUser.size(); i++) {
                        Log.e("groupId2: ", listUser.get(i));
                    }
                    // getString also returns the text "null" for a JSON null value, so this one
                    // check covers both a null value and the literal string.
                    if (groupId1.equals("null")) {
                        // The account "developer" and one empty entry are dropped before the group
                        // is created; remove(Object) takes out only the first match.
                        if (listUser.contains("developer")) {
                            listUser.remove("developer");
                        }
                        listUser.remove("");
                        createGroup();
                    } else {
                        GROUPID = Long.valueOf(groupId1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("获取groupId=" + e.getLocalizedMessage());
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
     * Saves a newly created group id on the server under pjNo and ptype, so the next
     * getGroupForAndroid finds it instead of creating another group. The reply is only logged.
     */
    private void addgroupid(long groupId1) {
        showProgressDialog(AdminDetailActivity.this, "正在加载", false);
        mAbHttpUtil = AbHttpUtil.getInstance(AdminDetailActivity.this);
        mAbHttpUtil.setTimeout(10000);

        AbRequestParams params = new AbRequestParams();

        params.put("pjNo", pjnum);
        params.put("ptype", ptype);
        // The id is sent as its decimal text.
        params.put("groupId", groupId1 + "");
        params.put("user_account", Utils.readOAuth(AdminDetailActivity.this).account);

        mAbHttpUtil.post("https://approval.example//ApproveClientController/insertGroupForAndroid",
                params, new AbStringHttpResponseListener() {
                    // 请求失败
                    @Override
            public void onFailure(int statusCode, String content, java.lang.Throwable error) {
                cancelProgressDialog();
                Toast.makeText(AdminDetailActivity.this, "请求失败2", Toast.LENGTH_SHORT).show();
            }

            // 请求成功 返回String
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                Log.e("onSuccess: ", content);
            }

            // 开始执行前
            @Override
            public void onStart() {

            }

            // 完成后调用，失败，成功，都要调用
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 创建加载中弹出框
     *
     * @param context  上下文
     * @param message  弹出框描述
     * @param cleanble 可否取消 true 可取消 false 不可取消
     */
    private void showProgressDialog(Context context, String message, boolean cleanble) {
        // One dialog is reused while it exists. cancelProgressDialog sets it to null, so the next
        // call builds a fresh dialog from the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // cleanble controls both back-button cancelling and touch-outside cancelling together.
        mProgressDialog.setCancelable(cleanble);
        mProgressDialog.setCanceledOnTouchOutside(cleanble);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消弹出框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Setting the field to null makes a second cancel do nothing and makes
            // showProgressDialog create a new dialog next time.
            mProgressDialog = null;
        }
    }
}

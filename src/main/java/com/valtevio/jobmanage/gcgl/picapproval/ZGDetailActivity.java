/*
 * Loads the history records for the id passed in the launching intent and shows them as a
 * swipeable image pager, a row of step labels and a block of detail text views. onCreate binds the
 * views, hands the activity's own imageViewslist and paths lists to the adapter, installs a page
 * listener and then calls getdata, which posts the user account and id to the history endpoint. On
 * success, each JSON record becomes a ZGBean plus one image path, and addtitleview creates one
 * page image and one label per record, notifies the adapter and moves to the last page. Selecting
 * a page recolours the labels around it and fills the detail views from the bean at the same
 * index, so zgBeans, paths and imageViewslist must stay index-aligned.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整改详情界面
 */
public class ZGDetailActivity extends BaseActivity {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    ImageView ivReturn;

    TextView InstrumentName;
    RelativeLayout relative;
    LinearLayout hirizontallayout;
    ViewPager viewpager;

    /**
     * tv11 to tv18 receive the eight detail strings of the selected record in setTextView.
     */
    TextView tv11;
    LinearLayout ll11;

    TextView tv12;
    LinearLayout ll12;

    TextView tv13;
    LinearLayout ll13;

    TextView tv14;
    LinearLayout ll14;

    TextView tv15;
    LinearLayout ll15;

    TextView tv16;
    LinearLayout ll16;

    TextView tv17;
    LinearLayout ll17;

    TextView tv18;
    LinearLayout ll18;

    Button btnBack;

    /**
     * The adapter shares the list objects below, so items appended to them reach the pager after
     * notifyDataSetChanged.
     */
    private ZGPageAdapter adapter;

    /**
     * Holds one bean per history record in server order; bean i belongs to page i and to label
     * child 2*i.
     */
    private List<ZGBean> zgBeans = new ArrayList<>();
    private List<ImageView> imageViewslist = new ArrayList<>();
    /**
     * Holds one image path per record, appended in the same loop step as its bean.
     */
    private List<String> paths = new ArrayList<>();

    /**
     * Taken from the intent's "id" extra and sent as the "id" request parameter.
     */
    private String id;

    /**
     * Created lazily by showProgressDialog and reset to null when dismissed, so each load builds a
     * new dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgdetail);

        // Binding must run before the viewpager field is used on the following lines.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // The lists are still empty here, so the pager starts with zero pages until addtitleview
        // fills them.
        adapter = new ZGPageAdapter(this, imageViewslist, paths);
        viewpager.setAdapter(adapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Labels and ">>" separators alternate in hirizontallayout, so page position's
                // label is child 2*position; for example, page 2 maps to child 4, which turns
                // black.
                TextView child = (TextView) hirizontallayout.getChildAt((position * 2));
                child.setTextColor(getResources().getColor(R.color.black));

                TextView child2 = null;
                // The next label is turned blue only if it exists; with three records (children 0
                // to 4), page 2 checks child 6 > 4 and skips this step.
                if (((position * 2) + 2) <= (hirizontallayout.getChildCount() - 1)) {
                    child2 = (TextView) hirizontallayout.getChildAt(((position * 2) + 2));
                    child2.setTextColor(getResources().getColor(R.color.blue));
                }

                TextView child3 = null;
                // The previous label is turned blue likewise; on page 0 the index would be -2, so
                // this step is skipped.
                if (((position * 2) - 2) >= 0) {
                    child3 = (TextView) hirizontallayout.getChildAt(((position * 2) - 2));
                    child3.setTextColor(getResources().getColor(R.color.blue));
                }
                // The detail block always shows the bean whose index equals the selected page.
                setTextView(zgBeans.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The load starts only after the page listener is installed, so moving to the last page in
        // addtitleview can reach onPageSelected.
        getdata();
    }

    /**
     * Reached through the debouncing listeners on ivReturn and btnBack; both ids close the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getdata() {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the request
        // callbacks dismisses it.
        showProgressDialog(this, "正在加载", false);

        // The stored account is sent twice, under "user_account" and under "useraccount".
        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", user.account);
        params.put("id", id);
        params.put("useraccount", user.account);
        LogDog.i("account=" + user.account);
        LogDog.i("url=https://api.example//GalleryControllerInterface/getRectifyHistory");
        mAbHttpUtil.post("https://api.example//GalleryControllerInterface/getRectifyHistory", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // onFinish, onFailure and onSuccess each dismiss the dialog; the null check in
                // cancelProgressDialog makes the repeated calls harmless.
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // A null body leaves all lists and views unchanged.
                if (content == null) {
                    return;
                }
                zgBeans.clear();
                try {
                    JSONObject jsonObject1 = new JSONObject(content);
                    Log.e("ssss", content);
                    // The expected shape is {"rtn":{"list":[...]}}; a missing key throws
                    // JSONException, caught below, which keeps any beans already parsed but skips
                    // addtitleview.
                    JSONObject rtn = jsonObject1.getJSONObject("rtn");
                    JSONArray list = rtn.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonObjects = list.getJSONObject(i);
                        String taskname = jsonObjects.getString("taskname");
                        String taskno = jsonObjects.getString("taskno");
                        String resname = jsonObjects.getString("resource");
                        String modifier = jsonObjects.getString("modifier");
                        String checker = jsonObjects.getString("checker");
                        String createtimestr = jsonObjects.getString("createtimestr");
                        String zgtime = "";
                        // isNull is true both for a missing key and for JSON null; in either case
                        // zgtime stays an empty string.
                        if (!jsonObjects.isNull("modifylimit")) {
                            JSONObject modifytimes = jsonObjects.getJSONObject("modifylimit");
                            // "time" is read as epoch milliseconds and formatted as yyyy-MM-dd in
                            // the default time zone; a value of 0 gives 1970-01-01 in UTC.
                            long time = modifytimes.getLong("time");
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                            zgtime = sdf1.format(new Date(time));
                        }
                        String zgidea = jsonObjects.getString("opinion");
                        String filepath = jsonObjects.getString("filepath");
                        ZGBean zgBean = new ZGBean();
                        zgBean.setTaskname(taskname);
                        zgBean.setTaskno(taskno);
                        zgBean.setResname(resname);
                        zgBean.setZgr(modifier);
                        zgBean.setJcr(checker);
                        zgBean.setSubmittime(createtimestr);
                        zgBean.setZgtime(zgtime);
                        zgBean.setZgidea(zgidea);
                        Log.e("onSuccess: ", zgBean.toString());
                        zgBeans.add(zgBean);
                        // The file path is kept apart from the bean, at the same index, for the
                        // adapter's image URL.
                        paths.add(filepath);
                    }
                    // Labels are built only after the whole list has parsed, so they match zgBeans
                    // one for one.
                    addtitleview();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void addtitleview() {
        // Each record adds one full-size FIT_XY page image and one label.
        for (int i = 0; i < zgBeans.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewslist.add(imageView);
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(layoutParams);
            // For example, i = 2 gives "第3次整改", while the first record is labelled "首次".
            if (i == 0) {
                textView.setText("首次");
            } else {
                textView.setText("第" + (i + 1) + "次整改");
            }
            textView.setTextSize(18);
            textView.setTextColor(getResources().getColor(R.color.blue));
            textView.setPadding(8, 8, 8, 8);

            TextView textView2 = new TextView(this);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView2.setLayoutParams(layoutParams2);
            textView2.setText(">>");
            textView2.setTextSize(18);
            textView2.setTextColor(getResources().getColor(R.color.black));
            textView2.setPadding(8, 8, 8, 8);
            // The ">>" separator follows every label except the last, so three records give label,
            // >>, label, >>, label: five children, with label i at 2*i.
            if (i == zgBeans.size() - 1) {
                hirizontallayout.addView(textView);
            } else {
                hirizontallayout.addView(textView);
                hirizontallayout.addView(textView2);
            }
        }
        // notifyDataSetChanged makes getCount see the new list size; because the adapter returns
        // POSITION_NONE, the existing pages are rebuilt.
        adapter.notifyDataSetChanged();
        // The newest record, the last in the list, is shown first.
        viewpager.setCurrentItem(zgBeans.size() - 1);
        // With one record the pager is already on page 0, so the details are filled here directly
        // rather than through onPageSelected.
        if (zgBeans.size() == 1) {
            setTextView(zgBeans.get(0));
        }
    }

    /**
     * An existing dialog is reused; its message and cancel flags are set again on every call.
     */
    private void showProgressDialog(Context ctx, String msg, boolean cancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ctx);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Setting the field to null after dismissing lets the next showProgressDialog create a new
     * dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Copies the bean's eight fields to tv11 through tv18 in a fixed order.
     */
    private void setTextView(ZGBean zgBean) {
        tv11.setText(zgBean.getTaskname());
        tv12.setText(zgBean.getTaskno());
        tv13.setText(zgBean.getResname());
        tv14.setText(zgBean.getZgr());
        tv15.setText(zgBean.getJcr());
        tv16.setText(zgBean.getSubmittime());
        tv17.setText(zgBean.getZgtime());
        tv18.setText(zgBean.getZgidea());
    }

}

/*
 * Shows the approval history of one photo record. onCreate reads the id and phototype extras and
 * sets up the pager, then getdata posts them, with the account read by Utils.readOAuth, to the
 * approved-details endpoint. The success callback turns each entry of rtn.list into a
 * HasApprovaledBean and a photo path, and addtitleview builds one page image and one title per
 * entry. Index i of hasApprovaledBeans, paths, imageViewslist and the pager, and child 2*i of
 * hirizontallayout, all describe the same round. The page listener uses that layout to highlight
 * the current title and copy its bean into the fifteen text rows.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.app.ProgressDialog;
import android.content.Context;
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

//已审批界面

public class HasApprovaledActivity extends BaseActivity {
    ImageView ivReturn;//返回键
    Button btnBack;//关闭
    TextView InstrumentName;
    RelativeLayout relative;
    LinearLayout hirizontallayout;
    ViewPager viewpager;


    /**
     * Built in onCreate around imageViewslist and paths; filling those lists and calling
     * notifyDataSetChanged is how new pages reach the pager.
     */
    private ZGPageAdapter adapter;
    /**
     * One bean per approval round, in the order the server lists them; cleared and refilled on
     * each successful response.
     */
    private List<HasApprovaledBean> hasApprovaledBeans = new ArrayList<>();
    private List<ImageView> imageViewslist = new ArrayList<>();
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
    TextView tv19;
    LinearLayout ll19;
    TextView tv110;
    LinearLayout ll110;
    TextView tv111;
    LinearLayout ll111;
    TextView tv112;
    LinearLayout ll112;
    TextView tv113;
    LinearLayout ll113;
    TextView tv114;
    LinearLayout ll114;
    TextView tv115;
    LinearLayout ll115;

    /**
     * Photo path for each round, index-aligned with hasApprovaledBeans.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Created lazily by showProgressDialog and set back to null on dismissal, so
     * cancelProgressDialog can run several times per request.
     */
    private ProgressDialog mProgressDialog;
    private String id, phototype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hasapprovaled_layout);
        // Must run before viewpager and the other bound fields are used below, because the
        // generated binder is what assigns them.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        phototype = getIntent().getStringExtra("phototype");
        // The adapter receives the field lists themselves; the response handler refills those same
        // list objects and then notifies the adapter.
        adapter = new ZGPageAdapter(HasApprovaledActivity.this, imageViewslist, paths);

        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Titles sit at even child indexes with ">>" separators between them, so page p's
                // title is child 2p. With three rounds the children are title, >>, title, >>,
                // title, a count of 5. Selecting page 1 turns child 2 black and children 4 and 0
                // blue. Selecting page 2 turns child 4 black, skips 6 because it exceeds 4, and
                // turns child 2 blue. setTextView then shows the selected round's fields.
                Log.e("onPageSelected: ", "2222");
                ((TextView) hirizontallayout.getChildAt(position * 2)).setTextColor(getResources().getColor(R.color.black));
                if (position * 2 + 2 <= hirizontallayout.getChildCount() - 1)
                    ((TextView) hirizontallayout.getChildAt(position * 2 + 2)).setTextColor(getResources().getColor(R.color.blue));
                if (position * 2 - 2 >= 0)
                    ((TextView) hirizontallayout.getChildAt(position * 2 - 2)).setTextColor(getResources().getColor(R.color.blue));
                setTextView(hasApprovaledBeans.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getdata();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    //获取数据（请求接口）
    private void getdata() {
        // Not cancelable, so the user cannot dismiss the dialog before a callback closes it.
        showProgressDialog(HasApprovaledActivity.this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(HasApprovaledActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(HasApprovaledActivity.this);
        AbRequestParams params = new AbRequestParams();

        // The account is sent under both user_account and useraccount.
        params.put("user_account", userBean.account);
        params.put("useraccount", userBean.account);
        params.put("id", id);
        Log.e("getdata: ", id + phototype);
        params.put("phototype", phototype);
        LogDog.i("account=" + userBean.account);
        String url = "https://api.example//GalleryControllerInterface/getApprovedDetails";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both onFinish and the result callbacks dismiss the dialog; the null check in
                // cancelProgressDialog makes the second call do nothing.
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // A null body leaves the earlier lists and views as they were.
                if (content==null)return;

                // Resets the two lists refilled from this response, so their indexes start again
                // at 0.
                hasApprovaledBeans.clear();
                paths.clear();
                String tiem, shijian;
                try {
                    JSONObject jsonObject = new JSONObject(content);


                    // rtn.list holds one entry per round. A missing key here or below throws
                    // JSONException, which is caught at the end of this handler.
                    JSONArray arr = jsonObject.getJSONObject("rtn").getJSONArray("list");

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject objectdata = arr.getJSONObject(i);
                        HasApprovaledBean hasApprovaledBean = new HasApprovaledBean();
                        hasApprovaledBean.setTaskname(objectdata.getString("taskname"));
                        hasApprovaledBean.setTaskno(objectdata.getString("taskno"));

                        hasApprovaledBean.setResname(objectdata.getString("resource"));

                        paths.add(objectdata.getString("filepath"));

                        // The gallery-level values under keys constructioncaptain, constructors,
                        // audstate, longitude, latitude, site, hidden and safestep come from
                        // rtn.gallery. Every bean therefore gets the same values for them, and
                        // only the fields read from objectdata differ per entry.
                        hasApprovaledBean.setSgdz(jsonObject.getJSONObject("rtn").getJSONObject("gallery").getString("constructioncaptain"));
                        hasApprovaledBean.setSgry(jsonObject.getJSONObject("rtn").getJSONObject("gallery").getString("constructors"));
                        // createtime is either JSON null, which gives an empty string, or an
                        // object whose time field holds milliseconds since the epoch. That value
                        // is formatted as yyyy-MM-dd in the device's default time zone.
                        if (objectdata.isNull("createtime")) {
                            shijian = "";
                        } else {
                            long time1 = objectdata.getJSONObject("createtime").getLong("time");
                            shijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time1));
                        }
                        hasApprovaledBean.setSubmittime(shijian);

                        hasApprovaledBean.setZt(jsonObject.getJSONObject("rtn").getJSONObject("gallery").getString("audstate"));
                        hasApprovaledBean.setJd(jsonObject.getJSONObject("rtn").getJSONObject("gallery").getString("longitude"));
                        hasApprovaledBean.setWd(jsonObject.getJSONObject("rtn").getJSONObject("gallery").getString("latitude"));
                        hasApprovaledBean.setDwdd(jsonObject.getJSONObject("rtn").getJSONObject("gallery").getString("site"));
                        hasApprovaledBean.setAqyh(jsonObject.getJSONObject("rtn").getJSONObject("gallery").getString("hidden"));
                        hasApprovaledBean.setAqcs(jsonObject.getJSONObject("rtn").getJSONObject("gallery").getString("safestep"));
                        // modifylimit is handled the same way as createtime.
                        if (objectdata.isNull("modifylimit")) {
                            tiem = "";
                        } else {
                            long time2 = objectdata.getJSONObject("modifylimit").getLong("time");
                            tiem = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time2));
                        }
                        hasApprovaledBean.setModifylimit(tiem);
                        hasApprovaledBean.setOpinion(objectdata.getString("opinion"));
                        hasApprovaledBean.setWfzg(objectdata.getString("norectifyreasons"));

                        Log.e("hasApprovaledBean", hasApprovaledBean.toString());
                        hasApprovaledBeans.add(hasApprovaledBean);
                    }

                    // Reached only when every entry parsed. An exception part way leaves the beans
                    // added so far in the list but builds no titles or pages.
                    addtitleview();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void addtitleview() {


        // Each round gets an empty full-size ImageView page and a blue title. The first title
        // reads 首次 and later ones read 第N次整改 with N = a + 1, so index 2 reads 第3次整改.
        for (int a = 0; a < hasApprovaledBeans.size(); a++) {
            ImageView imageView = new ImageView(HasApprovaledActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewslist.add(imageView);
            final TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (a == 0) {
                textView.setText("首次");
            } else {
                textView.setText("第" + (a + 1) + "次整改");
            }
            textView.setTextSize(18);

            textView.setTextColor(getResources().getColor(R.color.blue));
            textView.setPadding(8, 8, 8, 8);
            final TextView tv = new TextView(this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setText(">>");
            tv.setTextSize(18);
            tv.setTextColor(getResources().getColor(R.color.black));
            textView.setPadding(8, 8, 8, 8);

            // The last title gets no ">>" after it, which keeps titles at even child indexes and
            // makes the child count 2n - 1 for n rounds.
            if (a == hasApprovaledBeans.size() - 1) {
                hirizontallayout.addView(textView);
            } else {
                hirizontallayout.addView(textView);
                hirizontallayout.addView(tv);
            }


        }
        adapter.notifyDataSetChanged();
        // Opens on the newest round. With one round the pager is already on page 0, so ViewPager
        // reports no page change and setTextView is called directly instead.
        viewpager.setCurrentItem(hasApprovaledBeans.size() - 1);
        if (hasApprovaledBeans.size() == 1) {
            setTextView(hasApprovaledBeans.get(0));
        }
    }

    //显示进度框
    private void showProgressDialog(Context context, String msg,
                                    boolean cancelable) {
        // Reuses an existing dialog if one is still open, updating its message and cancel setting.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    //取消进度框
    private void cancelProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * Registered by the binder for iv_return and btn_back; both close the screen.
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

    /**
     * Copies the bean's fields into rows tv11 to tv115 in a fixed order; TextView shows a null
     * field as empty text.
     */
    private void setTextView(HasApprovaledBean bean) {
        tv11.setText(bean.getTaskname());
        tv12.setText(bean.getTaskno());
        tv13.setText(bean.getResname());
        tv14.setText(bean.getSgdz());
        tv15.setText(bean.getSgry());
        tv16.setText(bean.getSubmittime());
        tv17.setText(bean.getZt());
        tv18.setText(bean.getJd());
        tv19.setText(bean.getWd());
        tv110.setText(bean.getDwdd());
        tv111.setText(bean.getAqyh());
        tv112.setText(bean.getAqcs());
        tv113.setText(bean.getModifylimit());
        tv114.setText(bean.getOpinion());
        tv115.setText(bean.getWfzg());
    }
}

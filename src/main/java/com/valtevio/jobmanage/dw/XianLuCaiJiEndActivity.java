/*
 * Lets the user pick a site icon for a waypoint or an end point of a route being collected, then
 * submits the point. Intent extras supply the position, address, point type and route identifiers,
 * and the icon list for the kind of point given by lineType is fetched into the grid. For a
 * waypoint, tapping an icon takes a photo; the path returned in onActivityResult drives
 * addZhanzhiInfo, which uploads the cached route points, the photo and the new point. For an end
 * point, tapping an icon opens XianLuCaiJiEndXianQingActivity with the same data instead. A
 * successful upload clears the per-account cache and moves on to XianLuCaiJiIngActivity.
 */
package com.valtevio.jobmanage.dw;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.adapter.ZhanZhiIconAdapter;
import com.valtevio.jobmanage.dw.bean.SiteIcon;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.dw.bean.XianLuBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XianLuCaiJiEndActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridView;
    /**
     * Icons parsed from the latest getSiteIcon response. Grid positions index into this list, so
     * it is cleared and refilled together with the adapter.
     */
    List<SiteIcon> xianLuBeanList = new ArrayList<>();

    private Button blckButton;
    private ImageView stateTitleImageView;

    /**
     * Icon chosen in onItemClick. addZhanzhiInfo reads its name, so it must be set before the
     * photo result arrives.
     */
    private SiteIcon mSiteIcon;
    /**
     * 类型:0是途经点,其他是终点
     */
    private int lineType;

    /**
     * Sent unchanged as the point value of the submitted point.
     */
    private int type;
    private ProgressDialog mProgressDialog;
    /**
     * Current position and address from the launching intent; missing coordinates default to 0.
     */
    private double latNow;
    private String address;
    private double loNow;
    private SiteInformation siteInformation;
    private XianLuBean xianLuBean;
    /**
     * Route id from the intent. After a successful upload it may be replaced by the id the server
     * returns.
     */
    private String lineId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu_caiji_end);
        initView();
        intOnClickListener();
        initDate();
    }

    private void intOnClickListener() {
        blckButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    private void initView() {
        blckButton = (Button) findViewById(R.id.rl_back);
        stateTitleImageView = (ImageView) findViewById(R.id.iv_state_title);
        gridView = (GridView) findViewById(R.id.gridview);
    }


    /**
     * Copies the launch extras into fields, then shows the status image and fetches the icon list.
     * With no intent the fields keep their defaults, so lineType 0 makes the screen act as a
     * waypoint.
     */
    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            lineType = intent.getIntExtra("lineType", 0);
            type = intent.getIntExtra("type", 0);
            latNow = intent.getDoubleExtra("latNow", 0);
            loNow = intent.getDoubleExtra("loNow", 0);
            address = intent.getStringExtra("adressNow");
            siteInformation = (SiteInformation) intent.getSerializableExtra("siteInformation");
            xianLuBean = (XianLuBean) intent.getSerializableExtra("xianLuBean");
            lineId = intent.getStringExtra("lineId");
            LogDog.i("途径点"+lineId);
        } else {
            LogDog.i("终点");
        }
        Glide.with(this)
                .load(R.mipmap.caiji_ing)
                .into(stateTitleImageView);

        getZhanzhiListInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void getZhanzhiListInfo() {
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);

        // 请求参数
        AbRequestParams params = new AbRequestParams();
        // lineType 0 asks for waypoint icons and any other value asks for end point icons,
        // matching the branches in onItemClick and addZhanzhiInfo.
        if (lineType == 0) {
            params.put("iconflag", "途经点");
        } else {
            params.put("iconflag", "终点");
        }

        String url = Constants.URL_SERVER
                + "SiteCollectionForAndroid/getSiteIcon";

        LogDog.i("url=" + url);

        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // Clearing first keeps a repeated response from duplicating icons.
                xianLuBeanList.clear();
                cancelProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject rtn = jsonObject.getJSONObject("rtn");
                    // Expects rtn.list to be an array of objects, each with iconflag, iconname and
                    // photo strings. A missing key throws, and the grid is not given a new
                    // adapter.
                    JSONArray jsonArray = rtn.getJSONArray("list");

                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        SiteIcon xianLuBean = new SiteIcon();
                        JSONObject xianlu = jsonArray.getJSONObject(i);
                        xianLuBean.setIconflag(xianlu.getString("iconflag"));
                        xianLuBean.setIconname(xianlu.getString("iconname"));
                        xianLuBean.setPhoto(xianlu.getString("photo"));
                        xianLuBeanList.add(xianLuBean);
                    }
                    ZhanZhiIconAdapter zhanZhiIconAdapter = new ZhanZhiIconAdapter(XianLuCaiJiEndActivity.this, xianLuBeanList);
                    gridView.setAdapter(zhanZhiIconAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 开始执行前
            @Override
            public void onStart() {

            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(XianLuCaiJiEndActivity.this.getApplicationContext(),
                        "无法连接服务器");
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 显示进度对话框
     **/
    private void showProgressDialog(Context context, String message, boolean cancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度对话框
     **/
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position maps directly into xianLuBeanList because the adapter was built from that
        // same list.
        mSiteIcon = xianLuBeanList.get(position);
        if (lineType == 0) {
            // TakePictureActivity.REQUEST_CODE must match the requestCode checked in onActivityResult.
            TakePictureActivity.start(this, TakePictureActivity.REQUEST_CODE);
        } else {
            Intent intent = new Intent(this, XianLuCaiJiEndXianQingActivity.class);
            intent.putExtra("xianLuBean", xianLuBean);
            intent.putExtra("xianLuBean", xianLuBean);
            // The detail screen always receives lineType 1 here, since this branch runs only for
            // non-waypoint types.
            intent.putExtra("lineType", 1);
            intent.putExtra("siteInformation", siteInformation);
            intent.putExtra("lineId", lineId);
            intent.putExtra("siteIcon", mSiteIcon);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("requestCode=" + requestCode);
        LogDog.i("resultCode=" + resultCode);
        // Only a successful result for the photo request code triggers an upload; a cancelled
        // capture or missing data does nothing.
        if (requestCode == TakePictureActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("path");
                addZhanzhiInfo(path);
            }
        }

    }

    /**
     * Builds one POST carrying the cached route points for the account, the photo file, the route
     * id, the creator and a one-element array describing the new point. filepath must name a file
     * and mSiteIcon must be set. For example, with lineType 0, type 1 and icon name X, the point
     * array is
     * [{"collectioncompleted":2,"point":1,"iconname":"X","latitude":…,"longitude":…,"address":…}].
     */
    private void addZhanzhiInfo(String filepath) {
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);

        // 请求参数
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(this);
        // Route points collected earlier are stored per account under the account name followed by
        // XIANLU; the same key is reset after a successful upload.
        List<JSONObject> data = SharedPreferencesUtil.getListData(userBean.account + "XIANLU", JSONObject.class);

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            jsonArray.put(data.get(i));
        }
        params.put("lineCollectionArrayJson", jsonArray.toString());
        LogDog.i("lineCollectionArrayJson=" + jsonArray.toString());
        params.put("photoFiles[0]", new File(filepath));
        // Both sources may put lineid; when both are present, lineId is put after xianLuBean's id.
        if (xianLuBean != null) {
            LogDog.i("lineId=" + xianLuBean.getLineid());
            params.put("lineid", xianLuBean.getLineid());
        }
        LogDog.i("lineId=" + lineId);
        if (lineId != null) {
            params.put("lineid", lineId);
        }

        params.put("createtor", userBean.account);

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray submitPointArrayJson = new JSONArray();
            // collectioncompleted is 2 for a waypoint and 3 for an end point.
            if (lineType == 0) {
                LogDog.i("2途经点");
                jsonObject.put("collectioncompleted", 2);
            } else {
                LogDog.i("3终点");
                jsonObject.put("collectioncompleted", 3);
            }
            jsonObject.put("point", type);
            LogDog.i("point:"+type);
            LogDog.i("sitename:"+mSiteIcon.getIconname());
            jsonObject.put("iconname", mSiteIcon.getIconname());
            // JSONObject.put rejects NaN or infinite doubles with JSONException. The catch below
            // only logs it, and the request is then sent without submitPointArrayJson.
            jsonObject.put("latitude", latNow);
            jsonObject.put("longitude", loNow);
            jsonObject.put("address", address);
            submitPointArrayJson.put(jsonObject);
            params.put("submitPointArrayJson", submitPointArrayJson.toString());
            LogDog.i("submitPointArrayJson=" + submitPointArrayJson.toString());
        } catch (JSONException e) {
            LogDog.e("转对象JSONObject=" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        String url = Constants.URL_SERVER
                + "SiteCollectionForAndroid/insertLineCollectionList?";

        LogDog.i("url=" + url);

        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(content);

                    int code = jsonObject.getInt("code");
                    // Code 100000 is the only value treated as success; any other code shows the
                    // server's message.
                    if (code == 100000) {

                        AbToastUtil.showToast(XianLuCaiJiEndActivity.this.getApplicationContext(),
                                "提交成功");

                        // Storing an empty list clears the cached route points so the next
                        // collection starts from nothing.
                        SharedPreferencesUtil.setDataList(userBean.account + "XIANLU", new ArrayList<JSONObject>());
                        Intent intent = new Intent(XianLuCaiJiEndActivity.this, XianLuCaiJiIngActivity.class);
                        JSONObject rtn = jsonObject.getJSONObject("rtn");
                        // The next screen's route id comes from the server's rtn.lineid if
                        // present, else the intent's lineId, else xianLuBean. siteInformation is
                        // passed only in the first case.
                        if (!rtn.isNull("lineid")) {
                            lineId = rtn.getString("lineid");
                            intent.putExtra("lineId", lineId);
                            intent.putExtra("siteInformation",siteInformation);
                            LogDog.i("lineId=" + lineId);
                        } else if(lineId!=null) {
                            intent.putExtra("lineId", lineId);
                            LogDog.i("lineId=" + lineId);
                        }else if(xianLuBean!=null){
                            intent.putExtra("lineId", xianLuBean.getLineid());
                            LogDog.i("lineId=" + xianLuBean.getLineid());
                        }

                        startActivity(intent);
                        // Finishing removes this screen, so going back from XianLuCaiJiIngActivity
                        // does not return here.
                        finish();
                    } else {

                        // A missing message key throws JSONException, which the catch below only
                        // logs.
                        AbToastUtil.showToast(XianLuCaiJiEndActivity.this.getApplicationContext(),
                                "提交异常:" + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("提交:" + e.getLocalizedMessage());
                }
            }

            // 开始执行前
            @Override
            public void onStart() {

            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(XianLuCaiJiEndActivity.this.getApplicationContext(),
                        "无法连接服务器");
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            }
        });
    }

}

package com.valtevio.jobmanage.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.DateUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dao.OilDao;
import com.valtevio.jobmanage.data.OilInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.MediaUtil;

import java.io.File;
import java.util.List;

/**
 * Lists fuel records saved on the device, each row showing car code, creation time, photo and
 * submit and delete buttons.
 */
public class OilInfoAbnormalAdapter extends BaseAdapter {
    private Context context;
    private List<OilInfo> list;
    private long time;

    private AbImageLoader imageLoader;
    private ProgressDialog mProgressDialog;

    public OilInfoAbnormalAdapter(Context context, List<OilInfo> list) {
        this.context = context;
        this.list = list;
        imageLoader = AbImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_out_abnormal_info, null);
            holder.tv1 = (TextView) view.findViewById(R.id.tv_car_id);
            holder.tv2 = (TextView) view.findViewById(R.id.tv_car_num);
            holder.imgv = (ImageView) view.findViewById(R.id.imv_pic);
            holder.btn_delete = (Button) view.findViewById(R.id.btn_delete);
            holder.btn_submit = (Button) view.findViewById(R.id.btn_submit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Captured by both click listeners, so each button acts on the record this row showed when
        // it was last bound.
        OilInfo mOilInfo = list.get(i);
        holder.tv1.setText("车辆别名：" + mOilInfo.getCarCode());
        // The stored timestamp string is turned into a readable date and time such as 2020-01-31
        // 08:05.
        holder.tv2.setText("创建时间：" + DateUtil.timeStamp2Date(mOilInfo.getTimeStamp(), "yyyy-MM-dd HH:mm"));

        try {
            ImageLoader.getInstance().displayImage("file://" + mOilInfo.getImgPath(), holder.imgv);
        } catch (Exception e) {

        }

        holder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData(mOilInfo);
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData(mOilInfo);
            }
        });
        return view;
    }

    private void deleteData(OilInfo mOilInfo) {
        String timeStamp = mOilInfo.getTimeStamp();
        OilDao mOilDaoOper = new OilDao(context);
        mOilDaoOper.startWritableDatabase(false);
        // Every stored row with this timestamp is deleted, since the timestamp is the only key
        // used.
        mOilDaoOper.delete("timestamp=?", new String[]{timeStamp});
        mOilDaoOper.closeDatabase();
        // Removes by equals from the caller's list, then notifyDataSetChanged makes the ListView
        // redraw without it.
        list.remove(mOilInfo);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView tv1, tv2, tv3;
        public Button btn_delete;
        public Button btn_submit;
        private ImageView imgv;
    }

    private void submitData(OilInfo mOilInfo) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
        //设置超时时间
        mAbHttpUtil.setTimeout(10000);
        // A new UserBean supplies the account, name and deptId sent as the user fields.
        UserBean userBean = new UserBean();

        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", userBean.account);
        params.put("staffname", userBean.name);
        params.put("deptid", userBean.deptId + "");
        params.put("carcode", mOilInfo.getCarCode());
        params.put("oiltype", mOilInfo.getOilType());
        params.put("oilno", mOilInfo.getOilNum());
        params.put("oilsum", mOilInfo.getOilPrice());
        params.put("oilunitprice", mOilInfo.getOilUnitPrice());
        params.put("paytype", mOilInfo.getPayType());
        // The photo's contents are sent as a string, and only the file name, not the path, goes in
        // filename below.
        params.put("photopath", MediaUtil.FileToString(mOilInfo.getImgPath()));
        params.put("oilAddr", mOilInfo.getAddr());
        params.put("oilLongitude", mOilInfo.getLongitude());
        params.put("oilLatitude", mOilInfo.getLatitude());
        params.put("filename", new File(mOilInfo.getImgPath()).getName());
        params.put("createDateTamp", mOilInfo.getTimeStamp());
        params.put("note", mOilInfo.getRemark());

        mAbHttpUtil.post("https://auto.example//AndroidFaceController/insertOilrecordFace", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // onStart opens the dialog, and each of success and failure closes it.
                showProgressDialog(context, "正在提交数据...", false);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                cancelProgressDialog();

                deleteData(mOilInfo);
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(context, "无法连接服务器！");
            }

        });

    }

    /**
     * An existing dialog is reused; isCancel controls both back-button and outside-touch
     * dismissal.
     */
    public void showProgressDialog(Context context, String msg, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so the next showProgressDialog builds a fresh dialog.
            mProgressDialog = null;
        }
    }
}

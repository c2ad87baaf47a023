/*
 * Shows a workload-entry form as a vertical list of rows and manages a progress dialog around two
 * timed steps. On every onStart the form is rebuilt: a dialog is shown, and one second later the
 * row list is refilled, the adapter is notified and a listener is registered. That listener
 * animates the row at adapter position 6 open or closed and copies input text into the row at
 * position 12. The row list is one instance shared with the adapter, and the dialog field is
 * shared by showProgressDialog and cancelProgressDialog. Submitting shows the dialog, then
 * dismisses it and shows a toast one second later.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkloadAdd extends BaseActivity {
    /**
     * These fields are package-private because the generated view binder assigns them.
     */
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    RecyclerView recycler;
    TextView tv61;
    CheckBox ck1;
    CheckBox ck2;
    LinearLayout ll611;
    LinearLayout ll61;
    Button btnSubmit;
    private NewWorkloadAddAapter adapter;
    /**
     * The adapter keeps this same list instance, so clearing and refilling it followed by
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private List<NewWorkloadBean> list = new ArrayList<>();
    private List<String> list1 = Arrays.asList(new String[]{"是", "否"});
    private List<String> list2 = Arrays.asList(new String[]{"东北大区", "西北大区"});
    private List<String> list3 = Arrays.asList(new String[]{"地铁项目", "市政"});
    private List<String> list4 = Arrays.asList(new String[]{"广州", "上海", "北京"});
    private List<String> list5 = Arrays.asList(new String[]{"广发", "工商", "移动"});
    private List<String> list6 = Arrays.asList(new String[]{"赣A15468", "粤C789952", "京P578954"});
    private List<String> list7 = Arrays.asList(new String[]{"0.1", "0.2", "0.5", "1.5", "2.5"});
    /**
     * One value sets both the length of the height animation and the delay before the final
     * visibility change, so both finish together.
     */
    private int delay = 1000;
    private LinearLayoutManager manager;
    /**
     * Holds the last nonzero height measured for the toggled row; an expand animates back up to
     * it.
     */
    private int itemheight;
    private android.app.ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnewworkload);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        InstrumentName.setText("工作量提交");
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new NewWorkloadAddAapter(list);
        adapter.bindToRecyclerView(recycler);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The data is loaded on each start rather than once, so coming back to this screen repeats
        // the one-second load.
        getdata();
    }

    private void getdata() {
        showProgressDialog(this, "正在获取数据..", false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
                // Clearing first stops a second onStart from appending a duplicate set of rows.
                list.clear();
                // The first number picks the row kind in the adapter. Rows 0 to 4 are built
                // through this constructor with a label and a value.
                list.add(new NewWorkloadBean(0, "所属大区：", "自动获取"));
                list.add(new NewWorkloadBean(0, "所属项目部：", "自动获取"));
                list.add(new NewWorkloadBean(0, "所属驻点：", "自动获取"));
                list.add(new NewWorkloadBean(0, "员工姓名：", "自动获取"));
                list.add(new NewWorkloadBean(0, "身份证号：", "自动获取"));
                // This becomes position 5, a type 2 row with one option list. The type 3 row added
                // next, holding three keys and three option lists, sits at position 6, the index
                // the listener toggles.
                NewWorkloadBean newWorkloadBean = new NewWorkloadBean();
                newWorkloadBean.setType(2);
                newWorkloadBean.setKey1("是否支援");
                newWorkloadBean.setList1(list1);
                list.add(newWorkloadBean);
                NewWorkloadBean newWorkloadBean1 = new NewWorkloadBean();
                newWorkloadBean1.setKey1("所属大区");
                newWorkloadBean1.setKey2("所属项目部");
                newWorkloadBean1.setKey3("所属驻点");
                newWorkloadBean1.setList1(list2);
                newWorkloadBean1.setList2(list3);
                newWorkloadBean1.setList3(list4);
                newWorkloadBean1.setType(3);
                list.add(newWorkloadBean1);
                NewWorkloadBean newWorkloadBean2 = new NewWorkloadBean();
                newWorkloadBean2.setType(2);
                newWorkloadBean2.setKey1("供应商");
                newWorkloadBean2.setList1(list5);
                list.add(newWorkloadBean2);
                NewWorkloadBean newWorkloadBean3 = new NewWorkloadBean();
                newWorkloadBean3.setType(2);
                newWorkloadBean3.setKey1("工作车牌号");
                newWorkloadBean3.setList1(list6);
                list.add(newWorkloadBean3);
                NewWorkloadBean newWorkloadBean4 = new NewWorkloadBean();
                newWorkloadBean4.setType(2);
                newWorkloadBean4.setKey1("工作系数");
                newWorkloadBean4.setList1(list7);
                list.add(newWorkloadBean4);
                // Positions 10 to 13: counting on from here, the type 0 score row added two lines
                // down lands at 12, which is the row OntextchangedLisener writes into.
                list.add(new NewWorkloadBean(0, "系数：", "5"));
                list.add(new NewWorkloadBean(1, "工作量：", "手动输入"));
                list.add(new NewWorkloadBean(0, "工作量得分：", "自动计算"));
                list.add(new NewWorkloadBean(1, "工作描述：", "手动输入"));
                // The listener is set after the notify call, so it is in place before the user can
                // work with the newly drawn rows.
                adapter.notifyDataSetChanged();
                adapter.setIfZhiYuanLisenner(new NewWorkloadAddAapter.IfZhiYuanLisenner() {
                    @Override
                    public void OnIfZhiYuanLisenner(int position) {
                        // getChildCount counts only attached child views, not all fourteen items.
                        // If the reported position equals the index of the last attached child,
                        // the call returns without toggling.
                        if (position == recycler.getChildCount() - 1) {
                            return;
                        }
                        // findViewByPosition returns a view only for rows that are currently laid
                        // out.
                        View view = manager.findViewByPosition(6);
                        setVisibility(view, true);
                    }

                    @Override
                    public void UnIfZhiYuanLisenner(int position) {
                        if (position == recycler.getChildCount() - 1) {
                            return;
                        }
                        View view = manager.findViewByPosition(6);
                        setVisibility(view, false);
                    }

                    @Override
                    public void OntextchangedLisener(int position, String s) {
                        // If row 12 is not on screen, findViewByPosition gives null, and the text
                        // is dropped.
                        View view = manager.findViewByPosition(12);
                        if (view == null) {
                            return;
                        }
                        TextView textView = (TextView) view.findViewById(R.id.value);
                        textView.setText(s);
                    }
                });
            }
        }, 1000);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                showProgressDialog(this, "正在提交...", false);
                // Submission reads nothing from the rows: after 1000 ms the dialog is dismissed
                // and a success toast appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        ToastUtil.showLongToast(WorkloadAdd.this, "提交成功");
                    }
                }, 1000);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {

        // The dialog is dismissed while the window still exists, and the view fields are cleared
        // last, after the activity has torn down.
        cancelProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // An open dialog is reused and only its message and cancel flags are updated. After a
        // cancel the field is null, so the next call creates a new dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new android.app.ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度条
     */
    public void cancelProgressDialog() {
        // Setting the field to null makes repeat calls harmless and makes the next show create a
        // fresh dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void setVisibility(final View itemView, boolean isShow) {
        // Only a nonzero height is cached, so reading the row while collapsed (height 0) keeps
        // the earlier full height.
        if (itemView.getHeight() != 0) {
            itemheight = itemView.getHeight();
        }
        if (isShow) {
            // Example: if the row last measured 120 px, the expand sets its height from 0 up to
            // 120 over 1000 ms.
            ObjectAnimator.ofInt(new ViewWrapper(itemView), "height", 0, itemheight).setDuration(delay).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemView.setVisibility(View.VISIBLE);
                }
            }, delay);
            // The row is made visible right away so the growing height can be seen. The delayed
            // post only sets the same state again.
            itemView.setVisibility(View.VISIBLE);
        } else {
            // The row is set to GONE only after the shrink ends, so it stays on screen while its
            // height drops to 0.
            ObjectAnimator.ofInt(new ViewWrapper(itemView), "height", itemheight, 0).setDuration(delay).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemView.setVisibility(View.GONE);
                }
            }, delay);
        }
    }

    /**
     * ObjectAnimator drives the "height" property through this wrapper's getHeight and setHeight,
     * because View has no height setter. Each set writes the layout-param height and asks for a
     * new layout.
     */
    public static class ViewWrapper {
        private View mTarget;
        private int height;

        public int getHeight() {
            // This returns the layout-param height, which can be a negative constant such as
            // WRAP_CONTENT, not the measured height that View.getHeight reports.
            return mTarget.getLayoutParams().height;
        }

        public void setHeight(int height) {
            this.height = height;
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }

        public ViewWrapper(View target) {
            this.mTarget = target;
        }

        public void setTrueWidth(int width) {
            // The width pair works the same way as the height pair, writing the layout-param width
            // and then requesting layout.
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public int getTrueWidth() {
            return mTarget.getLayoutParams().width;
        }
    }
}

/*
 * Binds a list of NewWorkloadBean rows into a multi-type list form, choosing a layout from each
 * item's type and filling it in convert. Text rows show a key and value, and can rebuild a
 * read-only list of people with their percentages. Spinner rows load their option lists, image
 * rows load a server preview, and numeric input rows recompute a product. The textView field is
 * shared state: a text row whose label matches sets it, and a later input watcher writes its
 * result there, so binding order decides which row gets updated. The host receives the position-5
 * spinner's choices through setIfZhiYuanLisenner.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;

import java.util.List;

public class NewWorkloadAddAapter extends BaseMultiItemQuickAdapter<NewWorkloadBean, BaseViewHolder> {


    //判断是否为支援的接口
    interface IfZhiYuanLisenner {
        void OnIfZhiYuanLisenner(int position);

        void UnIfZhiYuanLisenner(int position);

        void OntextchangedLisener(int position, String s);
    }


    /**
     * Stays null until setIfZhiYuanLisenner is called, and the spinner callbacks return early
     * while it is null.
     */
    private IfZhiYuanLisenner ifZhiYuanLisenner;


    /**
     * The value view of the most recently bound text row whose label contains 工作量得分 or 配合人员. The
     * workload watcher in type-1 rows writes its computed product here.
     */
    TextView textView;

    public NewWorkloadAddAapter(List<NewWorkloadBean> data) {

        super(data);

        // The item type selects the layout: types 0 and 5 share one layout and are bound by the
        // same case in convert.
        addItemType(0, R.layout.newworkloadadd_item1);
        addItemType(1, R.layout.newworkloadadd_item2);
        addItemType(2, R.layout.newworkloadadd_item3);
        addItemType(3, R.layout.newworkloadadd_item4);
        addItemType(5, R.layout.newworkloadadd_item1);
        addItemType(6, R.layout.newworkloadadd_item6);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewWorkloadBean item) {


        switch (item.getItemType()) {
            //文本框框
            case 0:
            case 5:
                TextView label = helper.getView(R.id.label);
                TextView value = helper.getView(R.id.value);
                label.setText(item.getKey1());
                value.setText(item.getValue1());
                // Each matching row overwrites the shared field, so only the last one bound
                // receives later updates.
                if (label.getText().toString().contains("工作量得分")) {
                    textView = value;
                }
                if (label.getText().toString().contains("配合人员")) {

                    textView = value;

                    // removeAllViews runs first so that binding the row again replaces the people
                    // entries instead of appending a second copy.
                    if (item.workallperson != null && item.workallperson.size() > 0) {

                        ((LinearLayout) helper.getView(R.id.container)).removeAllViews();

                        for (int i = 0; i < item.workallperson.size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.workload2item, null, false);


                            String workpersono = item.workallperson.get(i).getWorkpersono();


                            // A staff code ending in the character "0" relabels the entry. For
                            // example, "A10" ends in "0" and shows "提交人:", while "A11" keeps the
                            // layout's default label.
                            if (workpersono.substring(workpersono.length() - 1).equals("0")) {
                                TextView label1 = (TextView) view.findViewById(R.id.label);
                                label1.setText("提交人:");
                            }

                            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                            tv_name.setText(item.workallperson.get(i).getStaffName());

                            ((EditText) view.findViewById(R.id.percent)).setEnabled(false);

                            ((EditText) view.findViewById(R.id.percent)).setText(item.workallperson.get(i).getWorkscale() + "");

                            ((LinearLayout) helper.getView(R.id.container)).addView(view);

                        }

                    }


                }
                break;
            //图片
            case 6:
                TextView label6 = helper.getView(R.id.label);
                ImageView value6 = helper.getView(R.id.value);
                label6.setText(item.getKey1());
                String path = item.getValue1();

                // An image is loaded and made clickable only when a non-empty path is given.
                if (path != null && !path.isEmpty()) {
                    // The path is sent as the catalogId query parameter of the preview endpoint on
                    // Constants.URL_SERVER.
                    String url = Constants.URL_SERVER + "Attachment0Controller/previewFile?catalogId=" + path;
                    LogDog.i("url=" + url);
                    Glide.with(mContext).load(url).into(value6);
                    value6.setOnClickListener(new View.OnClickListener() {
                        @Override

                        public void onClick(View v) {
                            // Opens BigImageActivity with type 1 and the same preview URL, so the
                            // large view loads the same file.
                            Intent intent = new Intent(mContext, BigImageActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("path", url);
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;

            //单选框
            case 2:
                TextView label2 = helper.getView(R.id.label);
                Spinner spinner = helper.getView(R.id.spinner);

                ImageView img = helper.getView(R.id.go);
                label2.setText(item.getKey1());
                ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, item.getList1());
                //设置样式
                arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Only the row at adapter position 5 reports selections to the host. Android
                // spinners usually report their initial selection as well, so index 0 can reach
                // the host without a user tap.
                if (helper.getAdapterPosition() == 5) {
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {
                                if (ifZhiYuanLisenner == null)
                                    return;
                                // The adapter position is read when the selection happens, not
                                // when the row is bound.
                                ifZhiYuanLisenner.OnIfZhiYuanLisenner(helper.getAdapterPosition());
                            } else {
                                if (ifZhiYuanLisenner == null)
                                    return;
                                ifZhiYuanLisenner.UnIfZhiYuanLisenner(helper.getAdapterPosition());
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                //加载适配器
                spinner.setAdapter(arr_adapter);
                // Tapping the arrow image calls showContextMenu on the spinner.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner.showContextMenu();
                    }
                });
                break;
            //含有3个单选框
            case 3:
                // Three label, spinner and arrow sets, filled from key1 to key3 and list1 to list3
                // in that order.
                TextView label3 = helper.getView(R.id.label1);
                TextView label4 = helper.getView(R.id.label2);
                TextView label5 = helper.getView(R.id.label3);
                label3.setText(item.getKey1());
                label4.setText(item.getKey2());
                label5.setText(item.getKey3());
                Spinner spinner1 = helper.getView(R.id.spinner1);
                Spinner spinner2 = helper.getView(R.id.spinner2);
                Spinner spinner3 = helper.getView(R.id.spinner3);

                ImageView img1 = helper.getView(R.id.go1);
                ImageView img2 = helper.getView(R.id.go2);
                ImageView img3 = helper.getView(R.id.go3);
                ArrayAdapter<String> arr_adapter1 = new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, item.getList1());
                ArrayAdapter<String> arr_adapter2 = new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, item.getList2());
                ArrayAdapter<String> arr_adapter3 = new ArrayAdapter<String>(mContext, R.layout.simple_spinner_item, item.getList3());
                //设置样式
                arr_adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                arr_adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                arr_adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                //加载适配器
                spinner1.setAdapter(arr_adapter1);
                spinner2.setAdapter(arr_adapter2);
                spinner3.setAdapter(arr_adapter3);


                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner1.showContextMenu();
                    }
                });
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner2.showContextMenu();
                    }
                });
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner3.showContextMenu();
                    }
                });


                break;

            case 1:
                TextView label7 = helper.getView(R.id.label);
                EditText value7 = helper.getView(R.id.value);
                label7.setText(item.getKey1());
                // Any watcher left by an earlier binding of this view is kept as a tag under
                // R.id.value. It is removed before setText so that loading this item's value does
                // not start the previous row's calculation.
                Object oldWatcher = value7.getTag(R.id.value);
                if (oldWatcher instanceof TextWatcher) {
                    value7.removeTextChangedListener((TextWatcher) oldWatcher);
                    value7.setTag(R.id.value, null);
                }
                // The value is set before the new watcher is attached, so the initial text does
                // not start a calculation.
                value7.setText(item.getValue1());
                // Only rows whose label contains 工作量 get decimal input and the calculating
                // watcher.
                if (label7.getText().toString().contains("工作量")) {


                    value7.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    //当为工作量是输入工作量

                    TextWatcher watcher = new TextWatcher() {

                        @Override

                        public void afterTextChanged(Editable arg0) {
                            // The layout position is used to reach the neighbouring rows: the row
                            // above holds the count, and the row below receives the result.
                            int position = helper.getLayoutPosition();
                            List<NewWorkloadBean> data = mData;


                            //获取份数
                            String value2 = data.get(position - 1).getValue1();

                            // The neighbour's value is parsed as a whole number.
                            int fenshu = Integer.valueOf(value2);

                            //获取工单量
                            double gongdanliang = 0d;
                            try {
                                gongdanliang = Double.valueOf(arg0.toString());
                                NewWorkloadBean bean = data.get(position + 1);

                                // Example: the row above holds "3" and the user types "2.5",
                                // giving 3 × 2.5 = 7.5. "7.5" is then stored as value2 of the row
                                // below and shown in the shared textView.
                                double i = fenshu * gongdanliang;

                                bean.setValue2(i + "");

                                textView.setText(i + "");




                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                ToastUtil.showLongToast(mContext, "输入内容不正确");
                            }


                        }


                        @Override

                        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


                        }


                        @Override

                        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


                        }

                    };
                    value7.addTextChangedListener(watcher);
                    // The watcher is kept as a tag so the next binding of this view can find it
                    // and remove it.
                    value7.setTag(R.id.value, watcher);

                }


                break;


        }


    }


    /**
     * Returns the callback set by the host, or null if none has been set.
     */
    public IfZhiYuanLisenner getIfZhiYuanLisenner() {
        return ifZhiYuanLisenner;
    }

    /**
     * Setting null turns off the position-5 spinner callbacks.
     */
    public void setIfZhiYuanLisenner(IfZhiYuanLisenner ifZhiYuanLisenner) {
        this.ifZhiYuanLisenner = ifZhiYuanLisenner;
    }
}

/*
 * Binds a list of NewWorkloadBean rows into a multi-type list, choosing a layout from each bean's
 * item type and filling labels, values, spinners and nested person rows. The base adapter calls
 * convert for each row to bind, and convert switches on getItemType to fill the views it looks up
 * through the holder. Type-0 and type-5 rows whose label contains certain text also store their
 * value TextView in the shared textView field, so the row bound last wins. An IfZhiYuanLisenner
 * set through setIfZhiYuanLisenner receives the spinner choices of the type-2 row at adapter
 * position 5.
 */
package com.valtevio.jobmanage.personnelmanagement.czsq;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.newworkloadmanagement.NewWorkloadBean;

import java.util.List;

public class LeaveAddAapter extends BaseMultiItemQuickAdapter<NewWorkloadBean,BaseViewHolder> {
    /**
     * Stays null until setIfZhiYuanLisenner is called. The spinner callback checks it for null
     * each time before calling it.
     */
    private IfZhiYuanLisenner ifZhiYuanLisenner;
    /**
     * Overwritten whenever a type-0 or type-5 row with a "工作量得分" or "配合人员" label is bound, so it
     * refers to the value view of the latest such bind.
     */
    TextView textView;
    public LeaveAddAapter(List<NewWorkloadBean> data) {
        super(data);
        /*定义每种职责对应的layout*/
        addItemType(0, R.layout.leaveitem);
        // Types 1, 2 and 3 map to item2, item3 and item4, and type 5 maps to item1. No layout is
        // registered for type 4, and convert has no case for it.
        addItemType(1, R.layout.newworkloadadd_item2);
        addItemType(2, R.layout.newworkloadadd_item3);
        addItemType(3, R.layout.newworkloadadd_item4);
        addItemType(5, R.layout.newworkloadadd_item1);
    }
    @Override
    protected void convert(BaseViewHolder helper, NewWorkloadBean item) {
        switch (item.getItemType()) {
            case 0:
                TextView label=helper.getView(R.id.label);
                TextView vlaue=helper.getView(R.id.value);
                View span=helper.getView(R.id.span);
                View line=helper.getView(R.id.line);
                label.setText(item.getKey1());
                vlaue.setText(item.getValue1());

                // Shows the divider views only on even positions other than the first. For
                // example, positions 2, 4 and 6 show them, while 0, 1 and 3 hide them. The else
                // branch matters because holders are reused, so a hidden row must reset views an
                // earlier bind made visible.
                if(helper.getPosition()%2==0&&helper.getPosition()!=0)
                {
                    span.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
                else {
                    span.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                // Reads back the text just set from key1, so both checks below test the bean's
                // key1 value.
                if(label.getText().toString().contains("工作量得分")){

                    this.textView=vlaue;
                }
                if(label.getText().toString().contains("配合人员"))
                {
                    this.textView=vlaue;
                    ((LinearLayout)helper.getView(R.id.container)).removeAllViews();
                    if (item.workallperson!=null&&item.workallperson.size()>0)
                        for(int i=0;i<item.workallperson.size();i++)
                        {
                            // Inflates without a parent, so the child takes default layout params
                            // when addView attaches it to the container.
                            View v = LayoutInflater.from(mContext).inflate(R.layout.leaveitem,null, false);
                            String istiji=item.workallperson.get(i).getWorkpersono();
                            // Looks at the last character of the person code, which must be
                            // non-null and non-empty. For example, "A0" ends in "0" and relabels
                            // the row as the submitter, while "A1" keeps the label from the
                            // inflated layout.
                            if(istiji.substring(istiji.length()-1).equals("0"))
                                ((TextView)v.findViewById(R.id.label)).setText("提交人:");
                            ((TextView)v.findViewById(R.id.tv_name)).setText(item.workallperson.get(i).getStaffName());
                            ((LinearLayout)helper.getView(R.id.container)).addView(v);
                        }



                }
                break;
            case 1:
                // Type-1 rows show only the key1 label.
                final TextView tv = helper.getView(R.id.label);
                tv.setText(item.getKey1());
                if(tv.getText().toString().contains("工作量"))
                {


                }

                break;
            case 2:
                final   TextView tv2 = helper.getView(R.id.label);
                final Spinner spinner = helper.getView(R.id.spinner);
                final ImageView img_go=helper.getView(R.id.go);
                tv2.setText(item.getKey1());
                // The closed spinner uses the app's simple_spinner_item layout, and the open list
                // uses the platform's dropdown row, both filled from list1.
                ArrayAdapter adapter =new ArrayAdapter(mContext, R.layout.simple_spinner_item,item.getList1());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Only the row at adapter position 5 reports spinner selections. Choice 0 calls
                // OnIfZhiYuanLisenner, and any other choice calls UnIfZhiYuanLisenner. Both
                // receive helper.getAdapterPosition(). If no listener is set, a selection does
                // nothing.
                if(helper.getAdapterPosition()==5){

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // getAdapterPosition is read when the selection happens, not when the
                            // row is bound.
                            if(position==0)
                                if(ifZhiYuanLisenner==null)
                                    return;
                                else
                                    ifZhiYuanLisenner.OnIfZhiYuanLisenner(helper.getAdapterPosition());
                            else   if(ifZhiYuanLisenner==null)
                                return;
                            else
                                ifZhiYuanLisenner.UnIfZhiYuanLisenner(helper.getAdapterPosition());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                // The listener is attached before the adapter. A Spinner normally reports its
                // first selection, entry 0, once it is laid out, so that initial report reaches
                // OnIfZhiYuanLisenner.
                spinner.setAdapter(adapter);
                // The arrow image does not hold a value. A tap on it calls showContextMenu on the
                // spinner of the same row.
                img_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner.showContextMenu();
                    }
                });
                break;
            case 3:
                TextView text1 = helper.getView(R.id.label1);
                TextView text2 = helper.getView(R.id.label2);
                TextView text3 = helper.getView(R.id.label3);
                text1.setText(item.getKey1());
                text2.setText(item.getKey2());
                text3.setText(item.getKey3());
                final Spinner spinner1 = helper.getView(R.id.spinner1);
                final Spinner spinner2 = helper.getView(R.id.spinner2);
                final Spinner spinner3 = helper.getView(R.id.spinner3);
                ImageView go1=helper.getView(R.id.go1);
                ImageView go2=helper.getView(R.id.go2);
                ImageView go3=helper.getView(R.id.go3);
                // Three independent spinners are fed in order from list1, list2 and list3, each
                // next to the label from key1, key2 or key3.
                ArrayAdapter adapter1 =new ArrayAdapter(mContext, R.layout.simple_spinner_item,item.getList1());
                ArrayAdapter adapter2 =new ArrayAdapter(mContext, R.layout.simple_spinner_item,item.getList2());
                ArrayAdapter adapter3 =new ArrayAdapter(mContext, R.layout.simple_spinner_item,item.getList3());
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner1.setAdapter(adapter1);
                spinner2.setAdapter(adapter2);
                spinner3.setAdapter(adapter3);
                // Each go image opens only the spinner with the same index.
                go1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner1.showContextMenu();
                    }
                });
                go2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner2.showContextMenu();
                    }
                });
                go3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner3.showContextMenu();
                    }
                });
                break;
            // Type 5 fills a label and value like type 0 but has no divider logic. Its nested
            // person rows use the workload2item layout instead of leaveitem.
            case 5:
                TextView text4 = helper.getView(R.id.label);
                TextView number = helper.getView(R.id.value);
                text4.setText(item.getKey1());
                number.setText(item.getValue1());
                if(text4.getText().toString().contains("工作量得分")){

                    this.textView=number;
                }
                if(text4.getText().toString().contains("配合人员"))
                {
                    this.textView=number;
                    ((LinearLayout)helper.getView(R.id.container)).removeAllViews();
                    if (item.workallperson!=null&&item.workallperson.size()>0)
                        for(int i=0;i<item.workallperson.size();i++)
                        {
                            View v = LayoutInflater.from(mContext).inflate(R.layout.workload2item,null, false);
                            String istiji=item.workallperson.get(i).getWorkpersono();
                            if(istiji.substring(istiji.length()-1).equals("0"))
                                ((TextView)v.findViewById(R.id.label)).setText("提交人:");
                            ((TextView)v.findViewById(R.id.tv_name)).setText(item.workallperson.get(i).getStaffName());
                            ((LinearLayout)helper.getView(R.id.container)).addView(v);
                        }



                }
                break;
        }

    }
    /**
     * Callbacks for the type-2 spinner. The position argument is the row's adapter position at the
     * time of selection. OntextchangedLisener is declared but not called in this class.
     */
    interface IfZhiYuanLisenner{
        void OnIfZhiYuanLisenner(int position);
        void UnIfZhiYuanLisenner(int position);
        void OntextchangedLisener(int position,String value);
    }

    /**
     * Returns the listener last set, or null if none has been set.
     */
    public IfZhiYuanLisenner getIfZhiYuanLisenner() {
        return ifZhiYuanLisenner;
    }

    /**
     * Replaces any earlier listener. Passing null stops callbacks, since the spinner handler
     * returns early when the field is null.
     */
    public void setIfZhiYuanLisenner(IfZhiYuanLisenner ifZhiYuanLisenner) {
        this.ifZhiYuanLisenner = ifZhiYuanLisenner;
    }
}

/*
 * Feeds a list view of staff rows, each showing a name, an account, an image loaded through
 * ImageLoader, and a checkbox bound to the StaffBean's select flag. Clicking a checkbox flips that
 * flag and posts an EventStaffCount with the number of selected beans in the whole list. The
 * adapter keeps the caller's list reference, so the list's owner sees the selection changes
 * directly.
 */
package com.valtevio.jobmanage.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class StaffAdapter extends BaseAdapter{

    private Context context;
    List<StaffBean> list;
    public StaffAdapter(Context context , List<StaffBean> list){
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder viewHolder=null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Caches the child views in a ViewHolder tag so recycled rows skip findViewById.
        if(view==null){
            view = inflater.inflate(R.layout.item_sign_staff, null);
            viewHolder=new ViewHolder();
            viewHolder.cb=(CheckBox)view.findViewById(R.id.cb);
            viewHolder.tv1=(TextView)view.findViewById(R.id.tv_name);
            viewHolder.tv2=(TextView)view.findViewById(R.id.tv_account);
            viewHolder.imgv=(ImageView)view.findViewById(R.id.imgv);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }
        final StaffBean bean=list.get(position);
        viewHolder.tv1.setText(""+bean.getStaffName());
        viewHolder.tv2.setText(""+bean.getAccount());
        ImageLoader.getInstance().displayImage(bean.getPath(), viewHolder.imgv);
        // The listener is replaced on every bind, so a recycled checkbox always toggles the bean
        // at its current position.
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isSelect())
                    bean.setSelect(false);
                else
                    bean.setSelect(true);
                // The count is recomputed over the whole list on each click; with two beans
                // selected, ticking a third posts 3.
                int count=0;
                for(StaffBean bean:list)
                if(bean.isSelect())
                    count++;
                EventBus.getDefault().post(new EventStaffCount(count));
            }
        });
        // setChecked does not fire the click listener, so restoring the state here does not post
        // an event.
        viewHolder.cb.setChecked(bean.isSelect());
        return view;
    }
    class ViewHolder{
        CheckBox cb;
        TextView tv1,tv2;
        ImageView imgv;
    }
}

/*
 * Binds periodic-task records to rows showing name, receiver, cycle and start time, with a switch
 * for running or paused and a delete link. The adapter sends no requests itself. Switch changes
 * and delete taps are handed out, with the row position and task id, to the two listener
 * interfaces given to the constructor. Either listener may be null, which ignores that action.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.CycleInfo;
import com.valtevio.jobmanage.util.SwitchButton2;

import java.util.List;

/**
 * 周期任务列表：任务名、接收人、周期、开始时间，开关（开启/暂停）与删除
 */
public class CycleAdapter extends BaseAdapter {
    private Context context;
    private List<CycleInfo> list;
    private ChangeListener changeListener;
    private DeleteClickListener deleteClickListener;

    public CycleAdapter(Context context, List<CycleInfo> list, ChangeListener changeListener,
                        DeleteClickListener deleteClickListener) {
        this.context = context;
        this.list = list;
        this.changeListener = changeListener;
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public int getCount() {
        // This must match the list that getView indexes; the list passed to the constructor is
        // held as given.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // CycleInfos indexes its list with the row id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cycle, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvReceiver = (TextView) view.findViewById(R.id.tv_receiver);
            holder.tvCycle = (TextView) view.findViewById(R.id.tv_cycle);
            holder.tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            holder.swBtn = (SwitchButton2) view.findViewById(R.id.swbtn);
            holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listeners are replaced on every bind, so each one captures the position and record
        // this row shows now, not the values a recycled row showed earlier.
        final CycleInfo info = list.get(position);
        holder.tvTitle.setText(info.getTaskName());
        holder.tvReceiver.setText("接收人:" + info.getReceiverName());
        holder.tvCycle.setText("周期:" + info.getCycle());
        holder.tvStartTime.setText("开始时间:" + info.getStartTime());
        // setChecked2 does not call the listener, so binding a row sends no request. CycleInfos
        // stores the new state on success and puts the switch back on failure.
        holder.swBtn.setChecked2(info.isStatus());
        holder.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (changeListener != null) {
                    // position is passed as both the id and the position argument, and the switch
                    // itself is handed over so the receiver can reset it.
                    changeListener.onChange(position, isChecked, position, info.getTaskId(), holder.swBtn);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onDelete(position, info.getTaskId());
                }
            }
        });
        return view;
    }

    /**
     * Receives the row position (as both id and position), the new switch state, the task id and
     * the switch that changed.
     */
    public interface ChangeListener {
        void onChange(long id, boolean isChecked, int position, String taskid, SwitchButton2 btn);
    }

    /**
     * Receives the row position and task id of the row whose delete text was tapped.
     */
    public interface DeleteClickListener {
        void onDelete(int position, String taskid);
    }

    /**
     * Keeps the row's views on its tag so that recycled rows are rebound without lookups.
     */
    class ViewHolder {
        TextView tvTitle, tvReceiver, tvCycle, tvStartTime, tvDelete;
        SwitchButton2 swBtn;
    }
}

/*
 * Renders a daily step ranking in which each StepBean becomes a row with rank, name, department,
 * step count, a derived distance, a progress bar and a like counter. The rank is the position plus
 * one, so the list must already be sorted. Tapping the like icon posts a RefreshDayEvent carrying
 * the row position to the default EventBus, and its subscriber handles the like. setList swaps the
 * data without refreshing, so callers follow it with notifyDataSetChanged.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.StepBean;
import com.valtevio.jobmanage.odograph.event.RefreshDayEvent;
import com.valtevio.jobmanage.util.Constants;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RankingDayAdapter extends BaseAdapter {

	private Context context;
	private List<StepBean> list;
	private ImageLoader imageLoader;

	/**
	 * Maps a row position to the step count last bound at that position; each entry is written and
	 * read back within the same bind.
	 */
	private Map<Integer,Integer> map = new HashMap<>();

	/**
	 * Leaves context, list and image loader null; the two-argument constructor is the one that
	 * prepares the adapter for getView.
	 */
	public RankingDayAdapter() {

	}

	public RankingDayAdapter(Context context, List<StepBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();

	}
	public void setList(List<StepBean> list) {
        this.list = list;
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
		return 0;
	}
	/**
	 * Shared field that holds the holder of the most recently bound row.
	 */
	ViewHolder vh;
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.odograph_item,
					null, false);
			view.setTag(vh = new ViewHolder(view));
		} else {
			vh = (ViewHolder) view.getTag();
		}
		StepBean bean = list.get(position);
		vh.txtName.setText(bean.getUserName());
		// Position 0 gives rank 1 in the rank label.
		vh.bonus.setText("第" + (position + 1) + "名");
		vh.dept.setText(bean.getDeptname());
		vh.txtStep.setText(bean.getSetpNum() +"step");
		vh.txtMileage.setText(pase(bean.getSetpNum()) + "KM");
		vh.txt_dz.setText(""+bean.getLaudNum());
		map.put(position, bean.getSetpNum());
		// The daily bar scales to 10000 steps, and ProgressBar clamps values above the maximum, so
		// 12000 steps shows a full bar.
		vh.pro_setbacks.setMax(10000);
		vh.pro_setbacks.setProgress(map.get(position));

		String filePath = bean.getFilePath();
		int isLaud = bean.getIsLaud();
		// Only the values 1 and 2 change the like icon, selecting dz or wdz respectively; any
		// other value leaves the current image.
		if(isLaud==1){
			vh.image_dz.setImageResource(R.drawable.dz);
		}
		if(isLaud==2){
			vh.image_dz.setImageResource(R.drawable.wdz);
		}

		vh.image_dz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventBus.getDefault().post(new RefreshDayEvent(position));
			}
		});
		String url = Constants.URL_SERVER+File.separator+filePath;
		if(!url.contains(".jpg")){
			imageLoader.displayImage("drawable://" + R.drawable.step_avatar ,vh.image_head);
		}else{
			imageLoader.displayImage(url, vh.image_head);
		}
		return view;
	}

	class ViewHolder {
		private ImageView image_head;
		private TextView txtName;
		private TextView bonus;
		private TextView txtStep;
		private TextView dept;
		private ImageView image_dz;
		private TextView txt_dz;
		private TextView txtMileage;
		private ProgressBar pro_setbacks;

		public ViewHolder() {
		}

		public ViewHolder(View view) {
			image_head = (ImageView) view.findViewById(R.id.image_head);
			txtName = (TextView) view.findViewById(R.id.txtName);
			bonus = (TextView) view.findViewById(R.id.bonus);
			txtStep = (TextView) view.findViewById(R.id.txtStep);
			dept = (TextView) view.findViewById(R.id.dept);
			txtMileage = (TextView) view.findViewById(R.id.txtMileage);
			image_dz = (ImageView) view.findViewById(R.id.image_dz);
			txt_dz = (TextView) view.findViewById(R.id.txt_dz);
			pro_setbacks = (ProgressBar) view.findViewById(R.id.pro_setbacks);
		}
	}

	/**
	 * Multiplies the steps by 0.0006 and rounds to two decimals using US symbols so that
	 * parseFloat always sees a dot: 12345 steps gives 7.407, formatted as "7.41", returned as 7.41
	 * and shown as 7.41KM.
	 */
	private float pase(int setpNum) {
		float setpNum1 = (float) (setpNum * (0.06) / 100);
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		String format = df.format(setpNum1);
		return Float.parseFloat(format);
	}
}

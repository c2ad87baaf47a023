/*
 * Renders a monthly step ranking in the same item layout as the daily ranking, with rank, name,
 * department, steps, derived distance and a progress bar, but hides the like area. The rank comes
 * from the list position, so the caller must pass a list that is already ordered. setList replaces
 * the data without refreshing, so notifyDataSetChanged must follow it.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.StepBean;
import com.valtevio.jobmanage.util.Constants;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RankingMonthAdapter extends BaseAdapter {

	private Context context;
	private List<StepBean> list;
	private ImageLoader imageLoader;
	/**
	 * Shared field that holds the holder of the most recently bound row.
	 */
	ViewHolder vh;

	/**
	 * Leaves context, list and image loader null; getView needs the state set by the two-argument
	 * constructor.
	 */
	public RankingMonthAdapter() {

	}

	public RankingMonthAdapter(Context context, List<StepBean> list) {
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.odograph_item,
					null, false);
			view.setTag(vh = new ViewHolder(view));
		} else {
			vh = (ViewHolder) view.getTag();
		}
		StepBean bean = list.get(position);
		vh.txtName.setText(bean.getUserName());
		// Position 0 shows rank 1.
		vh.bonus.setText("第" + (position + 1) + "名");
		vh.dept.setText(bean.getDeptname());
		vh.txtStep.setText(bean.getSetpNum() +"step");
		vh.txtMileage.setText(pase(bean.getSetpNum()) + "KM");
		String filePath = bean.getFilePath();

		// The monthly bar scales to 200000 steps, so 50000 steps fills a quarter of it; values
		// above the maximum are clamped to a full bar.
		vh.pro_setbacks.setMax(200000);
		// The shared layout includes the like controls, which this ranking does not use, so they
		// are removed from the layout on every bind, recycled rows included.
		vh.ll_dz.setVisibility(View.GONE);
		vh.pro_setbacks.setProgress(bean.getSetpNum());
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
		private TextView txtMileage;
		private ProgressBar pro_setbacks;
		private LinearLayout ll_dz;

		public ViewHolder() {
		}

		public ViewHolder(View view) {
			image_head = (ImageView) view.findViewById(R.id.image_head);
			txtName = (TextView) view.findViewById(R.id.txtName);
			bonus = (TextView) view.findViewById(R.id.bonus);
			txtStep = (TextView) view.findViewById(R.id.txtStep);
			txtMileage = (TextView) view.findViewById(R.id.txtMileage);
			dept = (TextView) view.findViewById(R.id.dept);
			ll_dz = (LinearLayout) view.findViewById(R.id.ll_dz);
			pro_setbacks = (ProgressBar) view.findViewById(R.id.pro_setbacks);
		}
	}

	/**
	 * Multiplies the steps by 0.0006 and rounds to two decimals using US symbols: 200000 steps
	 * gives 120.0, formatted as "120.00", parsed back and shown as 120.0KM.
	 */
	private float pase(int setpNum) {
		float setpNum1 = (float) (setpNum * (0.06) / 100);
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		String format = df.format(setpNum1);
		return Float.parseFloat(format);
	}
}

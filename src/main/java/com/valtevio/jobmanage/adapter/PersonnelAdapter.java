/*
 * Builds menu entries from two parallel lists, a title and an icon resource per position, and
 * shows a bracketed pending count beside a title when the counter tied to that title is non-zero.
 * The counters are plain fields filled by setters from outside. None of the setters refresh the
 * view, so callers set the counts and then call notifyDataSetChanged for the rows to update.
 * getView picks the counter by comparing the row title with fixed phrases, so a count only appears
 * if the title contains one of those exact phrases.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.LogDog;

import java.util.List;

public class PersonnelAdapter extends BaseAdapter {
	private List<String> titleList;
	/**
	 * Read by position alongside titleList; getCount uses the title list's size, so this list must
	 * be at least as long.
	 */
	private List<Integer> imageIdList;
	private Context context;
	private int result1;
	private int result2;
	int count;
	int countlx;
	int countht;
	private int countzhifu;
	int lcsp;
	int needCount;

	public int getNeedCount() {
		return needCount;
	}

	public void setNeedCount(int needCount) {
		this.needCount = needCount;
	}

	public int getLcsp() {
		return lcsp;
	}

	public void setLcsp(int lcsp) {
		this.lcsp = lcsp;
	}

	public int getCountzhifu() {
		return countzhifu;
	}

	public void setCountzhifu(int countzhifu) {
		this.countzhifu = countzhifu;
	}

	private int workloadCount;
	private int safeCount;

	public int getWorkloadCount() {
		return workloadCount;
	}

	public void setWorkloadCount(int workloadCount) {
		this.workloadCount = workloadCount;
	}

	public int getSafeCount() {
		return safeCount;
	}

	public void setSafeCount(int safeCount) {
		this.safeCount = safeCount;
	}

	public PersonnelAdapter(Context context, List<Integer> imageIdList,
			List<String> titleList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.titleList = titleList;
	}

	public int getResult1() {
		return result1;
	}

	public void setResult1(int result1) {
		this.result1 = result1;
	}

	public int getResult2() {
		return result2;
	}

	public void setResult2(int result2) {
		this.result2 = result2;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String title = titleList.get(position);
		Integer imageId = imageIdList.get(position);
		ViewHolder holder = null;
		// Inflating with the parent and false applies the item layout's own layout parameters
		// without attaching it; the holder caching the three child views is stored in the tag for
		// recycled rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.personnel_item, parent, false);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.conuntTextView = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleTextView.setText(title);
		// The first two titles must match exactly, while the later checks use contains, so any
		// title that includes the phrase matches. Each check is a separate if, so if a title
		// matched several phrases, the last matching check would decide the badge.
		if (title.equals("请示汇报")) {
			// Zero hides the badge completely with GONE instead of showing "(0)"; a count of 5
			// shows "(5)".
			if (getResult1() != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + getResult1() + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}

		if (title.equals("任务管理")) {
			if (getResult2() != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + getResult2() + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		if (title.contains("定义审批")) {
			if (count != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + count + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		if (title.contains("立项审批")) {
			if (countlx != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + countlx + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		if (title.contains("支付确认单审批")) {
			if (countzhifu != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + countzhifu + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		if (title.contains("合同审批")) {
			if (countht != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + countht + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		if (title.contains("安全管理")) {
			if (safeCount != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + safeCount + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		if (title.contains("工作量管理")) {
			if (workloadCount != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + workloadCount + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		if (title.contains("需求审批")) {
			if (needCount != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + needCount + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		if (title.contains("任务流程")) {
			if (lcsp != 0) {
				holder.conuntTextView.setVisibility(View.VISIBLE);
				holder.conuntTextView.setText("(" + lcsp + ")");
			}else{
				holder.conuntTextView.setVisibility(View.GONE);
			}
		}
		// Rows whose title matches none of the phrases never touch the count view, so it keeps the
		// visibility and text left from the row this view showed before.
		LogDog.i("titleList=" + title);
		// imageId is an Integer unboxed for setImageResource, so a null entry in imageIdList
		// throws a NullPointerException here.
		holder.imageView.setImageResource(imageId);
		return convertView;
	}

	class ViewHolder {
		private TextView titleTextView;
		private ImageView imageView;
		private TextView conuntTextView;
	}

	/**
	 * Counter read by the first contains-based title check in getView; the row changes only after
	 * the adapter is notified.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public void setCountlx(int countlx) {
		this.countlx = countlx;
	}

	public void setCountht(int countht) {
		this.countht = countht;
	}

}

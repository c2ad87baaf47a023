/*
 * Renders SiteDanger records as rows showing the labelled site name, the distance in km, the
 * hazard description, the reporter and the creation time. Inflated rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.valtevio.jobmanage.dw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dw.bean.SiteDanger;

import java.util.List;

/**
 * 隐患信息列表适配器
 */
public class YinHuanInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference. ZhanzhiListActivity passes its siteInformations, so changes to that list
	 * show here after a notify or a rebind.
	 */
	private List<SiteDanger> list;
	public YinHuanInfoAdapter(Context context,List<SiteDanger> list) {
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.activity_yinhuan_info_item,null);
			holder.textView_title=convertView.findViewById(R.id.tv_title);
			holder.tv_juli=convertView.findViewById(R.id.tv_juli);
			holder.tv_miaoshu=convertView.findViewById(R.id.tv_miaoshu);
			holder.tv_up=convertView.findViewById(R.id.tv_up);
			holder.tv_time=convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		SiteDanger siteDanger=list.get(position);
		holder.textView_title.setText("站址名称:"+siteDanger.getSitename());
		// The distance is inserted as the string it arrives in. For example "1.2" is shown as
		// "距离你1.2km" with no rounding or unit conversion.
		String rangeDif = siteDanger.getRangeDif();
		holder.tv_juli.setText("距离你"+rangeDif+"km");
		holder.tv_miaoshu.setText("隐患描述:"+siteDanger.getDangertext());
		holder.tv_up.setText("上报人:"+siteDanger.getStaffname());
		// The creation time is shown raw, without a label or any formatting.
		holder.tv_time.setText(siteDanger.getCreatetim());
		return convertView;
	}


	/**
	 * Caches the five text views of a row so recycled rows skip findViewById.
	 */
	public class ViewHolder {

		public TextView textView_title;
		public TextView tv_juli;
		public TextView tv_miaoshu;
		public TextView tv_up;
		public TextView tv_time;
	}
}

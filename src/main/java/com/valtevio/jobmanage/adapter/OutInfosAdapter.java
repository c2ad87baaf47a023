/*
 * Fills list rows from a list of OutInfo records, one row layout per record, reusing inflated rows
 * through a ViewHolder kept in each row's tag. getView writes the codes, date and id as text and
 * loads the first file name into the image view through the Universal Image Loader singleton. It
 * also sets a status label whose text and colour depend only on the flag passed to the
 * constructor, so every row of one adapter shows the same status.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.OutInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OutInfosAdapter extends BaseAdapter{

	private List<OutInfo> list;
	private Context context;
	private AbImageLoader imageLoader;
	/**
	 * Chosen once per adapter: 0 selects the red status label, and any other value selects the
	 * blue one.
	 */
	private int flag;
	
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
	
	public OutInfosAdapter(Context context,List<OutInfo> list,int flag) {
		this.context = context;
		this.list = list;
		imageLoader = AbImageLoader.getInstance(context);
		this.flag = flag;
	}
	
	private int pos = -1;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are looked up once and cached in the tag; recycled rows reuse the cached
		// holder.
		if(convertView == null){
			holder = new ViewHolder();
			Log.d("######", "1******************************");
			convertView = LayoutInflater.from(context).inflate(R.layout.item_out_info, null);
			holder.tv1 = (TextView)convertView.findViewById(R.id.tv_car_id);
			holder.tv2 = (TextView)convertView.findViewById(R.id.tv_car_num);
			holder.tv3 = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tv4 = (TextView)convertView.findViewById(R.id.tv_id);
			holder.tv5 = (TextView)convertView.findViewById(R.id.tv_state);
			holder.imgv = (ImageView) convertView.findViewById( R.id.imv_pic);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OutInfo outInfo = list.get(position);
		
		holder.tv1.setText("车编号："+outInfo.getCarCode());
		holder.tv2.setText("车牌号："+outInfo.getCarNum());
		holder.tv3.setText(outInfo.getsDate());
		// Converting to a String makes setText treat the id as text; an int argument would select
		// the resource-id overload instead.
		holder.tv4.setText(String.valueOf(outInfo.getId()));
		if (flag==0) {
			holder.tv5.setText("(未收车)");
			holder.tv5.setTextColor(Color.rgb(255,0,0));
		} else {
			holder.tv5.setText("(已收车)");
			holder.tv5.setTextColor(Color.rgb(39, 130, 215));
		}
		// Any exception thrown while starting the image load is caught and ignored, so the row is
		// still returned, just without a new picture.
		try{
			ImageLoader.getInstance().displayImage(
					outInfo.getFileName1(), holder.imgv);
		} catch (Exception e) {
		}
		
		Log.d("###", "######");
		return convertView;
	}

	/**
	 * Formats with a 24-hour clock, for example 14:05:09 for an afternoon time; a new formatter is
	 * built on each call.
	 */
	private String formatDate(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	
	public class ViewHolder{
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public TextView tv5;
		private ImageView imgv;
	}
}

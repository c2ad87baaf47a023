/*
 * Shows server images that cannot be removed from this list: each array entry is a catalog id,
 * turned into a preview URL on Constants.URL_SERVER and loaded with Glide into a work_record_item2
 * row. The layout's delete icon is hidden on every bind.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Constants;

public class WorkRecordImageAdapter extends BaseAdapter {
	Context context;
	String[] list;

	public WorkRecordImageAdapter(String[] list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.work_record_item2, null);
			holder = new Holder();
			holder.cameraImageView = (ImageView) convertView.findViewById(R.id.camera);
			holder.deleteImageView = (ImageView) convertView.findViewById(R.id.iv_camera_deteled);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Hidden on each bind because this layout also serves the photo list, where the delete
		// icon is used.
		holder.deleteImageView.setVisibility(View.GONE);
		String afn = list[position];
		// The id is appended to the query unencoded, so it must already be valid in a URL.
		String picurl = Constants.URL_SERVER + "Attachment0Controller/previewFile?catalogId=" + afn;
		Glide.with(context)
				.load(picurl)
				.into(holder.cameraImageView);
		return convertView;
	}

	class Holder {
		ImageView cameraImageView;
		ImageView deleteImageView;
	}
}

package com.valtevio.jobmanage.project;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

public class PubSelectedImgsAdapter2 extends BaseAdapter {

	Context context;
	List<String> list;
	OnItemClickClass onItemClickClass;
	OnItemClickClass2 onItemClickClass2;

	public PubSelectedImgsAdapter2(Context context, List<String> list,
                                   OnItemClickClass onItemClickClass) {
		this.context = context;
		this.list = list;
		this.onItemClickClass = onItemClickClass;
	}

	public PubSelectedImgsAdapter2(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnItemClickListener(OnItemClickClass mOnItemCilckListener) {
		this.onItemClickClass = mOnItemCilckListener;
	}

	public void setOnItemClickListener2(OnItemClickClass2 mOnItemCilckListener2) {
		this.onItemClickClass2 = mOnItemCilckListener2;
	}

	public static interface OnItemClickClass {
		public void OnItemClick(View v, String filepath);
	}

	class OnPhotoClick implements View.OnClickListener {

		String filepath;

		public OnPhotoClick(String filepath) {
			this.filepath = filepath;
		}

		@Override
		public void onClick(View v) {

			if (list != null) {
				if (onItemClickClass != null) {
					onItemClickClass.OnItemClick(v, filepath);
				}
			}

		}

	}

	public static interface OnItemClickClass2 {
		public void OnItemClick2(View v, String filepath);
	}

	public List<String> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup gvParent) {
		Holder holder = null;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.pub_selected_imgs_item, null);
			holder = new Holder();
			holder.imageView = (ImageView) v.findViewById(R.id.imageView);
			holder.delete_img = (ImageView) v.findViewById(R.id.delete_img);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		String file = list.get(position);
		if (!TextUtils.isEmpty(file) && file.equals("addPic")) {
			ImageLoader.getInstance().displayImage("assets://ic_action_add_light.png", holder.imageView);
			holder.delete_img.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(list.get(position), holder.imageView);
			holder.delete_img.setVisibility(View.GONE);
		}

		holder.delete_img.setOnClickListener(new OnPhotoClick(list.get(position)));
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemClickClass2 != null) {
					onItemClickClass2.OnItemClick2(v, list.get(position));
				}
			}
		});

		return v;
	}

	class Holder {
		ImageView imageView, delete_img;
	}

}

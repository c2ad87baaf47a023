/*
 * Renders MaterialBean rows as collapsible cards whose detail section shows the material's fields
 * and an editable received-quantity field. The list is shared with the owner, and text typed into
 * that field is parsed and written back into the matching bean, so the owner can read the entered
 * quantities from the same list. Each row's status string decides whether the detail section is
 * visible, and tapping the header toggles the status and redraws. The type given at construction
 * decides whether the quantity field can be edited.
 */
package com.valtevio.jobmanage.project;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;

public class MaterialPickingAdapter extends BaseAdapter
{
	private ArrayList<MaterialBean> mList;
	private Context context;
	/**
	 * A value of 0 enables the quantity field and shows a zero quantity as empty; 1 disables the
	 * field and shows the number, zero included.
	 */
	private int type = 0;// 0可编辑，1不可编辑

	public MaterialPickingAdapter(Context context, ArrayList<MaterialBean> mList, int type)
	{
		this.context = context;
		this.mList = mList;
		this.type = type;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public MaterialBean getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		View rowView = null;

		if (convertView == null)
		{
			holder = new ViewHolder();
			rowView = LayoutInflater.from(context).inflate(R.layout.item_project_material_picking,
					null);

			holder.tvTitle = (TextView) rowView.findViewById(R.id.tv_title);// 标题
			holder.tvStatus = (TextView) rowView.findViewById(R.id.tv_status);// 是否展开

			holder.tv1 = (TextView) rowView.findViewById(R.id.tv2_1_2);// 申请材料
			holder.tv2 = (TextView) rowView.findViewById(R.id.tv2_2_2);// 规格
			holder.tv3 = (TextView) rowView.findViewById(R.id.tv2_3_2);// 申请数量
			holder.tv4 = (TextView) rowView.findViewById(R.id.tv2_4_2);// 计量单位

			holder.et5 = (EditText) rowView.findViewById(R.id.et2_5_2);// 实领数量
			holder.tv6 = (TextView) rowView.findViewById(R.id.tv2_6_2);// 供应商
			holder.tv7 = (TextView) rowView.findViewById(R.id.tv2_7_2);// 备注

			holder.ll1 = (LinearLayout) rowView.findViewById(R.id.ll1);// 标题
			holder.ll2 = (LinearLayout) rowView.findViewById(R.id.ll2);// 详细布局

			rowView.setTag(holder);
		} else
		{
			rowView = convertView;
			holder = (ViewHolder) rowView.getTag();
		}

		final MaterialBean bean = mList.get(position);

		holder.tvTitle.setText("" + bean.getMaterialName());
		holder.tvStatus.setText("" + bean.getStatus());

		holder.tv1.setText("" + bean.getMaterialName());
		holder.tv2.setText("" + bean.getMaterialSize());
		holder.tv3.setText("" + bean.getMaterialCount());
		holder.tv4.setText("" + bean.getUnit());
		holder.tv6.setText("" + bean.getSupplier());
		holder.tv7.setText("" + bean.getRemark());

		// Only the two known status values change ll2's visibility; a null, empty or other status
		// leaves whatever visibility the recycled view last had.
		if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("展开"))
		{
			holder.ll2.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("隐藏"))
		{
			holder.ll2.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind so it captures this position's bean. It flips the
		// status between the two values, and the redraw reruns the visibility check above.
		holder.ll1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("展开"))
				{
					bean.setStatus("隐藏");
					notifyDataSetChanged();
				} else if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("隐藏"))
				{
					bean.setStatus("展开");
					notifyDataSetChanged();
				}
			}
		});

		// 实领数量变化监听
		if (holder.et5.getTag() instanceof TextWatcher)
		{
			holder.et5.removeTextChangedListener((TextWatcher) holder.et5.getTag());
		}
		TextWatcher watcher = new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Integer.valueOf throws on empty or non-numeric text such as "" or "12a", and the
				// catch ignores it, so materialReceive keeps its last parsed value.
				try
				{
					mList.get(position).setMaterialReceive(Integer.valueOf(s
							.toString()));
				} catch (Exception e)
				{
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		};
		// The watcher is attached before the setText calls below, so binding writes the shown
		// value back into the bean. For type 0 with a zero quantity the text is empty, parsing
		// fails, and the value stays 0.
		holder.et5.setTag(watcher);
		holder.et5.addTextChangedListener(watcher);

		if (type == 0)
		{
			holder.et5.setEnabled(true);
			holder.et5.setText(bean.getMaterialReceive() == 0 ? "" : "" + bean.getMaterialReceive());
		} else if (type == 1)// 实领数量
		{
			holder.et5.setEnabled(false);
			holder.et5.setText("" + bean.getMaterialReceive());
		}

		return rowView;
	}

	public class ViewHolder
	{
		private TextView tvTitle, tvStatus;
		private TextView tv1, tv2, tv3, tv4, tv6, tv7;
		private EditText et5;
		private LinearLayout ll1, ll2;
	}

	private OrderProjectClickListener mOrderProjectClickListener;// 单项工程点击回调

	/**
	 * Stores the callback for single-project clicks, replacing any earlier one.
	 */
	public void setmOrderProjectClickListener(OrderProjectClickListener mOrderProjectClickListener)
	{
		this.mOrderProjectClickListener = mOrderProjectClickListener;
	}

	// 单项工程点击回调
	interface OrderProjectClickListener
	{
		void onprojectClick(OrderBean orderBean, ProjectBean projectBean);
	}
}

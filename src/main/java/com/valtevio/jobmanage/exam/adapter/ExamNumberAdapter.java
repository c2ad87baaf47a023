/*
 * Supplies one cell per Question, numbered from 1 by list position, with an icon and text colour
 * picked by the question's isFrist flag. Cells are recycled through ViewHolder, which caches the
 * image and number views when a cell is first inflated.
 */
package com.valtevio.jobmanage.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.exam.bean.Question;
import com.valtevio.jobmanage.exam.bean.SaveQuestionInfo;
import com.valtevio.jobmanage.util.LogDog;

import java.util.List;

public class ExamNumberAdapter extends BaseAdapter {

    private Context context;
    List<Question> dataItems;
    List<SaveQuestionInfo> saveQuestionInfos ;
    public ExamNumberAdapter(Context context, List<Question> dataItems) {
        this.context = context;
        // The caller's list is kept by reference, so the count and cells follow whatever that list
        // holds when the view refreshes.
        this.dataItems = dataItems;
        this.saveQuestionInfos = saveQuestionInfos;
    }

    @Override
    public int getCount() {
        LogDog.i("e qqit wh "+dataItems.size());
        return dataItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dataItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_number, null);
            viewHolder.numberImageView = (ImageView) convertView.findViewById(R.id.iv_number);
            viewHolder.numberTextView = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // True selects exam_yida and tiem_color, false exam_weida and tiem_notcolor; both branches
        // set both values, so a recycled cell never keeps the previous question's look.
        if (dataItems.get(position).isFrist()) {
            viewHolder.numberImageView.setImageResource(R.mipmap.exam_yida);
            viewHolder.numberTextView.setTextColor(context.getResources().getColor(R.color.tiem_color));
        }else{
            viewHolder.numberImageView.setImageResource(R.mipmap.exam_weida);
            viewHolder.numberTextView.setTextColor(context.getResources().getColor(R.color.tiem_notcolor));
        }

        // Concatenating with an empty string picks the CharSequence overload of setText, so
        // position 0 shows "1" rather than being taken as a string resource id.
        viewHolder.numberTextView.setText(""+(position+1));
        return convertView;
    }

    public class ViewHolder {
        TextView numberTextView;
        ImageView numberImageView;
    }
}

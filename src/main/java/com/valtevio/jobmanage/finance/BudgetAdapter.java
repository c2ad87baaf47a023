/*
 * Binds a list of budget records to the rows of a list view, reusing recycled row views through a
 * holder that caches their child views. For each row it builds an organisation path and a subject
 * path from the record's numbered name fields, formats the budget to two decimals, and shows the
 * year and month. It also sets the checkbox from the record's check flag. The state given at
 * construction decides whether checkboxes are visible. A tap on a checkbox is passed to the
 * caller's MyClickListener with the row position, and the adapter itself never changes a record's
 * check flag.
 */
package com.valtevio.jobmanage.finance;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.LogDog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public  class BudgetAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so getCount and getView see the caller's later
     * changes once the list view is refreshed; it must not be null, since its size is read without
     * a check.
     */
    private List<Budgetapply> mList;
    private MyClickListener mListener;

    /**
     * 1 shows the row checkboxes and 2 hides them while keeping their space; any other value
     * leaves visibility as the inflated or recycled view already had it.
     */
    private int state;

    public BudgetAdapter(Context context, List<Budgetapply> mList, MyClickListener clickListener, int state) {
        this.mContext = context;
        this.mList = mList;
        this.mListener = clickListener;
        this.state = state;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Budgetapply getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; its child views are found once
        // and stored in the tag, so later bindings skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.new_item_loan, null);
            viewHolder = new ViewHolder();
            viewHolder.tv1 = view.findViewById(R.id.tv1);
            viewHolder.tv2 = view.findViewById(R.id.tv2);
            viewHolder.subjectTextView = view.findViewById(R.id.tv_subject);
            viewHolder.budgetTextView = view.findViewById(R.id.tv_budget);
            viewHolder.checkBox = view.findViewById(R.id.checkBox);
            viewHolder.detailsTextView = view.findViewById(R.id.tv_details);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Budgetapply loan = mList.get(position);

        // A null entry returns the view untouched, so a recycled row would keep the previous
        // record's texts and listeners.
        if (loan != null) {

            // The pattern forces exactly two decimals and at least one integer digit, so 1234.5
            // shows as 1234.50 and 0.5 as 0.50.
            DecimalFormat df2 = new DecimalFormat("######0.00");
            String orgName = setOrgName(loan);
            viewHolder.tv1.setText("组织名称:" + orgName);

            String subjectName = setSubjectName(loan);
            viewHolder.subjectTextView.setText("科目名称:" + subjectName);

            viewHolder.budgetTextView.setText("预算金额:" + df2.format(loan.getBudget()));

            // Listeners are set again on every bind because the row may have been recycled from
            // another position; each one captures this call's position.
            viewHolder.detailsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogDog.i("position=" + position);
                }
            });

            // mListener is called without a null check, so the adapter needs a non-null listener
            // whenever checkboxes can be tapped.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.clickListener(view, position);
                }
            });

            // The box is reset from isCheck on every bind, so a tap that is not written back into
            // the record is lost once the row is bound again.
            viewHolder.checkBox.setChecked(loan.isCheck());

            if (state == 1) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else if (state == 2) {
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
            }

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LogDog.i("onCheckedChanged 点击了!");
                }
            });

            // creaty is a String joined by concatenation, so a null year prints as "null"; creatm
            // is an int and shows 0 when unset.
            viewHolder.tv2.setText("所属年月:" + loan.getCreaty() + "" + "年" + loan.getCreatm() + "月");
        }
        return view;
    }

    /**
     * Caches a row's child views; one holder is created per inflated row and reached through the
     * view's tag.
     */
    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView subjectTextView;//科目名字
        TextView budgetTextView;//预算金额
        TextView detailsTextView;//明细

        CheckBox checkBox;
    }

    /**
     * Implemented by the caller; it receives the tapped checkbox and the position the row was
     * bound to.
     */
    public interface MyClickListener {
        void clickListener(View v, int position);
    }

    public interface checkBokListener {
        void clickBokListener(View v);
    }

    /**
     * Collects the organisation name levels one to five in order for deleteStrBuffer to join.
     */
    private String setOrgName(Budgetapply budget) {
        List<String> list = new ArrayList<>();
        list.add(budget.getOneOrgname());
        list.add(budget.getTwoOrgname());
        list.add(budget.getThreeOrgname());
        list.add(budget.getFourOrgname());
        list.add(budget.getFiveOrgname());

        return deleteStrBuffer(list);
    }

    /**
     * Works like setOrgName, but over the four subject name levels.
     */
    private String setSubjectName(Budgetapply budget) {
        List<String> list = new ArrayList<>();
        list.add(budget.getOneSubjectName());
        list.add(budget.getTwoSubjectName());
        list.add(budget.getThreeSubjectName());
        list.add(budget.getFourSubjectName());

        return deleteStrBuffer(list);
    }

    // joins the names with "->" up to the first empty one, without the trailing arrow
    private String deleteStrBuffer(List<String> list) {
        // Example with names A, B, null: the loop appends "A->" and "B->", then meets the empty
        // name and removes the last two characters, giving "A->B". The first deleteCharAt drops
        // the '-' and shortens the buffer by one, so the second, at the new last index, drops the
        // '>'.
        StringBuffer sb = new StringBuffer();

        // Reached only with an empty list, which neither caller passes because they always add
        // four or five entries; it returns a single space, not an empty string.
        if (list.size() == 0) {
            return " ";
        }

        for (int i = 0, len = list.size(); i < len; i++) {

            // Both null and "" count as empty, and every name after the first empty one is ignored
            // even if set, so a gap in the levels cuts the path short.
            if (TextUtils.isEmpty(list.get(i))) {
                // Covers an empty first name, when nothing has been appended yet; the result is
                // then an empty string.
                if (sb.length() >= 2) {
                    sb.deleteCharAt(sb.length() - 2);
                    sb.deleteCharAt(sb.length() - 1);
                }
                break;
            }

            sb.append(list.get(i));
            sb.append("->");

            // When every name is present the loop ends here instead of at the break, so the
            // trailing arrow is removed in this branch.
            if (i == len - 1) {
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
            }

        }

        return sb.toString();
    }

}

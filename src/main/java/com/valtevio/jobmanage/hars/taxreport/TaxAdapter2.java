/*
 * Binds the same month-by-month tax rows as a RecyclerView adapter: onBindViewHolder hands each
 * item view to getView, which fills it from a shared TaxBean2 array. getView wires the expand,
 * checkbox, add-entry and save controls, and addView adds one child row for each filled entry
 * slot. The save button goes through the presenter's saveMonthData, and the month is marked saved
 * only in its success callback. save() then pushes totals to TaxReportActivity once checkIsSave
 * passes. Checkbox and delete changes edit the array in place and call notifyDataSetChanged, which
 * rebinds every row.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

public class TaxAdapter2 extends RecyclerView.Adapter {
    /**
     * This is cast to Activity for startActivityForResult and to TaxReportActivity in save(), so
     * it has to be such an activity.
     */
    Context context;
    TaxPresenter taxPresenter;

    /**
     * Keeps the caller's array itself, so every handler below changes the caller's data directly.
     */
    public TaxAdapter2(Context context, TaxBean2[] data, int year, TaxPresenter taxPresenter) {
        TaxBean2array = data;
        this.context = context;
        this.year = year;
        this.taxPresenter = taxPresenter;
    }

    /**
     * This constructor leaves year at 0 and taxPresenter null, and the save button and save() call
     * into taxPresenter.
     */
    public TaxAdapter2(TaxBean2[] data, Context context) {
        TaxBean2array = data;
        this.context = context;
    }

    /**
     * Month names, January to December, indexed by position, so the data array can have no more
     * than 12 entries.
     */
    public static String[] taxAdaptermoths = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    TaxBean2[] TaxBean2array = new TaxBean2[12];
    int year;


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the RecyclerView's layout params but not attached; RecyclerView
        // attaches it through the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.taxitem, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Binding reuses the list-style getView. itemView is never null here, so getView's inflate
        // branch and the null parent come into play only when getView is called directly.
        getView(i, viewHolder.itemView, null);
    }

    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.taxitem, parent, false);
        }
        LinearLayout layout = view.findViewById(R.id.container);
        final TextView openorclose = view.findViewById(R.id.openorclose);
        final LinearLayout contain = view.findViewById(R.id.contain);
        openorclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openorclose.getText().toString().contains("展开")) {
                    contain.setVisibility(View.VISIBLE);
                    openorclose.setText("收起");
                } else {
                    contain.setVisibility(View.GONE);
                    openorclose.setText("展开");
                }
            }
        });
        final LinearLayout addlayout = view.findViewById(R.id.addlayout);
        TextView mothView = view.findViewById(R.id.moth);
        final LoadingButton save = view.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month's entries are saved through the presenter, with the year as a string
                // and the month name from TaxPresenter's own list. On success the month is flagged
                // saved, the button is deselected and save() runs.
                taxPresenter.saveMonthData(TaxBean2array[position], year + "", TaxPresenter.taxAdaptermoths[position], new TaxPresenter.SaveMothLisener() {
                    @Override
                    public void saveMothSuccess() {
                        TaxBean2array[position].isSave = true;
                        save.setSelected(false);
                        save();
                    }

                    @Override
                    public void saveMothError() {

                    }

                    @Override
                    public void saveMothFail() {

                    }
                });
            }
        });
         final CheckBox taxcheck = view.findViewById(R.id.taxcheck);
        taxcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling a month that has any entry marks it unsaved again.
                if (TaxBean2array[position].getTaxBean1() != null || TaxBean2array[position].getTaxBean2() != null) {
                    TaxBean2array[position].isSave = false;
                }
                // isChecked already holds the state after the click. Checking clears both slots
                // and rebinds; unchecking only shows the add row.
                if (taxcheck.isChecked()) {
                    taxcheck.setChecked(true);
                    TaxBean2array[position].setTaxBean1(null);
                    TaxBean2array[position].setTaxBean2(null);
                    notifyDataSetChanged();
                    addlayout.setVisibility(View.GONE);
                } else {
                    taxcheck.setChecked(false);
                    addlayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The else branch unchecks the box whenever any entry exists, so a reused row never keeps
        // a stale check. The one-slot case below then only has to show the add row.
        if (TaxBean2array[position].getTaxBean1() == null && TaxBean2array[position].getTaxBean2() == null) {
            taxcheck.setChecked(true);
            addlayout.setVisibility(View.GONE);
        } else {
            taxcheck.setChecked(false);
        }
        mothView.setText(taxAdaptermoths[position]);
        // With both slots filled the add row is hidden, since a month has only two slots.
        if (TaxBean2array[position].getTaxBean1() != null && TaxBean2array[position].getTaxBean2() != null) {
            addlayout.setVisibility(View.GONE);
            taxcheck.setChecked(false);
        } else if (TaxBean2array[position].getTaxBean1() != null || TaxBean2array[position].getTaxBean2() != null) {
            addlayout.setVisibility(View.VISIBLE);
        }
        addlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaxAddActivity.class);
                // Besides the joined date (e.g. "2019三月"), the year and month name are sent
                // separately, and no flag is sent.
                intent.putExtra("date", year + taxAdaptermoths[position]);
                intent.putExtra("year", year + "");
                intent.putExtra("moth", TaxPresenter.taxAdaptermoths[position]);
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
        // Row views are reused, so old child rows are removed before the current entries are
        // added.
        layout.removeAllViews();
        if (TaxBean2array[position].getTaxBean1() != null) {
            addView(layout, position, 1);
        }
        if (TaxBean2array[position].getTaxBean2() != null) {
            addView(layout, position, 2);
        }
        Log.e("getView: " + position, TaxBean2array[position].isSave + "");
        // A selected save button marks an unsaved month.
        if (TaxBean2array[position].isSave) {
            save.setSelected(false);
        } else {
            save.setSelected(true);
        }
        return view;
    }

    /**
     * Adds one child row for slot flag (1 for the first entry, 2 for the second). Callers pass
     * only a filled slot, since the fields are read from that entry without a null check.
     */
    private void addView(LinearLayout layout, final int position, final int flag) {
        View view = LayoutInflater.from(context).inflate(R.layout.taxchildlayout, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaxAddActivity.class);
                intent.putExtra("date", year + taxAdaptermoths[position]);
                // flag reports the clicked slot, and TaxBean carries that slot's entry.
                TaxBean clicked = flag == 1 ? TaxBean2array[position].getTaxBean1() : TaxBean2array[position].getTaxBean2();
                // The flag extra is added only when the slot still holds an entry when the row is
                // tapped.
                if (clicked != null) {
                    intent.putExtra("flag", flag);
                }
                intent.putExtra("TaxBean", clicked);
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
        TextView nameView = view.findViewById(R.id.nameedit);
        TextView incomeView = view.findViewById(R.id.incomeedit);
        TextView submitTaxView = view.findViewById(R.id.submittaxedit);
        TextView payrollView = view.findViewById(R.id.payrollDeductionsedit);
        TextView socialSecurityView = view.findViewById(R.id.socialSecurityedit);
        TextView specialExpenseView = view.findViewById(R.id.specialExpenseDeductionsedit);
        TaxBean t = flag == 1 ? TaxBean2array[position].getTaxBean1() : TaxBean2array[position].getTaxBean2();
        nameView.setText(t.getObligor());
        incomeView.setText(t.getIncome() + "");
        submitTaxView.setText(t.getSubmittax() + "");
        payrollView.setText(t.getPayrollDeductions() + "");
        socialSecurityView.setText(t.getSocialSecurity() + "");
        specialExpenseView.setText(t.getSpecialExpenseDeductions() + "");
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete empties the slot, marks the month unsaved and rebinds every row.
                if (flag == 1) {
                    TaxBean2array[position].setTaxBean1(null);
                } else {
                    TaxBean2array[position].setTaxBean2(null);
                }
                TaxBean2array[position].isSave = false;
                notifyDataSetChanged();
            }
        });
        layout.addView(view);
    }

    public void save() {
        // Totals go out only when checkIsSave passes. The sums are sent as strings, with "是" (yes)
        // or "否" (no) for isNeedCaculate. An exception inside the try is printed, and scrollDown
        // still runs.
        if (taxPresenter.checkIsSave()) {
            try {
                ((TaxReportActivity) context).setCaculateResult(taxPresenter.calculateAllTax() + "", taxPresenter.calculateAllSubmittax() + "", taxPresenter.isNeedCaculate() ? "是" : "否");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TaxReportActivity) context).scrollDown();
        }
    }
    private void saveMoth(TaxBean2 taxBean2,TaxPresenter.SaveMothLisener lisener) {

    }
    @Override
    public int getItemCount() {
        // The row count follows the data array, not the month-name list.
        return TaxBean2array.length;
    }

    /**
     * contentView refers to the same view as itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View contentView;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
        }
    }
}

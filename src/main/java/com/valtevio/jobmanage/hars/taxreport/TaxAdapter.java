/*
 * Renders one row per month of a year's tax data for a ListView-style adapter. Each row shows up
 * to two personal tax entries held in a shared TaxBean2 array. getView binds a row, and addView
 * inflates one child row for each filled entry slot. Adding or editing opens TaxAddActivity for a
 * result, while the checkbox and delete buttons change the shared array in place and call
 * notifyDataSetChanged to rebind. The save button marks a month saved after a delay, then runs
 * save(), which pushes totals to TaxReportActivity once the presenter's checkIsSave passes.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

public class TaxAdapter extends BaseAdapter {
    /**
     * This is cast to Activity for runOnUiThread and startActivityForResult, and to
     * TaxReportActivity in save(), so it has to be such an activity.
     */
    Context context;
    TaxPresenter taxPresenter;

    /**
     * Keeps the caller's array itself rather than a copy, so the checkbox, delete and save
     * handlers change the caller's data directly.
     */
    public TaxAdapter(Context context, TaxBean2[] data, int year, TaxPresenter taxPresenter) {
        TaxBean2array = data;
        this.context = context;
        this.year = year;
        this.taxPresenter = taxPresenter;
    }

    /**
     * This constructor leaves year at 0 and taxPresenter null.
     */
    public TaxAdapter(TaxBean2[] data, Context context) {
        TaxBean2array = data;
        this.context = context;
    }

    /**
     * Month names, January to December, indexed by row position, so the data array can have no
     * more than 12 entries.
     */
    public static String[] taxAdaptermoths = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    /**
     * One TaxBean2 per month; both constructors replace this default 12-slot array with the
     * caller's.
     */
    TaxBean2[] TaxBean2array = new TaxBean2[12];
    int year;

    @Override
    public int getCount() {
        // The row count follows the data array, not the month-name list.
        return TaxBean2array.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.taxitem, parent, false);
        }
        // container holds the child rows for the filled entries; contain is the panel that
        // openorclose shows and hides.
        LinearLayout layout = view.findViewById(R.id.container);
        final TextView openorclose = view.findViewById(R.id.openorclose);
        final LinearLayout contain = view.findViewById(R.id.contain);
        openorclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads its own label: text containing "展开" (expand) opens the panel
                // and switches the label to "收起" (collapse), and any other text closes it again.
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
                save.startLoading();
                save.setText("");
                // Wait briefly, then mark the month as saved on the UI thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                save.finishLoading();
                                // The month is flagged saved only after the delay, just before
                                // save() checks the saved state.
                                TaxBean2array[position].isSave = true;
                                save.setSelected(false);
                                save();
                            }
                        });
                    }
                }).start();
            }
        });
        // A checked box means the month has no entries.
        final CheckBox taxcheck = view.findViewById(R.id.taxcheck);
        taxcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling a month that has any entry marks it unsaved again.
                if (TaxBean2array[position].getTaxBean1() != null || TaxBean2array[position].getTaxBean2() != null) {
                    TaxBean2array[position].isSave = false;
                }
                // isChecked already holds the state after the click. Checking clears both slots
                // and rebinds, which hides the add row; unchecking only shows the add row.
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
        // Three binding cases: no entries gives a checked box and a hidden add row; both slots
        // filled hides the add row, since a month has only two slots; one slot filled shows the
        // add row and unchecks the box.
        if (TaxBean2array[position].getTaxBean1() == null && TaxBean2array[position].getTaxBean2() == null) {
            taxcheck.setChecked(true);
            addlayout.setVisibility(View.GONE);
        }
        mothView.setText(taxAdaptermoths[position]);
        if (TaxBean2array[position].getTaxBean1() != null && TaxBean2array[position].getTaxBean2() != null) {
            addlayout.setVisibility(View.GONE);
            taxcheck.setChecked(false);
        } else if (TaxBean2array[position].getTaxBean1() != null || TaxBean2array[position].getTaxBean2() != null) {
            addlayout.setVisibility(View.VISIBLE);
            taxcheck.setChecked(false);
        }
        addlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaxAddActivity.class);
                // The date is year joined to the month name, e.g. year 2019 at position 2 gives
                // "2019三月". flag names the occupied slot: 1 if the first is filled, else 2 if only
                // the second is, and no flag when both are empty.
                intent.putExtra("date", year + taxAdaptermoths[position]);
                if (TaxBean2array[position].getTaxBean1() != null) {
                    intent.putExtra("flag", 1);
                } else if (TaxBean2array[position].getTaxBean2() != null) {
                    intent.putExtra("flag", 2);
                }
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
        // Row views are reused, so old child rows are removed first; without this, entries would
        // pile up on each rebind.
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
     * Adds one child row for slot flag (1 for the first entry, 2 for the second) of the given
     * month. Callers pass only a filled slot, because the fields below are read from that entry
     * directly.
     */
    private void addView(LinearLayout layout, final int position, final int flag) {
        View view = LayoutInflater.from(context).inflate(R.layout.taxchildlayout, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaxAddActivity.class);
                intent.putExtra("date", year + taxAdaptermoths[position]);
                // Tapping a child row reopens TaxAddActivity with that entry attached, under the
                // same request code 100 as the add row.
                intent.putExtra("TaxBean", flag == 1 ? TaxBean2array[position].getTaxBean1() : TaxBean2array[position].getTaxBean2());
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
                // Delete empties the slot, marks the month unsaved and rebinds, which recomputes
                // the checkbox and add-row state for the month.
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
        // Totals are pushed only when checkIsSave passes. Both sums are sent as strings, and
        // isNeedCaculate becomes "是" (yes) or "否" (no). An exception inside the try is printed,
        // and scrollDown still runs.
        if (taxPresenter.checkIsSave()) {
            try {
                ((TaxReportActivity) context).setCaculateResult(taxPresenter.calculateAllTax() + "", taxPresenter.calculateAllSubmittax() + "", taxPresenter.isNeedCaculate() ? "是" : "否");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TaxReportActivity) context).scrollDown();
        }
    }
}

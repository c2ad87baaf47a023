/*
 * Builds a salary view with no fixed rows. onCreateView inflates fragment_sz, findView finds the
 * LinearLayout root, and init appends one key/value item for each map entry in the list given to
 * the constructor. The keys in the maps set the whole shape of the form, so different records can
 * show different rows.
 */
package com.valtevio.jobmanage.wage.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.SalaryRecordBean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ShenzhenFragment extends Fragment {
    /**
     * Groups of entries to show. List order gives group order, and each map's keys become the row
     * labels.
     */
    private List<LinkedHashMap<String, Object>> mapList;
    private LinearLayout mLlRoot;
    private SalaryRecordBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sz, null, false);
        // findView has to run first, since init adds rows to mLlRoot and would throw on a null
        // root.
        findView(view);
        init();
        return view;
    }

    public ShenzhenFragment(List<LinkedHashMap<String, Object>> mapList) {
        this.mapList = mapList;
    }

    public ShenzhenFragment() {
    }

    /**
     * mapList comes from the one-argument constructor; without it, or with an empty list, no rows
     * are added. A LinkedHashMap keeps insertion order, so rows follow the order in which entries
     * were put, and a null value shows as "null". Each view creation starts from a fresh root, so
     * rows are never doubled.
     */
    private void init() {
        if (mapList == null) {
            return;
        }
        int size = mapList.size();
        for (int j = 0; j < size; j++) {
            // Rows from all maps go into the same root one after another, with no separator
            // between maps. Within a map, keys are visited in iteration order and each value is
            // read back by its key.
            Iterator<String> iterator = mapList.get(j).keySet().iterator();
            while (iterator.hasNext()) {
                //遍历列表并显示
                String key = iterator.next() + "";
                Object value = mapList.get(j).get(key);
                // Each row is a new item view inflated without a parent, using the activity, which
                // is attached while onCreateView runs. addView below then places it after the
                // previous row.
                View mLlItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_sz, null);
                TextView tvKey = (TextView) mLlItem.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) mLlItem.findViewById(R.id.tv_value);
                // The label is the key with a colon added, so the key "tax" shows as "tax:".
                tvKey.setText(key + ":");
                tvValue.setText(String.valueOf(value));
                mLlRoot.addView(mLlItem);
            }
        }
    }

    private void findView(View view) {
        mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);
    }

    private TextView workerNO;
    private TextView postName;
    private TextView attendanceTarget;
    private TextView technical_lev;
    private TextView basepay;
    private TextView postAllowance;
    private TextView confidential;
    private TextView meritPay;
    private TextView attendanceDeduct;
    private TextView attendanceReal;
    private TextView otherSubsidy;
    private TextView otherpay;
    private TextView payAmount;
    private TextView z_social_security;
    private TextView z_withholding_tax;
    private TextView travel;
    private TextView otherDeduction;
    private TextView payingAmount;
    private TextView owner;
    private TextView tel;
    private TextView extraWeather;
    private TextView compname;
    private TextView staffname;
    private TextView skillExamination;
    private TextView seniorityPay;
    private TextView overtimeWage;
    private TextView pHousing;
    private TextView cHousing;
    private TextView taxAmount;
    private TextView social_comp;
}

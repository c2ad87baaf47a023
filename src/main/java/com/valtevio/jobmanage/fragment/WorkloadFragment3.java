/*
 * Shows the overtime entry form and lets the user pick a start time: tapping the start button
 * opens a DateTimePickerDialog set to the current time, and the chosen moment is written back as
 * the button's text.
 */
package com.valtevio.jobmanage.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkloadFragment3 extends Fragment {
    private Button btnStartTime;
    private Button btnEndtime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_overtime_work_info, null);
        btnStartTime = view.findViewById(R.id.btn_s_date);
        btnEndtime = view.findViewById(R.id.btn_e_date);

        btnStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with the current time in milliseconds since the epoch.
                DateTimePickerDialog dialog = new DateTimePickerDialog(getActivity(), (new Date()).getTime());
                dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        // The picked value arrives in milliseconds and is formatted down to whole
                        // seconds on a 24-hour clock, so an afternoon pick shows as 14:05:09
                        // rather than 2:05:09.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        btnStartTime.setText(sdf.format(new Date(date)));
                    }

                    @Override
                    public void clearTime() {

                    }

                });
                dialog.show();
            }
        });
        return view;
    }
}

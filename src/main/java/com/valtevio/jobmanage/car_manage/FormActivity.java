/*
 * Shows a menu screen whose five clickable rows each open a different report or lookup screen, and
 * whose back button closes it. AbIocView binds each field by view id and routes its clicks to the
 * method named in the annotation, so each click string must match a public method here that takes
 * a View. Each handler starts its target activity without extras.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.hfcyouka.CarNumberActivity;
import com.valtevio.jobmanage.hfcyouka.FormCarActivity;

public class FormActivity extends BaseActivity {

    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;

    @AbIocView(id = R.id.ll1, click = "ll1Click")
    LinearLayout ll1;

    @AbIocView(id = R.id.ll2, click = "ll2Click")

    LinearLayout ll2;

    @AbIocView(id = R.id.ll3, click = "ll3Click")
    LinearLayout ll3;

    @AbIocView(id = R.id.ll4, click = "ll4Click")
    LinearLayout ll4;

    @AbIocView(id = R.id.ll5, click = "ll5Click")
    LinearLayout ll5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated fields are bound to views from this layout, so every id in the annotations
        // must exist in activity_form.
        setAbContentView(R.layout.activity_form);
    }

    public void ll1Click (View v) {
        Intent intent = new Intent(this, FormKpiActivity.class);
        startActivity(intent);
    }

    public void ll2Click (View v){
        Intent intent = new Intent(this, FormUseActivity.class);
        startActivity(intent);
    }

    public void ll3Click (View v) {
        Intent intent = new Intent(this,FormDriverActivity.class);
        startActivity(intent);
    }

    public void ll4Click (View v) {
        // The fourth and fifth rows open screens from the hfcyouka package rather than this one.
        Intent intent = new Intent(this,FormCarActivity.class);
        startActivity(intent);
    }

    public void ll5Click (View v) {
        Intent intent = new Intent(this, CarNumberActivity.class);
        startActivity(intent);
    }

    public void backClick (View v) {
        finish();
    }
}

/*
 * A menu screen with a back button and two entries: one opens ProjectOrderActivity and the other
 * ProjectMaterialActivity. The click handlers are bound by name through the click attribute of
 * AbIocView, so each method must keep the exact name given in its annotation.
 */
package com.valtevio.jobmanage.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

public class ProjectActivity extends BaseActivity {
    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "llOrderClick", id = R.id.ll_order)
    LinearLayout llOrder;
    @AbIocView(click = "llMaterialClick", id = R.id.ll_material)
    LinearLayout llMaterial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_project);
    }

    public void btnBackClick(View view) {
        finish();
    }

    public void llOrderClick(View view) {
        Intent intent = new Intent(ProjectActivity.this, ProjectOrderActivity.class);
        startActivity(intent);
    }

    public void llMaterialClick(View view) {
        Intent intent = new Intent(ProjectActivity.this, ProjectMaterialActivity.class);
        startActivity(intent);
    }
}

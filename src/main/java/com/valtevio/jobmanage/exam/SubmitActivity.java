/*
 * Builds an exam result screen entirely in code. onCreate reads the candidate and three counts
 * from the launching intent and stacks one text line per value in a vertical layout. It then adds
 * a button that closes the screen.
 */
package com.valtevio.jobmanage.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.exam.bean.ExamOrg;

/**
 * 考试结果：显示考生（姓名、部门、岗位）、得分、答对与答错的题数（答卷已由 ExamDetailsActivity 提交）。
 */
public class SubmitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This is null when the intent has no "examOrg" extra; the name, department and position
        // lines are then left out rather than shown empty.
        ExamOrg examOrg = (ExamOrg) intent.getSerializableExtra("examOrg");
        // Missing int extras default to 0, so a launch without extras shows a score of 0, with 0
        // right and 0 wrong.
        int score = intent.getIntExtra("score", 0);
        int right = intent.getIntExtra("right", 0);
        int error = intent.getIntExtra("error", 0);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; on a screen with density 2.0 this gives 32 px of padding on
        // every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        if (examOrg != null) {
            addText(layout, "姓名：" + examOrg.getStaffname());
            addText(layout, "部门：" + examOrg.getOrgname());
            addText(layout, "岗位：" + examOrg.getPositionname());
        }
        addText(layout, "得分：" + score);
        addText(layout, "答对：" + right + " 题");
        addText(layout, "答错：" + error + " 题");
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this result screen, returning to whatever activity lies beneath it
                // in the back stack.
                finish();
            }
        });
        layout.addView(back);
        setContentView(layout);
    }

    /**
     * Appends one 16 sp line to the end of the layout, so lines appear top to bottom in the order
     * of the calls.
     */
    private void addText(LinearLayout layout, String text) {
        TextView tv = new TextView(this);
        tv.setTextSize(16);
        tv.setText(text);
        layout.addView(tv);
    }
}

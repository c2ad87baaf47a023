/*
 * A screen that lists the current account's daily step counts from the local database, newest
 * first. onCreate builds a back button and a ListView in code and calls load once; load queries
 * the step table through StepDB, formats each row as text and hands the list to an ArrayAdapter.
 */
package com.valtevio.jobmanage.odograph;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 步数记录：本机 step.db 中当前账号每天的步数，最近的在前
 */
public class RecordsActivity extends BaseActivity {
    private ListView listView;
    /**
     * Filled only by load; it is not cleared first, so calling load again would append duplicate
     * rows.
     */
    private List<String> records = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = new ListView(this);
        root.addView(back);
        root.addView(listView);
        setContentView(root);
        load();
    }

    private void load() {
        UserBean user = Utils.readOAuth(this);
        // The name and version must match those used wherever the steps are written, or a
        // different or empty database is opened.
        StepDB db = new StepDB(this, "step.db", null, 1);
        SQLiteDatabase sd = db.getReadableDatabase();
        Cursor c = sd.rawQuery("select year, month, day, stepnum from step where account=? order by year desc, month desc, day desc",
                new String[]{user.account == null ? "" : user.account});
        try {
            while (c.moveToNext()) {
                // month is stored 0-based, as Calendar gives it
                records.add(String.format("%d-%02d-%02d    %d 步", c.getInt(0), c.getInt(1) + 1, c.getInt(2), c.getInt(3)));
            }
        } finally {
            // The cursor and the helper are closed in the finally block, so they are released even
            // if reading a row throws.
            c.close();
            db.close();
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, records));
    }
}

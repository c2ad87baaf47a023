/*
 * loadTxtFile is the entry point: it puts the path into the intent under FilePath and starts this
 * activity. onCreate builds a back button, a title and a scrolling body in code, then reads the
 * whole file as UTF-8 into the body. A missing path, a path that is not a file, or a read error
 * shows a toast and closes the screen.
 */
package com.valtevio.jobmanage.txtreader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文本阅读：打开一个 txt 文件（员工手册），标题为文件名，正文可滚动阅读
 */
public class HwTxtPlayActivity extends Activity {
    public static final String EXTRA_FILE_PATH = "FilePath";

    private TextView tvTitle, tvContent;

    public static void loadTxtFile(Context context, String filePath) {
        Intent intent = new Intent(context, HwTxtPlayActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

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
        tvTitle = new TextView(this);
        tvContent = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(tvContent);
        root.addView(back);
        root.addView(tvTitle);
        root.addView(scroll);
        setContentView(root);

        String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tvTitle.setText(file.getName());
        try {
            // The whole file is read into memory at once, so a large file needs that much memory.
            // Bytes that are not valid UTF-8 are replaced rather than reported.
            tvContent.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Toast.makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

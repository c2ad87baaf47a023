// Plain stand-in for LFilePicker's file browsing screen: a file list built in code.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the external storage folder. A tap on a folder opens it, ".." goes up. In single mode a tap
 * on a file returns it; in multi mode taps toggle files and the button returns the checked ones.
 */
public class LFilePickerActivity extends Activity {

    private final ArrayList<File> files = new ArrayList<File>();
    private final ArrayList<String> checked = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    private File current;
    private boolean multi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multi = getIntent().getBooleanExtra(LFilePicker.EXTRA_MULTI_MODE, true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        adapter = new ArrayAdapter<String>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (multi) {
            Button done = new Button(this);
            done.setText(android.R.string.ok);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(checked);
                }
            });
            root.addView(done);
        }
        setContentView(root);
        show(Environment.getExternalStorageDirectory());
    }

    private void onPick(int position) {
        File file = files.get(position);
        if (file == null) {
            show(current.getParentFile());
        } else if (file.isDirectory()) {
            show(file);
        } else if (!multi) {
            ArrayList<String> one = new ArrayList<String>();
            one.add(file.getAbsolutePath());
            finishWith(one);
        } else if (checked.contains(file.getAbsolutePath())) {
            checked.remove(file.getAbsolutePath());
        } else {
            checked.add(file.getAbsolutePath());
        }
    }

    private void show(File dir) {
        current = dir;
        files.clear();
        adapter.clear();
        if (dir.getParentFile() != null) {
            files.add(null);
            adapter.add("..");
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File child : children) {
                files.add(child);
                adapter.add(child.isDirectory() ? child.getName() + "/" : child.getName());
            }
        }
        adapter.notifyDataSetChanged();
        list.clearChoices();
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            if (f != null && checked.contains(f.getAbsolutePath())) {
                list.setItemChecked(i, true);
            }
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(LFilePicker.RESULT_PATHS, paths);
        setResult(RESULT_OK, result);
        finish();
    }
}

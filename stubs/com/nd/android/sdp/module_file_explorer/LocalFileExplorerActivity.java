// Stand-in for the maker's local file explorer: lists the files on the phone's storage (its folders
// gone through) and those of the app's own file folders; a tap on one returns its path under "paths".
package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class LocalFileExplorerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        addFiles(Environment.getExternalStorageDirectory(), true, list);
        for (File dir : new File[]{getExternalFilesDir(null), getFilesDir()}) {
            addFiles(dir, false, list);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void addFiles(File dir, boolean deep, LinearLayout list) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (final File f : files) {
            if (deep && f.isDirectory()) {
                addFiles(f, true, list);
            }
            if (!f.isFile()) {
                continue;
            }
            TextView row = new TextView(this);
            row.setText(f.getName());
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(f.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
                finish();
            });
            list.addView(row);
        }
    }
}

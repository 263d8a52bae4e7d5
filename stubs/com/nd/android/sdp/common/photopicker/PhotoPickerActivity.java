// Stand-in for the maker's photo picker (the phone's gallery and camera are not rebuilt): lists
// the pictures of the phone's Pictures folder; tapping one picks it (up to the config's count),
// "OK" hands them back as SELECTED_PHOTOS_V2.
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {
    private static final String EXTRA_CONFIG = "PICKER_CONFIG";
    private final ArrayList<String> mPicked = new ArrayList<>();

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        final int max = config == null ? 9 : config.getMaxCount();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (final File f : files) {
                String name = f.getName().toLowerCase(Locale.US);
                if (!f.isFile() || !(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif"))) {
                    continue;
                }
                final CheckBox box = new CheckBox(this);
                box.setText(f.getName());
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (box.isChecked() && mPicked.size() >= max) {
                            box.setChecked(false);
                        } else if (box.isChecked()) {
                            mPicked.add(f.getPath());
                        } else {
                            mPicked.remove(f.getPath());
                        }
                    }
                });
                list.addView(box);
            }
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(new ArrayList<>(mPicked), true));
                setResult(mPicked.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
                finish();
            }
        });
        list.addView(ok);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}

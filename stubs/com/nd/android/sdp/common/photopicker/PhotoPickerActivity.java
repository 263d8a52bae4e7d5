// Stand-in for the maker's photo picker (the device's gallery is not rebuilt): lists the image files
// in the app's external Pictures folder, those already chosen checked, at most maxCount; the done
// button returns the chosen paths as KEY_PHOTOS.
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhotoPickerActivity extends Activity {
    public static final String KEY_PHOTOS = "photos";
    private static final String KEY_CONFIG = "picker_config";
    private final Map<String, CheckBox> boxes = new LinkedHashMap<>();

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(KEY_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(KEY_CONFIG);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (!(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    continue;
                }
                final CheckBox box = new CheckBox(this);
                box.setText(f.getName());
                box.setChecked(config.chooseImages.contains(f.getAbsolutePath()));
                box.setOnCheckedChangeListener((b, checked) -> {
                    if (checked && chosen().size() > config.maxCount) {
                        b.setChecked(false);
                    }
                });
                boxes.put(f.getAbsolutePath(), box);
                root.addView(box);
            }
        }
        Button done = new Button(this);
        done.setText(config.doneTextRes != 0 ? getString(config.doneTextRes) : "OK");
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_PHOTOS, chosen());
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(done);
        setContentView(root);
    }

    private ArrayList<String> chosen() {
        ArrayList<String> out = new ArrayList<>();
        for (Map.Entry<String, CheckBox> e : boxes.entrySet()) {
            if (e.getValue().isChecked()) {
                out.add(e.getKey());
            }
        }
        return out;
    }
}

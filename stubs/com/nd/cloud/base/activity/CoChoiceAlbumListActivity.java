// Stand-in for the maker's cloud base album picker: a plain screen listing the device's pictures
// (MediaStore) to pick; answers RESULT_OK with "result", the ArrayList<String> of picked paths.
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nd.cloud.org.activity.PickerScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CoChoiceAlbumListActivity extends PickerScreen<String> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> paths = new ArrayList<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                paths.add(c.getString(0));
            }
        } catch (RuntimeException e) {
            // no picture store readable
        }
        showRows("选择图片", paths, true, 0);
    }

    @Override
    protected String label(String row) {
        return new File(row).getName();
    }

    @Override
    protected void answer(List<String> picked) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(picked)));
        finish();
    }
}

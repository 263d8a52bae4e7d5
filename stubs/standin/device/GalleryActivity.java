// Stand-in for the phone's gallery (ACTION_GET_CONTENT / ACTION_PICK of image/*): lists the pictures
// on the phone's storage, one row each by name; a tap answers RESULT_OK with the picture's uri.
package standin.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("相册");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final File f : MediaProvider.pictures(Environment.getExternalStorageDirectory(), new ArrayList<>())) {
            TextView row = new TextView(this);
            row.setText(f.getName());
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(f)));
                finish();
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}

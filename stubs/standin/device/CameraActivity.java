// Stand-in for the phone's camera (MediaStore.ACTION_IMAGE_CAPTURE): a screen with a shutter; a tap
// on it writes a small picture to the file of the EXTRA_OUTPUT it was given (the media store's row,
// which Android makes of a file:// output) and answers RESULT_OK.
package standin.device;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("相机");
        Button shutter = new Button(this);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> {
            Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            try (Cursor row = getContentResolver().query(output, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (row != null && row.moveToFirst()) {
                    try (FileOutputStream out = new FileOutputStream(row.getString(0))) {
                        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    setResult(RESULT_OK);
                }
            } catch (IOException e) {
                // nothing written: the caller gets no picture
            }
            finish();
        });
        setContentView(shutter);
    }
}

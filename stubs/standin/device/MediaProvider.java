// Stand-in for the phone's media provider (authority "media"): a scan of a file (MediaStore.scanFile,
// which Android runs on a camera's file:// output) gives the file a row and a content uri; a query of
// that uri answers the file's path (_data); a query of a collection (no id) answers the pictures on
// the phone's storage, as its media scanner indexes them.
package standin.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        int id = paths.indexOf(arg);
        if (id < 0) {
            paths.add(arg);
            id = paths.size() - 1;
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id + 1));
        return out;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        if (!uri.getLastPathSegment().matches("\\d+")) {
            for (File f : pictures(Environment.getExternalStorageDirectory(), new ArrayList<>())) {
                rows.addRow(new Object[]{f.getAbsolutePath()});
            }
            return rows;
        }
        long id = ContentUris.parseId(uri);
        if (id >= 1 && id <= paths.size()) {
            rows.addRow(new Object[]{paths.get((int) id - 1)});
        }
        return rows;
    }

    /** The pictures on the phone's storage, folders included, by name. */
    static List<File> pictures(File dir, List<File> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return found;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            if (f.isDirectory()) {
                pictures(f, found);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                found.add(f);
            }
        }
        return found;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

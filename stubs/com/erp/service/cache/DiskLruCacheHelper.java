// Stand-in for the maker's common library class com.erp.service.cache.DiskLruCacheHelper: a disk cache of texts and
// serialized objects in a folder of the app's cache directory, one file per key, the least recently used entries
// dropped beyond a size limit.
package com.erp.service.cache;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

public class DiskLruCacheHelper {
    private static final long MAX_SIZE = 10L * 1024 * 1024;
    private final File dir;

    public DiskLruCacheHelper(Context context, String dirName) throws IOException {
        dir = new File(context.getCacheDir(), dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create cache folder " + dir);
    }

    public void put(String key, String value) {
        write(key, value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(buf);
            out.writeObject(value);
            out.close();
            write(key, buf.toByteArray());
        } catch (IOException e) {
            remove(key);
        }
    }

    public String getAsString(String key) {
        byte[] b = read(key);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    public JSONArray getAsJSONArray(String key) {
        String s = getAsString(key);
        try {
            return s == null ? null : new JSONArray(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public <T> T getAsSerializable(String key) {
        byte[] b = read(key);
        if (b == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b))) {
            @SuppressWarnings("unchecked") T t = (T) in.readObject();
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void close() throws IOException {
        trim();
    }

    private File file(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    private synchronized void write(String key, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            remove(key);
            return;
        }
        trim();
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            f.setLastModified(System.currentTimeMillis());
            return buf.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        if (total <= MAX_SIZE) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= MAX_SIZE) break;
            total -= f.length();
            f.delete();
        }
    }
}

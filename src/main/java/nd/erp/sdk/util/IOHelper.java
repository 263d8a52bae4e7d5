/*
 * Static file helpers: check the external storage state, make missing folders and empty files, and
 * copy one stream into another.
 */
package nd.erp.sdk.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件帮助类.
 */
public class IOHelper {
	public static boolean isSdCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File createDir(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	/** Creates the file and its parent folders if missing. */
	public static File createFile(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		if (!file.exists())
			file.createNewFile();
		return file;
	}

	/** Copies in to out and closes both. */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		long total = 0;
		try {
			byte[] buf = new byte[8192];
			int n;
			// Stops at the first read returning 0 or -1. The total counts bytes written, e.g. a
			// 20000-byte stream read in full 8192-byte chunks gives 8192, 8192 and 3616.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				total += n;
			}
			out.flush();
		} finally {
			// Both streams are closed even when a read or write throws, so the caller must not use
			// them afterwards.
			in.close();
			out.close();
		}
		return total;
	}
}

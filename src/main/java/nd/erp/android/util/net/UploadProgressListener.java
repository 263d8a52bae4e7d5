package nd.erp.android.util.net;

/**
 * 上传进度: told the bytes of the file sent so far.
 */
public interface UploadProgressListener {
	void transferred(long current, java.io.File file);
}

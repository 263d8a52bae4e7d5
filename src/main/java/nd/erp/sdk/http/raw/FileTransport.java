package nd.erp.sdk.http.raw;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.util.net.NDJSONRequest;
import nd.erp.android.util.net.UploadProgressListener;

/**
 * 文件上传 to a file server: the file's bytes are POSTed to postUrl with companyCode, menuCode,
 * filePath and fileName in the query; the server answers {"result":1,"file_name":...}.
 */
public class FileTransport {
	private static final String TAG = "FileTransport";

	/** result 1 = stored; file_name = the name the server gave the file. */
	public static class UploadResult {
		public int result;
		public String file_name;
		public String message;
	}

	/**
	 * @param overwrite  tells the server to replace a file of the same name
	 * @param tryTimes   attempts made until one succeeds
	 * @param keepName   tells the server to keep the file's own name
	 */
	public static UploadResult upload(String postUrl, File file, boolean overwrite, int tryTimes, UploadProgressListener listener,
			boolean keepName, String companyCode, String menuCode, String filePath) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("companyCode", companyCode);
		params.put("menuCode", menuCode);
		params.put("filePath", filePath);
		params.put("fileName", file.getName());
		params.put("overwrite", overwrite ? "1" : "0");
		params.put("keepName", keepName ? "1" : "0");
		UploadResult result = null;
		NDJSONRequest request = new NDJSONRequest();
		for (int i = 0; i < Math.max(1, tryTimes); i++) {
			try {
				String json = request.upload(postUrl, params, file, 0, listener).toString();
				result = JSON.parseObject(json, UploadResult.class);
				if (result != null && result.result == 1)
					break;
			} catch (Exception e) {
				NDLog.e(TAG, "upload " + file + ": " + e);
				result = new UploadResult();
				result.result = 0;
				result.message = e.getMessage();
			}
		}
		return result;
	}
}

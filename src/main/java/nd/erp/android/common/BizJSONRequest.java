package nd.erp.android.common;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import nd.erp.android.entity.UploadResult;
import nd.erp.android.util.net.HttpParams;
import nd.erp.android.util.net.NDJSONRequest;
import nd.erp.android.util.net.UploadProgressListener;
import nd.erp.sdk.util.JSONHelper;

/**
 * 业务系统 json http 操作封装类<br>
 */
public class BizJSONRequest {
	public BizJSONRequest() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * A single request object is shared by every call.
	 */
	private static NDJSONRequest request = new NDJSONRequest();
	
	/**
	 * 发送Json请求(GET方式)
	 * @param path
	 * @param params
	 * @return
	 * @throws Exception 
	 */
	public static String send(String path, HttpParams params) throws Exception {		
		// A null params is sent as an empty parameter list.
		if(params == null){
			params = new HttpParams();
		}
		
		return request.send(path, params.toNameValuePairs(), "GET", null).toString();
	}

	/**
	 * 获取json数据并转换成实体类型(GET方式)
	 * @param path
	 * @param params
	 * @param clsOfT
	 * @return
	 * @throws Exception
	 */
	public static <T> T sendForEntity(String path, HttpParams params, Class<T> clsOfT) throws Exception {		
		if(params == null){
			params = new HttpParams();
		}
		
		return request.sendForEntity(path, params.toNameValuePairs(), null, "GET", clsOfT);
	}
	
	/**
	 * 发送Json请求并把返回数据转换成实体类型(POST方式)
	 * @param path
	 * @param params
	 * @param data
	 * @param clsOfT
	 * @return
	 * @throws Exception 
	 */
	public static <T> T sendForEntity(String path, HttpParams params, Object data, Class<T> clsOfT) throws Exception {		
		if(params == null){
			params = new HttpParams();
		}
		
		return request.sendForEntity(path, params.toNameValuePairs(), data, "POST", clsOfT);
	}
	
	/**
	 * 获取json列表数据(GET方式)
	 * @param path
	 * @param params
	 * @param clsOfT
	 * @return
	 * @throws Exception
	 */
	public static <T> List<T> sendForEntityList(String path, HttpParams params, Class<T> clsOfT) throws Exception {		
		if(params == null){
			params = new HttpParams();
		}
		
		return request.sendForEntityList(path, params.toNameValuePairs(), null, "GET", clsOfT);
	}
	
	/**
	 * 发送Json请求并把返回的列表数据转换成实体类型(POST方式)
	 * @param path
	 * @param params
	 * @param data
	 * @param clsOfT
	 * @return
	 * @throws Exception 
	 */
	public static <T> List<T> sendForEntityList(String path, HttpParams params, Object data, Class<T> clsOfT) throws Exception {		
		if(params == null){
			params = new HttpParams();
		}
		
		return request.sendForEntityList(path, params.toNameValuePairs(), data, "POST", clsOfT);
	} 
	
	/**
	 * 上传文件 ，返回 UploadResult 对象
	 * @param path 上传地址
	 * @param params 上传参数
	 * @param file 上传文件
	 * @param startIndex 开始上传的索引
	 * @param proListener
	 * @return
	 * @throws IOException
	 */
	public static UploadResult upload(String path, HttpParams params,	File file, long startIndex,	UploadProgressListener proListener) throws IOException {

		// Any exception, network or JSON, is only printed, and null is returned.
		UploadResult result = null;
		String jsonString = null;
		try {
			jsonString = request.upload(path, params.toNameValuePairs(), file, startIndex, proListener).toString();
			result = JSONHelper.deserialize(UploadResult.class, jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * On a failed attempt that still returns a result, the next attempt resumes from its reported
	 * upload size and sends its newFilePath and startPosition. A null result retries from the same
	 * position. The last result is returned, which may be null or unsuccessful.
	 */
	public static UploadResult upload (String url, File file, UploadResult result, int doTime,UploadProgressListener progressListener) throws IOException {
		HttpParams params = new HttpParams();
		params.add ("fileName", file.getAbsolutePath ());
		long startIndex = 0;
		UploadResult responseResult = null;
		// the first attempt always runs, then up to doTime retries
		while(true){
			responseResult = upload(url, params, file, startIndex, progressListener);
			if(responseResult != null && responseResult.isIsSuccess())
				return responseResult;
			if(responseResult != null){
				startIndex = responseResult.getUploadSize();
				String tempFilePath = responseResult.getNewFilePath();
				params.add ("newFilePath", tempFilePath).add("startPosition", Long.toString (startIndex));
			}
			// With doTime 2 the checks see 2, 1, then 0, which gives three attempts. A negative
			// doTime gives one.
			if(doTime-- <= 0)
				break;
		}
		return responseResult;
	}

}

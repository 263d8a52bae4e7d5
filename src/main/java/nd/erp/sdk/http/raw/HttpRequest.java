/*
 * Sends GET requests through the one NDJSONRequest each instance holds, and turns the text answer
 * into fastjson entities. Both entity methods call sendRequest and then parse the whole body, as
 * one object or as an array.
 */
package nd.erp.sdk.http.raw;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.net.NDJSONRequest;

/**
 * GET requests with headers, answered with JSON entities.
 */
public class HttpRequest {
	private final NDJSONRequest request = new NDJSONRequest();

	public static String getUrlWithParams(String url, Map<String, String> params) {
		return NDJSONRequest.getUrlWithParams(url, params);
	}

	public String sendRequest(String url, Map<String, String> params, Map<String, String> headers) throws IOException {
		return request.send(url, params, headers, "GET", null);
	}

	public <T> T sendRequestForEntity(String url, Map<String, String> params, Map<String, String> headers, Class<T> clsOfT) throws IOException {
		String json = sendRequest(url, params, headers);
		// An empty body gives null instead of being handed to fastjson; any other text is parsed
		// as it stands.
		return json.length() == 0 ? null : com.alibaba.fastjson.JSON.parseObject(json, clsOfT);
	}

	public <T> List<T> sendRequestForEntityList(String url, Map<String, String> params, Map<String, String> headers, Class<T> clsOfT) throws IOException {
		String json = sendRequest(url, params, headers);
		return json.length() == 0 ? null : com.alibaba.fastjson.JSON.parseArray(json, clsOfT);
	}
}

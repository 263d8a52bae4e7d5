/*
 * Sends JSON requests over HttpURLConnection and reads the answers as text. Each entry point
 * appends its parameters to the URL through getUrlWithParams, opens a new connection with
 * 30-second timeouts and may write a body. It then hands the connection to readAnswer, which
 * returns the text or throws IOException. sendForEntity and sendForEntityList parse that text with
 * fastjson, while upload streams part of a file instead of a JSON body. Calls share no state
 * beyond the timeout constant.
 */
package nd.erp.android.util.net;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * JSON over HTTP: the parameters go in the query string, a POST's data as a JSON body; the answer
 * is read as JSON (fastjson).
 */
public class NDJSONRequest {
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 30000;

	/** url with the parameters appended as a query string. */
	public static String getUrlWithParams(String url, Map<String, String> params) {
		if (params == null || params.isEmpty())
			return url;
		StringBuilder sb = new StringBuilder(url);
		// Example: url "a?x=1" with {y: "2 3"} gives "a?x=1&y=2+3", because URLEncoder writes a
		// space as a plus.
		char sep = url.indexOf('?') >= 0 ? '&' : '?';
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
			sep = '&';
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			// A null key or value is encoded as empty, so {k: null} appends "k=".
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The answer's text; a non-2xx status throws IOException. */
	public Object send(String path, Map<String, String> params, String method, Object data) throws IOException {
		return send(path, params, null, method, data);
	}

	public String send(String path, Map<String, String> params, Map<String, String> headers, String method, Object data) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(getUrlWithParams(path, params)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod(method == null ? "GET" : method);
		conn.setRequestProperty("Accept", "application/json");
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet())
				conn.setRequestProperty(h.getKey(), h.getValue());
		}
		if (data != null) {
			// A String is sent as given and is taken to be JSON already; any other object is
			// serialized by fastjson.
			byte[] body = (data instanceof String ? (String) data : JSON.toJSONString(data)).getBytes("UTF-8");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try {
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				// readAnswer is not reached on this path, so the connection is released here
				// before the exception propagates.
				conn.disconnect();
				throw e;
			}
		}
		return readAnswer(conn);
	}

	/** The answer as an entity; String.class gives the answer's text as it is. */
	public <T> T sendForEntity(String path, Map<String, String> params, Object data, String method, Class<T> clsOfT) throws IOException {
		String json = send(path, params, null, method, data);
		// Returning early skips parsing, so text that is not JSON still comes back whole.
		if (clsOfT == String.class)
			return clsOfT.cast(json);
		// An empty answer gives null rather than a parse error.
		return json == null || json.length() == 0 ? null : JSON.parseObject(json, clsOfT);
	}

	public <T> List<T> sendForEntityList(String path, Map<String, String> params, Object data, String method, Class<T> clsOfT) throws IOException {
		String json = send(path, params, null, method, data);
		return json == null || json.length() == 0 ? null : JSON.parseArray(json, clsOfT);
	}

	/**
	 * Sends the file's bytes from startIndex on as the POST body (parameters in the query, plus
	 * startPosition), telling the listener the bytes sent; returns the answer's text.
	 */
	public Object upload(String path, Map<String, String> params, File file, long startIndex, UploadProgressListener listener) throws IOException {
		java.util.Map<String, String> all = new java.util.LinkedHashMap<String, String>();
		if (params != null)
			all.putAll(params);
		// Carries the offset of the body's first byte, so a resumed upload can pass how much was
		// already sent.
		all.put("startPosition", Long.toString(startIndex));
		HttpURLConnection conn = (HttpURLConnection) new URL(getUrlWithParams(path, all)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			in.seek(startIndex);
			// Declares exactly the bytes left: a 1000-byte file from 400 declares 600; max turns a
			// start past the end into 0.
			conn.setFixedLengthStreamingMode(Math.max(0L, in.length() - startIndex));
			OutputStream out = conn.getOutputStream();
			try {
				byte[] buf = new byte[8192];
				// Counts from startIndex, so the listener sees absolute positions: in the example
				// above, one 600-byte read reports 1000.
				long sent = startIndex;
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					sent += n;
					if (listener != null)
						listener.transferred(sent, file);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		} finally {
			in.close();
		}
		return readAnswer(conn);
	}

	static String readAnswer(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// Error statuses carry their body on the error stream, and getInputStream would throw for
		// them.
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		String text = "";
		if (in != null) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0)
					bos.write(buf, 0, n);
				text = bos.toString("UTF-8");
			} finally {
				in.close();
				conn.disconnect();
			}
		}
		conn.disconnect();
		// The server's error text goes into the message so that callers can log it.
		if (code < 200 || code >= 300)
			throw new IOException("HTTP " + code + " " + conn.getURL() + ": " + text);
		return text;
	}
}

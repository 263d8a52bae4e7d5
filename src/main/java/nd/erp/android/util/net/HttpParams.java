/*
 * Collects request parameters as name-value strings in insertion order, with add and addAll
 * returning this so calls chain. Adding a name again replaces its value.
 */
package nd.erp.android.util.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chainable request parameters; adding a name again keeps the last value.
 */
public class HttpParams {
	private Map<String, String> nameValuePairList = new LinkedHashMap<String, String>();

	public HttpParams() {
	}

	public HttpParams(String name, String value) {
		add(name, value);
	}

	public HttpParams add(String name, String value) {
		// put keeps the name's first position in the order and replaces only its value.
		nameValuePairList.put(name, value);
		return this;
	}

	public HttpParams addAll(Map<String, String> params) {
		nameValuePairList.putAll(params);
		return this;
	}

	public String get(String name) {
		return nameValuePairList.get(name);
	}

	public Map<String, String> toNameValuePairs() {
		// Returns the live map, so changes made through it show in this object.
		return nameValuePairList;
	}
}

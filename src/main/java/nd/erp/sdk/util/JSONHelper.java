/*
 * Static fastjson wrappers; both readers return null for null or empty text before fastjson sees
 * it.
 */
package nd.erp.sdk.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 序列化 (fastjson).
 */
public class JSONHelper {
	public static String serialize(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static <T> T deserialize(Class<T> clsOfT, String json) {
		if (json == null || json.length() == 0)
			return null;
		return JSON.parseObject(json, clsOfT);
	}

	public static <T> List<T> deserializeArray(Class<T> clsOfT, String json) {
		if (json == null || json.length() == 0)
			return null;
		return JSON.parseArray(json, clsOfT);
	}

	/**
	 * Same as deserializeArray with the arguments in the other order.
	 */
	public static <T> List<T> parseArray(String json, Class<T> clsOfT) {
		return deserializeArray(clsOfT, json);
	}
}

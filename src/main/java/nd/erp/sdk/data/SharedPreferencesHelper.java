/*
 * Thin static wrappers over Context.getSharedPreferences; getEditor returns a fresh editor whose
 * changes are stored only once the caller commits or applies it.
 */
package nd.erp.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存取.
 */
public class SharedPreferencesHelper {
	public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
		return context.getSharedPreferences(name, mode);
	}

	public static SharedPreferences.Editor getEditor(Context context, String name, int mode) {
		return getSharedPreferences(context, name, mode).edit();
	}
}

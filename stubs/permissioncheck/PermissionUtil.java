// Stand-in for the maker's runtime-permission helper: no permission dialog is rebuilt; the user is
// taken to grant what is asked.
package permissioncheck;

import android.app.Activity;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static void request(Activity activity, BasePermissionResultListener listener, String... permissions) {
        listener.onSuccess(activity);
    }
}

// Stand-in for the maker's runtime-permission helper: grants at once what the app already holds,
// else reports the denial (no permission dialog is rebuilt).
package permissioncheck;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static void request(Activity activity, BasePermissionResultListener listener, String... permissions) {
        for (String p : permissions) {
            if (activity.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                listener.onDenied(activity);
                return;
            }
        }
        listener.onSuccess(activity);
    }
}

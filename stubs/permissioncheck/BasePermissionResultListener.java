// Stand-in for the maker's runtime-permission helper: told when the asked permissions are granted or denied.
package permissioncheck;

import android.app.Activity;

public abstract class BasePermissionResultListener {
    public abstract void onSuccess(Activity activity);
}

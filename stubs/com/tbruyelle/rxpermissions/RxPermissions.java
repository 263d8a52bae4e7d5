// Stand-in for RxPermissions (RxJava 1 API): answers from Android's permission check, asking no dialog.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= isGranted(p);
        }
        return Observable.just(all);
    }

    /** One Permission per permission asked. */
    public Observable<Permission> requestEach(String... permissions) {
        Permission[] out = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            out[i] = new Permission(permissions[i], isGranted(permissions[i]));
        }
        return Observable.from(out);
    }
}

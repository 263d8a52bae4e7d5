// Stand-in for the maker's common library class com.erp.common.util.GxToastUtil: a toast shown through one instance.
package com.erp.common.util;

import android.content.Context;
import android.widget.Toast;

public class GxToastUtil {
    private final Context context;
    private Toast toast;

    public GxToastUtil(Context context) {
        this.context = context;
    }

    public void show(String text) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}

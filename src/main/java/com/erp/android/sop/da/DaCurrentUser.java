/*
 * Reads the logged-in user from the local business database by joining CurrentUser with Person on
 * person code. It returns code, name, class code, department code and department name joined by
 * "&", or an empty string when no row matches or the query throws.
 */
package com.erp.android.sop.da;

import android.database.Cursor;
import android.util.Log;

import com.erp.android.sop.common.BizDatabaseHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;

public class DaCurrentUser {
    private final static String TAG = "ERPMobile_DaCurrentUser";

    public DaCurrentUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserInfo() {
        String sUserInfo = "";
        BizDatabaseHelper bizDatabaseHelper = BizDatabaseHelper.getInstance();

        /*获取当前登录用户*/
        StringBuilder sBSQL = new StringBuilder();
        sBSQL.append("select a.sPersonCode, a.sPersonName, b.sClassCode, a.sDepCode, a.sDepName");
        sBSQL.append(" from CurrentUser a, Person b");
        sBSQL.append(" where a.sPersonCode=b.sPersonCode");
        Cursor c = null;
        try {
            c = bizDatabaseHelper.query(sBSQL.toString());
            // Only the first matching row is used.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // Indexes 0 to 4 follow the select list, so P1, Ann, C2, D3, Sales become
                // P1&Ann&C2&D3&Sales.
                sUserInfo = c.getString(0) + "&" + c.getString(1) + "&" + c.getString(2) + "&" + c.getString(3) + "&" + c.getString(4);
            }
        } catch (Exception e) {
            Log.e(TAG, "[getUserInfo]:" + e.getStackTrace().toString());
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Closing in finally releases the cursor even when reading a column throws.
            if (c != null) {
                c.close();
            }
        }
        return sUserInfo;
    }
}

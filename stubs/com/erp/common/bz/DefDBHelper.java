// Stand-in for the maker's common library class com.erp.common.bz.DefDBHelper: the project's own
// nd.erp.sdk.data.DefDBHelper (database over an asset template) does the work.
package com.erp.common.bz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DefDBHelper extends nd.erp.sdk.data.DefDBHelper {
    public DefDBHelper(Context context, String name, String path, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, path, factory, version);
    }
}

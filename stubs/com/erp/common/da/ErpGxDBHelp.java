// Stand-in for the maker's common library class com.erp.common.da.ErpGxDBHelp: the ERP forms database (often-used
// and favourite forms).
package com.erp.common.da;

import android.content.Context;

public class ErpGxDBHelp extends GxDBHelp {
    private static final String FORM = "ComId TEXT, UserId TEXT, LVoucherCode INTEGER, SVoucherName TEXT, "
            + "SVoucherType TEXT, SRemark TEXT, SLink TEXT, LSuppostMobile INTEGER";
    private static final String[][] TABLES = {
            {"OftenUseForm", FORM},
            {"MyFavoriteForm", FORM},
    };

    public ErpGxDBHelp(Context context) {
        super(context, "erp_common_erp.db", 1, TABLES);
    }
}

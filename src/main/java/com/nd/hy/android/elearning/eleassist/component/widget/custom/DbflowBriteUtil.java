/*
 * Saves any DBFlow BaseModel through DbflowBrite, catching any exception and logging its message
 * at debug level instead of passing it to the caller.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zen.android.brite.dbflow.DbflowBrite;

public class DbflowBriteUtil {

    public DbflowBriteUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T extends BaseModel> void save(T data) {
        try {
            DbflowBrite.save(data);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

}

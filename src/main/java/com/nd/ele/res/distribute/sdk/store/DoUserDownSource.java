/*
 * Records and removes local UserDownSource markers keyed by the current user's id joined to a
 * commodity id. save writes a marker. del looks the marker up through getUserDownSource and
 * deletes it only if it is found, so deleting a marker that is not there does nothing.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.module.UserDownSource;
import com.nd.ele.res.distribute.sdk.module.UserDownSource_Table;
import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zen.android.brite.dbflow.DbflowBrite;

public class DoUserDownSource extends BaseResDistributeStore {

    public static DoUserDownSource get() {
        return new DoUserDownSource();
    }

    public void save(String commodityId) {
        UserDownSource userDownSource = new UserDownSource();
        userDownSource.setPrimaryKey(UCManagerUtil.getUserId() + commodityId);
        DbflowBrite.save(userDownSource);
    }

    public void del(String commodityId) {
        UserDownSource userDownSource = getUserDownSource(commodityId);
        if (userDownSource != null) {
            DbflowBrite.delete(userDownSource);
        }
    }

    /**
     * This lookup runs synchronously on the calling thread and gives null when no row matches,
     * which del checks for.
     */
    public static UserDownSource getUserDownSource(String commodityId) {
        return SQLite.select().from(UserDownSource.class).where(
                UserDownSource_Table.primaryKey.eq(UCManagerUtil.getUserId() + commodityId)).querySingle();
    }

}

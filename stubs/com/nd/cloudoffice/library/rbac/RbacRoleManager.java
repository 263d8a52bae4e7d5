// Stand-in for the maker's cloud-office role manager: tells whether the signed-in user has left
// the organisation (dismissed people may use only a few pages). It answers from the signed-in
// user's state in the org of the server stand-in.
package com.nd.cloudoffice.library.rbac;

import android.content.Context;
import android.widget.Toast;

import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

public class RbacRoleManager {
    private static final RbacRoleManager INSTANCE = new RbacRoleManager();

    public static RbacRoleManager getInstance() {
        return INSTANCE;
    }

    /** Whether the signed-in user is dismissed; tells the user so. */
    public boolean isDismission() {
        return isDismission(true);
    }

    public boolean isDismission(boolean showToast) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null) {
            return false;
        }
        OrgPeople people = PeopleDao.getPeopleByUcId(user.getUid());
        boolean dismissed = people != null && people.getLState() != OrgPeople.STATE_ON_JOB;
        if (dismissed && showToast) {
            Context context = AppFactory.instance().getApplicationContext();
            if (context != null) {
                Toast.makeText(context, "离职人员无权访问", Toast.LENGTH_SHORT).show();
            }
        }
        return dismissed;
    }
}

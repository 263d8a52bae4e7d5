/*
 * Opens a form detail from an incoming link. With no signed-in user it routes to the login
 * component page. Otherwise it takes the first two path segments of the intent's URI as page code
 * and record key and starts SopWebDetailActivity with the user's identity. Every branch calls
 * finish, so this activity never stays on screen.
 */
package com.nd.erp.esop.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.view.UmengBaseActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

public class CheckInstalledActivity extends UmengBaseActivity {
    public CheckInstalledActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(TextUtils.isEmpty(CloudPersonInfoBz.getUcUid())) {
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
        }else{
            Uri uri = getIntent().getData();
            List<String> pathSegments = uri == null ? null : uri.getPathSegments();
            // A path such as /P01/abc gives pageCode "P01" and pkey "abc"; missing data or fewer
            // than two segments closes without navigating.
            if (pathSegments == null || pathSegments.size() < 2) {
                finish();
                return;
            }

            String pageCode = pathSegments.get(0);
            String pkey = pathSegments.get(1);

            Intent intent = new Intent(this, SopWebDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pageCode", pageCode);
            // voucherCode and title go out empty, so the detail screen gets only the page code and
            // key from the link plus the user fields below.
            intent.putExtra("voucherCode", "");
            intent.putExtra("pkey", pkey);
            intent.putExtra("title", "");
            intent.putExtra("userID", CloudPersonInfoBz.getUcUid());
            intent.putExtra("userName", CloudPersonInfoBz.getPersonName());
            intent.putExtra("userDepName", CloudPersonInfoBz.getDeptName());
            intent.putExtra("companyid", CloudPersonInfoBz.getUcOid());
            startActivity(intent);
        }
        finish();
    }
}

/*
 * Routes the app factory's page requests for this module to one of two screens. The page named
 * sportDetail goes to SportDetailActivity with its year and personCode parameters copied into the
 * Intent, and every other name, or a null PageUri, goes to EmployeeHomeActivity. goPage starts the
 * screen itself, while getPage only names the activity class in a PageWrapper for the host to
 * open; both use the same test, so they choose the same screen.
 */
package com.erp.android.employee;

import android.content.Context;
import android.content.Intent;

import com.erp.android.employee.activity.EmployeeHomeActivity;
import com.erp.android.employee.activity.SportDetailActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * 员工档案组件: the page sportDetail (year, personCode) opens the sport ranks, any other page the
 * employee profile.
 */
public class EmployeeComponent extends ComponentBase {
    /**
     * Compared case-sensitively with PageUri.getPageName() in both goPage and getPage.
     */
    public static final String PAGE_SPORT_DETAIL = "sportDetail";

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent;
        if (pageUri != null && PAGE_SPORT_DETAIL.equals(pageUri.getPageName())) {
            intent = new Intent(context, SportDetailActivity.class);
            Map<String, String> param = pageUri.getParam();
            if (param != null) {
                // The year goes in as an int extra only when the parameter is present; e.g. "2016"
                // becomes 2016. A value that is not a whole number makes parseInt throw
                // NumberFormatException before any activity starts.
                if (param.get("year") != null) {
                    intent.putExtra("year", Integer.parseInt(param.get("year")));
                }
                // Put even when the parameter is absent, which gives a null String extra.
                intent.putExtra("personCode", param.get("personCode"));
            }
        } else {
            intent = new Intent(context, EmployeeHomeActivity.class);
        }
        // Needed because context need not be an Activity, and starting an activity from a
        // non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null && PAGE_SPORT_DETAIL.equals(pageUri.getPageName())) {
            return new PageWrapper(SportDetailActivity.class.getName());
        }
        return new PageWrapper(EmployeeHomeActivity.class.getName());
    }

    @Override
    public void loginInEvent(MapScriptable param) {
        super.loginInEvent(param);
    }
}

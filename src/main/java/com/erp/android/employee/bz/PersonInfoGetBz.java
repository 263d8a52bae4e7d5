package com.erp.android.employee.bz;

import com.erp.android.employee.common.EmployeeConfig;
import com.erp.android.employee.entity.EnRecordItem;
import com.erp.android.employee.entity.SportDetailResponse;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HTTPException;
import http.raw.HttpRequest;

/**
 * Requests of the employee profile (mobileIoa ServiceHost/Employee/json/).
 */
public class PersonInfoGetBz {

    /** One page of the sport ranks of the year, the person's own rows first. */
    public static SportDetailResponse GetItemRanks(int pageIndex, int pageSize, String year, String personCode) throws HTTPException {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("year", year);
        params.put("sPersonCode", personCode == null ? "" : personCode);
        return new HttpRequest().sendRequestForEntity(url("GetItemRanks"), params, CloudPersonInfoBz.getNdOfficeHeader(), SportDetailResponse.class);
    }

    /** The lines of one profile page (base, ndHistory, ndBefore) of the looked-at user. */
    public static List<EnRecordItem> GetPersonRecords(String type, String uid) throws HTTPException {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("uid", uid == null ? "" : uid);
        return new HttpRequest().sendRequestForEntityList(url("GetPersonRecords"), params, CloudPersonInfoBz.getNdOfficeHeader(), EnRecordItem.class);
    }

    private static String url(String fn) {
        return EmployeeConfig.getAPIUrl(CloudConfigManager.getInstance().getMobileIoa(), fn);
    }
}

/*
 * Static fetchers for one person's violation data in a given month. Each method builds its
 * endpoint from the mobile server base and an operation name through ViolationConfig.getAPIUrl. It
 * sends spersoncode and smonth as parameters with the shared header map and parses the reply into
 * an entity or a list. Any exception is printed and swallowed, so callers must handle a null
 * result.
 */
package com.erp.android.violation.bz;

import com.erp.android.violation.common.ViolationConfig;
import com.erp.android.violation.entity.EsopWGDetail;
import com.erp.android.violation.entity.KQWGDetail;
import com.erp.android.violation.entity.LGWGDetail;
import com.erp.android.violation.entity.TaskWGDetail;
import com.erp.android.violation.entity.WGCountMsg;
import com.erp.android.violation.entity.WGPerformance;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.http.raw.HttpRequest;

public class ViolationGetBz {

    public ViolationGetBz() {
    }

    /**
     * Fetches task violations. With a base of "S/" the URL becomes
     * "S/ServiceHost/Wg/json/GetTaskWg".
     */
    public static List<TaskWGDetail> GetTaskWg(String spersoncode, String smonth) {

        // Stays null if the request throws, which is what the caller then receives.
        List<TaskWGDetail> taskWGs = null;
        String url = ViolationConfig.getAPIUrl(CloudConfigManager.getInstance().getMobileIoa(), "json", "GetTaskWg");
        HttpRequest httpRequest = new HttpRequest();

        Map<String, String> params = new HashMap<>();
        params.put("spersoncode", spersoncode);
        params.put("smonth", smonth);

        // Catches every Exception, including parse failures, so none of the fetchers ever throws
        // to its caller.
        try {

            taskWGs = httpRequest.sendRequestForEntityList(url, params, getHttpHeader(), TaskWGDetail.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return taskWGs;
    }

    /**
     * Fetches attendance violations for the month through the GetKqWg operation, with the same
     * parameters and error handling as GetTaskWg.
     */
    public static List<KQWGDetail> GetKqWg(String spersoncode, String smonth) {

        List<KQWGDetail> kqwgs = null;
        String url = ViolationConfig.getAPIUrl(CloudConfigManager.getInstance().getMobileIoa(), "json", "GetKqWg");
        HttpRequest httpRequest = new HttpRequest();

        Map<String, String> params = new HashMap<>();
        params.put("spersoncode", spersoncode);
        params.put("smonth", smonth);

        try {

            kqwgs = httpRequest.sendRequestForEntityList(url, params, getHttpHeader(), KQWGDetail.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return kqwgs;
    }

    /**
     * Fetches work-log violations; the operation name sent is GetWorkLogWg, which differs from the
     * method name.
     */
    public static List<LGWGDetail> GetLgWg(String spersoncode, String smonth) {

        List<LGWGDetail> lgwgs = null;
        String url = ViolationConfig.getAPIUrl(CloudConfigManager.getInstance().getMobileIoa(), "json", "GetWorkLogWg");
        HttpRequest httpRequest = new HttpRequest();

        Map<String, String> params = new HashMap<>();
        params.put("spersoncode", spersoncode);
        params.put("smonth", smonth);

        try {

            lgwgs = httpRequest.sendRequestForEntityList(url, params, getHttpHeader(), LGWGDetail.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return lgwgs;
    }

    /**
     * Fetches violations through the GetEsopWg operation and parses them as a list of
     * EsopWGDetail.
     */
    public static List<EsopWGDetail> GetEsopWg(String spersoncode, String smonth) {

        List<EsopWGDetail> esopwgs = null;
        String url = ViolationConfig.getAPIUrl(CloudConfigManager.getInstance().getMobileIoa(), "json", "GetEsopWg");
        HttpRequest httpRequest = new HttpRequest();

        Map<String, String> params = new HashMap<>();
        params.put("spersoncode", spersoncode);
        params.put("smonth", smonth);

        try {

            esopwgs = httpRequest.sendRequestForEntityList(url, params, getHttpHeader(), EsopWGDetail.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return esopwgs;
    }

    /**
     * Unlike the list fetchers, this expects one object in the reply and parses it as a single
     * WGPerformance.
     */
    public static WGPerformance GetNoWgMonth(String spersoncode, String smonth) {

        WGPerformance wgPerformance = null;
        String url = ViolationConfig.getAPIUrl(CloudConfigManager.getInstance().getMobileIoa(), "json", "GetNoWgMonth");
        HttpRequest httpRequest = new HttpRequest();

        Map<String, String> params = new HashMap<>();
        params.put("spersoncode", spersoncode);
        params.put("smonth", smonth);

        try {

            wgPerformance = httpRequest.sendRequestForEntity(url, params, getHttpHeader(), WGPerformance.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return wgPerformance;
    }

    /**
     * Returns the month's count summary as one WGCountMsg parsed from the GetWgByMonth reply, or
     * null on failure.
     */
    public static WGCountMsg GetWgByMonth(String spersoncode, String smonth) {

        WGCountMsg wgCountMsg = null;
        String url = ViolationConfig.getAPIUrl(CloudConfigManager.getInstance().getMobileIoa(), "json", "GetWgByMonth");
        HttpRequest httpRequest = new HttpRequest();

        Map<String, String> params = new HashMap<>();
        params.put("spersoncode", spersoncode);
        params.put("smonth", smonth);

        try {

            wgCountMsg = httpRequest.sendRequestForEntity(url, params, getHttpHeader(), WGCountMsg.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return wgCountMsg;
    }

    /**
     * Every request in this class takes its headers from this one place, so header changes apply
     * to all six calls.
     */
    private static Map<String,String> getHttpHeader() {
        return CloudPersonInfoBz.getNdOfficeHeader();
    }
}

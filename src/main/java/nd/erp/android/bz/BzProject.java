/*
 * Fetches project records from server methods under the "AsyncTask" base URL through
 * BizJSONRequest, and reads or writes the local project table through DaProject. The network
 * methods print and swallow every exception and return the value they started with.
 * checkAndInsertIntoProject uses sXmCode as the key to choose between insert and update.
 */
package nd.erp.android.bz;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.da.DaProject;
import nd.erp.android.entity.EnProject;
import nd.erp.android.util.net.HttpParams;
import nd.erp.sdk.util.StrHelper;

/**
 * BzProject.java
 *
 * 项目的业务类：查询和保存
 */
public class BzProject {

    /**
     * Shared by isProjectExist and getProjectName; checkAndInsertIntoProject makes its own
     * instance.
     */
    private static DaProject dal = new DaProject();

    @SuppressLint("ParserError")
    public static List<Map<String, String>> selectProjectByStr(String selectStr) {
        // Each map holds "text" (the name), "value" (father code and code joined by "-", e.g. "A"
        // and "B" give "A-B") and "sXmPY" (the name passed through StrHelper.getPYHeader).
        List<Map<String, String>> listResult = new ArrayList();
        List<EnProject> httpProjectResult = new ArrayList<EnProject>();
        HttpParams httpParams = new HttpParams();
        httpParams.add("selectStr", selectStr);

        try {
            String serverUrl = SysContext.getServerURL("AsyncTask") + "selectProjectByStr";
            // A null list from the request makes size() throw, which the catch turns into an empty
            // result.
            httpProjectResult = BizJSONRequest.sendForEntityList(serverUrl, httpParams,
                    EnProject.class);
            if (httpProjectResult.size() != 0) {
                int len = httpProjectResult.size();
                for (int i = 0; i < len; i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("text", httpProjectResult.get(i).getsXmName());
                    map.put("value", httpProjectResult.get(i).getsXmFCode() + "-" + httpProjectResult.get(i).getsXmCode());
                    map.put("sXmPY", StrHelper.getPYHeader((httpProjectResult.get(i).getsXmName())));
                    listResult.add(map);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listResult;
    }

    @SuppressLint("ParserError")
    public static EnProject selectProjectByXMCode(String sXMCode) {
        // Starts as an empty EnProject, so a failed request returns that object, not null.
        EnProject projectResult = new EnProject();
        HttpParams httpParams = new HttpParams();
        httpParams.add("sXmCode", sXMCode);

        try {
            String serverUrl = SysContext.getServerURL("AsyncTask") + "selectProjectByXmCode";
            projectResult = BizJSONRequest.sendForEntity(serverUrl, httpParams,
                    EnProject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectResult;
    }

    @SuppressLint("ParserError")
    public static List<EnProject> selectProjectByXmFCode(String sXmFCode) {
        List<EnProject> projectResult = new ArrayList<EnProject>();
        HttpParams httpParams = new HttpParams();
        httpParams.add("sXmFCode", sXmFCode);

        try {
            // On failure the empty list created above is returned.
            String serverUrl = SysContext.getServerURL("AsyncTask") + "selectProjectByXmFCode";
            projectResult = BizJSONRequest.sendForEntityList(serverUrl, httpParams,
                    EnProject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectResult;
    }

    /**
     * 增量同步补正sXmCode为主键的项目
     *
     * @param erpProject
     * @return boolean
     */
    public static boolean checkAndInsertIntoProject(EnProject erpProject) {
        // A local DaProject is used here instead of the shared static one.
        DaProject dal = new DaProject();
        boolean result = false;
        // Inserts when no local row has this sXmCode, otherwise updates the synced row; the
        // boolean is whatever the chosen DaProject call returns.
        if (dal.isProjectExist(erpProject.getsXmCode()) == false) {
            result = dal.insertProject(erpProject);
        } else {
            result = dal.updateSyncedLocalProject(erpProject);
        }
        return result;
    }

    /**
     * 根据项目号判断客户端是否存在该项目
     *
     * @param xmCode
     * @return boolean
     */
    public static boolean isProjectExist(String xmCode) {
        return dal.isProjectExist(xmCode);
    }

    /**
     * 根据项目号获取项目名称
     *
     * @param xmCode
     * @return String
     */
    public static String getProjectName(String xmCode) {
        return dal.getProjectNameFromLocalProject(xmCode);
    }
}

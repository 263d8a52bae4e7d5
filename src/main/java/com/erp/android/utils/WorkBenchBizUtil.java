/*
 * Maps workbench tab identifiers (TabEnum values) to the components they need, their localized
 * titles and their string resource names. It also trims a bundled JSON app list down to the
 * entries whose component is registered. Every presence check here asks whether
 * AppFactory.getComponent returns non-null. getData relies on getComponId to pull each entry's
 * component id out of its URL.
 */
package com.erp.android.utils;

import android.content.Context;

import com.erp.android.R;
import com.erp.android.common.TabEnum;
import com.erp.android.entity.AppInfoData;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkBenchBizUtil {

    /**
     * 依赖的组件是否已加入
     * @param menuTxt
     * @return true-已加入，false-未加入
     */
    public static boolean isComonentAdd(String menuTxt) {
        // Starts true, and each known tab clears it only when its component lookup returns null. A
        // tab that matches no branch falls to the final else and reports false. menuTxt must not
        // be null, because equals is called on it.
        boolean rect = true;
        //日程
        if (menuTxt.equals(TabEnum.SCHEDULE.getValue())) {
            if (AppFactory.instance().getComponent("com.nd.erp.timetable") == null) {
                rect = false;
            }
        } else if (menuTxt.equals(TabEnum.ESOP.getValue()) || menuTxt.equals(TabEnum.CLOUDESOP.getValue())) {
            // ESOP and CLOUDESOP share one check. If either the isCloudOffice or the isEducational
            // flag of com.nd.social.ERP is true (both default to false), the cloud-office approval
            // component is required; otherwise the ERP approval component is.
            if ((CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isCloudOffice", false)) || (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isEducational", false))) {
                //云办公或教育环境
                if (AppFactory.instance().getComponent("com.nd.cloudoffice.cloudoffice-esop") == null) {
                    rect = false;
                }
            } else {
                if (AppFactory.instance().getComponent("com.nd.erp.esop") == null) {
                    rect = false;
                }
            }
        } else if (menuTxt.equals(TabEnum.TASK.getValue())) {
            if (AppFactory.instance().getComponent("com.nd.erp.todo") == null) {
                rect = false;
            }
        } else if (menuTxt.equals(TabEnum.AFFAIR.getValue())) {
            if (AppFactory.instance().getComponent("com.nd.sdp.component.transaction-flow") == null) {
                rect = false;
            }
        } else {
            rect = false;
        }
        return rect;
    }

    /**
     * 根据菜单标识取标签显示名称
     * @param menuTxt
     * @return
     */
    public static String getTabName(String menuTxt) {
        // An unknown identifier returns the empty string. ESOP and CLOUDESOP both resolve to the
        // same approval title, read from the application context's resources.
        String rect = "";
        //日程
        if (menuTxt.equals(TabEnum.SCHEDULE.getValue())) {
            rect = AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_tm_title);
        } else if (menuTxt.equals(TabEnum.ESOP.getValue()) || menuTxt.equals(TabEnum.CLOUDESOP.getValue())) {
            rect = AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_approval);
        } else if (menuTxt.equals(TabEnum.TASK.getValue())) {
            rect = AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_task);
        } else if (menuTxt.equals(TabEnum.AFFAIR.getValue())) {
            rect = AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_affairs);
        }
        return rect;
    }

    public static List<AppInfoData> getData(String fileName) {
        Context context = AppFactory.instance().getApplicationContext();
        // Reads the named local JSON file and parses it into AppInfoData entries. It then drops
        // each entry whose component, taken from its URL, is not registered.
        String appJson = LocalJsonResolutionUtils.getJson(context, fileName);
        List<AppInfoData> dataList = JsonUtil.jsonToList(appJson, AppInfoData.class);
        Iterator<AppInfoData> iterator = dataList.iterator();
        // Removal goes through the iterator, so the list can shrink while it is walked without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            AppInfoData item = iterator.next();
            if (AppFactory.instance().getComponent(getComponId(item.getUrl())) == null) {
                iterator.remove();
            }
        }
        return dataList;
    }

    //根据标识取标签资源名
    public static String getTabByTag(String _tagName) {
        // Returns resource names rather than ids; they are the same strings getTabName resolves.
        // The constant is the receiver of equals, so a null tag returns the empty string.
        String rect = "";
        if (TabEnum.SCHEDULE.getValue().equals(_tagName)) {
            rect = "erp_tm_title";
        } else if (TabEnum.TASK.getValue().equals(_tagName)) {
            rect = "erp_immain_task";
        } else if (TabEnum.ESOP.getValue().equals(_tagName) || TabEnum.CLOUDESOP.getValue().equals(_tagName)) {
            rect = "erp_immain_approval";
        } else if (TabEnum.AFFAIR.getValue().equals(_tagName)) {
            rect = "erp_immain_affairs";
        }

        return rect;
    }

    public static String getComponId(String cmp) {
        String comId = "";
        Pattern p = Pattern.compile("://(.*?)/");
        Matcher m = p.matcher(cmp);
        if (m.find()) {
            comId = m.group(1);
        }

        return comId;
    }
}

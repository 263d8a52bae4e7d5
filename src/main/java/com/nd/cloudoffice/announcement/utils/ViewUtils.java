/*
 * Resets an AnnounceMainAdapter's paging by writing its public fields directly, setting the page
 * to 2.
 */
package com.nd.cloudoffice.announcement.utils;

import com.nd.cloudoffice.announcement.adapter.AnnounceMainAdapter;
import com.nd.sdp.imapp.fix.Hack;

public class ViewUtils {

    public ViewUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 切换到第二页，按需清空搜索条件
     */
    public static void initChangePageInfo(AnnounceMainAdapter adapter,boolean clearSearch){
        //设置当前页面为二
        adapter.currentPage = 2;
        // The filter conditions and selected category are cleared only when clearSearch is true;
        // otherwise they carry over.
        if(clearSearch){
            adapter.filterCons.clear();
            adapter.selectedCgy = null;
        }
    }
}

/*
 * Holds process-wide static settings for the announcement module: file locations on external
 * storage, a shared unread counter, database naming, and two lookups that read the shared cloud
 * configuration on every call.
 */
package com.nd.cloudoffice.announcement.utils;

import android.os.Environment;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class SysContext {
    /**
     * Both paths are computed once, when the class loads, from the external storage root and the
     * public DCIM folder.
     */
    public static String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "AnnouncementFile";
    public static String imgPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + "camera";

    public static int unreadCount = 0;

    public SysContext() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean getIsDisplayRedDot(){
        return CloudConfigManager.getInstance().getComPropertyBool(
                "com.nd.cloudoffice.announcement", "isDisplaySmallRedDot", false);

    }

    public static String getServerUrl() {
        return CloudConfigManager.getInstance().getwork();
    }

    public static boolean debugger = false;

    public static String updateList = "announcementUpdateList";

    /**
     * Begins with a slash but is not joined to any storage root in this class.
     */
    public static String mDatabasePath = "/Android/data/com.nd.cloudoffice.announcement/database";
    public static String mDatabaseName = "announcementDB";
}

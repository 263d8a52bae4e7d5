package com.nd.cloudoffice.enterprise.file.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of folder-choice screens opened while moving or copying, closed all at once.
 */
public class CacheActivity {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void finshActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}

// Stand-in for the maker's analytics SDK (CloudAtlas): events are logged, no analytics service here.
package com.nd.cloudatlas;

import android.util.Log;

import java.util.Map;

public final class CloudAtlas {
    private static final String TAG = "CloudAtlas";
    private static String componentId;

    private CloudAtlas() {
    }

    public static void setComponentId(String id) {
        componentId = id;
    }

    public static void onEventByCompId(String compId, String eventId) {
        Log.i(TAG, (compId == null ? componentId : compId) + " " + eventId);
    }

    public static void onEventByCompId(String compId, String eventId, String label) {
        Log.i(TAG, (compId == null ? componentId : compId) + " " + eventId + " " + label);
    }

    public static void onEventByCompId(String compId, String eventId, Map<String, String> info) {
        Log.i(TAG, (compId == null ? componentId : compId) + " " + eventId + " " + info);
    }

    public static void onEventByCompId(String compId, String eventId, Map<String, String> info, int value) {
        Log.i(TAG, (compId == null ? componentId : compId) + " " + eventId + " " + info + " " + value);
    }
}

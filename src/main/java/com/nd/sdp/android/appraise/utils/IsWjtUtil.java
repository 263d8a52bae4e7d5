/*
 * AppraisalContainerPresenter uses this check to decide between label tabs and tab config.
 */
package com.nd.sdp.android.appraise.utils;

/**
 * 网教通(按标签分页签)的容器类型是3
 */
public final class IsWjtUtil {
    public static final int CONTAINER_TYPE_WJT = 3;

    private IsWjtUtil() {
    }

    public static boolean isWjt(int containerType) {
        return containerType == CONTAINER_TYPE_WJT;
    }
}

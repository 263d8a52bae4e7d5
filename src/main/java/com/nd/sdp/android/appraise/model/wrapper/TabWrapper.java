/*
 * Immutable pair of a flag and untyped tab data. Callers must check isWjt before casting getData
 * to a label list or a tab config.
 */
package com.nd.sdp.android.appraise.model.wrapper;

/**
 * 页签数据: 网教通时是标签统计列表(List&lt;LabelInfo&gt;), 否则是TabConfig
 */
public class TabWrapper {
    private final boolean mIsWjt;
    private final Object mData;

    public TabWrapper(boolean isWjt, Object data) {
        mIsWjt = isWjt;
        mData = data;
    }

    public boolean isWjt() {
        return mIsWjt;
    }

    public Object getData() {
        return mData;
    }
}

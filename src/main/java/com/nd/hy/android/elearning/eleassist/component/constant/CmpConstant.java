package com.nd.hy.android.elearning.eleassist.component.constant;

public interface CmpConstant {
    public static final String CMP_CREATE_CLASS = "cmp://com.nd.sdp.component.ele-classmember/creatclass";
    /**
     * The join type is appended right after type=, so callers supply it.
     */
    public static final String CMP_JOIN_CLASS = "cmp://com.nd.sdp.component.ele-classmember/joinclass?type=";
    public static final String CMP_RELATE_CHILDREN = "cmp://com.nd.sdp.component.e101-relationship/addchild";
}

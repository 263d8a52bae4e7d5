/*
 * Serializable template for one business: id, name, the ordered item list and the write operation.
 * Both lists start as empty ArrayLists when the object is built with new.
 */
package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务的评价模板; operation.write 非空时允许匿名评价
 */
public class AppraiseTemplates implements Serializable {
    public String id;
    public String name;
    public List<AppraiseMode> appraiseModeList = new ArrayList<>();
    public Operation operation;

    public Operation getOperation() {
        return operation;
    }

    /**
     * Nested holder for the write list that getOperation exposes.
     */
    public static class Operation implements Serializable {
        public List<String> write = new ArrayList<>();
    }
}

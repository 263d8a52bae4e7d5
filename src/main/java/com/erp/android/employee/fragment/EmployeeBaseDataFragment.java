package com.erp.android.employee.fragment;

/**
 * Profile page: 基本信息 (base data) of the looked-at user.
 */
public class EmployeeBaseDataFragment extends EmployeeRecordFragment {
    @Override
    protected String recordType() {
        return "base";
    }
}

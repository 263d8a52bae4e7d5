package com.erp.android.employee.fragment;

/**
 * Profile page: the user's history in the company (posts, honours, sport meetings).
 */
public class NdHisFragment extends EmployeeRecordFragment {
    @Override
    protected String recordType() {
        return "ndHistory";
    }
}

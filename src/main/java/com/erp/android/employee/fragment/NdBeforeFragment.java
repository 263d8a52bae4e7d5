package com.erp.android.employee.fragment;

/**
 * Profile page: the user's record before joining (schools, former work).
 */
public class NdBeforeFragment extends EmployeeRecordFragment {
    @Override
    protected String recordType() {
        return "ndBefore";
    }
}

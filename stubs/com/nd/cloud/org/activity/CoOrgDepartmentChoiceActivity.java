// Stand-in for the maker's org SDK department picker: a plain screen over the departments of the
// server stand-in's org. exclude_org_people_id names department ids not offered. Answers
// RESULT_OK with "result", the picked OrgDepartment.
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgDepartment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CoOrgDepartmentChoiceActivity extends PickerScreen<OrgDepartment> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Set<String> exclude = ids(getIntent().getStringExtra("exclude_org_people_id"));
        List<OrgDepartment> offered = new ArrayList<>();
        for (OrgDepartment d : PeopleDao.getAllDepartments()) {
            if (!exclude.contains(String.valueOf(d.getDepId()))) {
                offered.add(d);
            }
        }
        showRows("选择部门", offered, false, 0);
    }

    @Override
    protected String label(OrgDepartment row) {
        return row.getDepName();
    }

    @Override
    protected void answer(List<OrgDepartment> picked) {
        setResult(RESULT_OK, new Intent().putExtra("result", picked.get(0)));
        finish();
    }
}

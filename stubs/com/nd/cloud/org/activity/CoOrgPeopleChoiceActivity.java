// Stand-in for the maker's org SDK people picker: a plain screen over the people of the server
// stand-in's org. Extras: multiple_choice, state (only people of that LState),
// include_org_people_id (person ids picked at start), exclude_org_people_id (person ids not
// offered). Answers RESULT_OK with "result", an ArrayList<OrgPeople>.
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgPeople;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CoOrgPeopleChoiceActivity extends PickerScreen<OrgPeople> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String state = in.getStringExtra("state");
        Set<String> include = ids(in.getStringExtra("include_org_people_id"));
        Set<String> exclude = ids(in.getStringExtra("exclude_org_people_id"));
        List<OrgPeople> offered = new ArrayList<>();
        for (OrgPeople p : PeopleDao.getAllPeople()) {
            if (state != null && !state.isEmpty() && !state.equals(String.valueOf(p.getLState()))) {
                continue;
            }
            if (!exclude.contains(String.valueOf(p.getPersonId()))) {
                offered.add(p);
            }
        }
        boolean multiple = in.getBooleanExtra("multiple_choice", false);
        for (int i = 0; i < offered.size(); i++) {
            if (include.contains(String.valueOf(offered.get(i).getPersonId()))) {
                preselect(i, false);
            }
        }
        showRows("选择人员", offered, multiple, 0);
    }

    @Override
    protected String label(OrgPeople row) {
        return row.getSPersonName() + (row.getSDepName() == null ? "" : "（" + row.getSDepName() + "）");
    }

    @Override
    protected void answer(List<OrgPeople> picked) {
        setResult(RESULT_OK, new Intent().putExtra("result", new ArrayList<>(picked)));
        finish();
    }
}

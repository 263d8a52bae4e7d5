// Stand-in for the IM host's picker pages: a plain screen over the server stand-in's org.
// contact_choose answers "uid" (the UC uid as text); contact_choose_multi answers "uids"
// (checkUids/selUids picked at start, limitSize the most); orgnode_choose_single answers "orgId"
// and "nodeId" (the department); choose_group_members answers "select_group_members"
// (forceCheckUris picked and kept, limit the most). The IM host keeps no groups here, so the
// members offered are the org's people. A contact_choose_multi with contactSelectProvider lists the
// pages that KV provider publishes (JSON entries titleResId, cmp) as rows; the selection such a page
// answers ("selectedUids") becomes the chooser's answer.
package com.nd.smartcan.appfactory.standin;

import android.content.Intent;
import android.os.Bundle;

import com.nd.cloud.org.activity.PickerScreen;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.Settings;

public class ImPickerActivity extends PickerScreen<Object> {
    public static final String EXTRA_PAGE = "standin_im_page";
    static final String CONTACT_CHOOSE = "contact_choose";
    static final String CONTACT_CHOOSE_MULTI = "contact_choose_multi";
    static final String ORGNODE_CHOOSE_SINGLE = "orgnode_choose_single";
    static final String CHOOSE_GROUP_MEMBERS = "choose_group_members";

    private String page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        page = in.getStringExtra(EXTRA_PAGE);
        String title = in.getStringExtra("title");
        List<Object> rows = new ArrayList<>();
        if (ORGNODE_CHOOSE_SINGLE.equals(page)) {
            rows.addAll(PeopleDao.getAllDepartments());
            showRows(title == null ? "选择部门" : title, rows, false, 0);
            return;
        }
        rows.addAll(PeopleDao.getAllPeople());
        if (CONTACT_CHOOSE.equals(page)) {
            showRows(title == null ? "选择联系人" : title, rows, false, 0);
            return;
        }
        Set<String> picked;
        boolean lock = false;
        int limit;
        if (CHOOSE_GROUP_MEMBERS.equals(page)) {
            picked = ids(in.getStringExtra("forceCheckUris"));
            lock = true;
            limit = number(in.getStringExtra("limit"));
        } else {
            picked = ids(in.getStringExtra("checkUids"));
            picked.addAll(ids(in.getStringExtra("selUids")));
            limit = number(in.getStringExtra("limitSize"));
        }
        for (int i = 0; i < rows.size(); i++) {
            if (picked.contains(String.valueOf(((OrgPeople) rows.get(i)).getLUcPeocode()))) {
                preselect(i, lock);
            }
        }
        showRows(title == null ? "选择联系人" : title, rows, true, limit);
        showProviderPages(in.getStringExtra("contactSelectProvider"), in.getStringExtra("selUids"));
    }

    private static final int REQ_PROVIDER_PAGE = 0x7a01;

    private void showProviderPages(String providerName, String selUids) {
        com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider provider = providerName == null ? null
                : com.nd.smartcan.appfactory.AppFactory.instance().getDataCenter().getKvProvider(providerName);
        if (provider == null) {
            return;
        }
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        com.alibaba.fastjson.JSONArray pages = com.alibaba.fastjson.JSON.parseArray(provider.getString(providerName));
        for (int i = 0; i < pages.size(); i++) {
            com.alibaba.fastjson.JSONObject entry = pages.getJSONObject(i);
            final String cmp = entry.getString("cmp") + "?selectUris=" + (selUids == null ? "" : selUids);
            android.widget.TextView row = new android.widget.TextView(this);
            row.setText(entry.getIntValue("titleResId"));
            row.setPadding(16, 24, 16, 24);
            row.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    com.nd.smartcan.appfactory.AppFactory.instance().goPageForResult(cmp,
                            new com.nd.smartcan.appfactory.component.ICallBackListener() {
                                @Override
                                public android.app.Activity getActivityContext() {
                                    return ImPickerActivity.this;
                                }

                                @Override
                                public int getRequestCode() {
                                    return REQ_PROVIDER_PAGE;
                                }
                            });
                }
            });
            root.addView(row, 1 + i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> uids = data == null ? null : data.getStringArrayListExtra("selectedUids");
        if (requestCode == REQ_PROVIDER_PAGE && uids != null) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("uids", uids));
            finish();
        }
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected String label(Object row) {
        return row instanceof OrgPeople ? ((OrgPeople) row).getSPersonName() : ((OrgDepartment) row).getDepName();
    }

    @Override
    protected void answer(List<Object> picked) {
        Intent data = new Intent();
        if (ORGNODE_CHOOSE_SINGLE.equals(page)) {
            OrgDepartment d = (OrgDepartment) picked.get(0);
            data.putExtra("orgId", Long.parseLong(Settings.get("user.org", "0")));
            data.putExtra("nodeId", d.getDepId());
        } else if (CONTACT_CHOOSE.equals(page)) {
            data.putExtra("uid", String.valueOf(((OrgPeople) picked.get(0)).getLUcPeocode()));
        } else {
            ArrayList<String> uids = new ArrayList<>();
            for (Object o : picked) {
                uids.add(String.valueOf(((OrgPeople) o).getLUcPeocode()));
            }
            data.putStringArrayListExtra(CHOOSE_GROUP_MEMBERS.equals(page) ? "select_group_members" : "uids", uids);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
